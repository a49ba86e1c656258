/*
 * Selection listener for the set spinner of NewClothes, whose position 0 is a placeholder. A real
 * pick loads that set's packages through LoadSetsTask, and repeating the current pick does
 * nothing.
 */
package com.jalvenia;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import com.colonelnet.R;
import com.common.ArrayAdapterSpinner;

import java.util.ArrayList;

/**
 * Reacts to a set choice on NewClothes. The placeholder clears the package spinner, and a
 * different set loads its packages.
 */
class SetsSelectListener implements AdapterView.OnItemSelectedListener {
    final NewClothes activity;

    SetsSelectListener(NewClothes activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // For the placeholder, the amount becomes "0" and the package spinner gets a single empty
        // entry. selectedSetsName is cleared so the next real pick always reloads.
        if (activity.setSpinner.getSelectedItem().toString().equals("请选择一个套餐类型")) {
            activity.payAmountText.setText("0");
            activity.packageNames = new ArrayList<String>();
            activity.packageNames.add("");
            ArrayAdapterSpinner adapter = new ArrayAdapterSpinner(
                    activity.context,
                    android.R.layout.simple_spinner_item,
                    activity.packageNames);
            activity.discountSpinner.setPrompt(activity.context.getResources().getString(R.string.OPTION_SELECT_YOUHUI));
            activity.discountSpinner.setSelection(0);
            activity.discountSpinner.setAdapter(adapter);
            activity.selectedSetsName = "";
        } else if (activity.selectedSetsName
                .equals(activity.setsList.get(position - 1).get("SETS_NAME"))
                && !activity.selectedSetsName.equals("")) {
            // 套餐未变化，无需重新加载
        } else {
            // An earlier load still running is cancelled with interruption, so only the newest
            // set's packages are loaded.
            if (activity.packageLoadTask != null
                    && activity.packageLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
                activity.packageLoadTask.cancel(true);
            }
            // The task gets the chosen set's SETS_ID; for example, position 3 uses
            // setsList.get(2).
            activity.packageLoadTask = new LoadSetsTask(activity);
            activity.packageLoadTask.execute(activity.setsList.get(position - 1).get("SETS_ID"));
            // Position 0 is the placeholder, so spinner position n maps to setsList index n-1.
            activity.selectedSetsName = activity.setsList.get(position - 1).get("SETS_NAME");
            // The name and index are recorded as soon as the load starts, so picking the same set
            // again is skipped even while its packages are still loading.
            activity.selectedSetsIndex = position - 1;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
