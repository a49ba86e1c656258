/*
 * Reacts to a set choice in NewClothes1's packageSpinner. Choosing the placeholder sets the amount
 * to "0" and gives discountSpinner one blank entry, and choosing the set already loaded does
 * nothing. Any other set starts a NewClothes1LoadSetsTask for its SETS_ID and records its name and
 * index, and the discounts reach the activity through applyDiscounts when that task finishes.
 */
package com.jalvenia;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import com.colonelnet.R;
import com.common.ArrayAdapterSpinner;

import java.util.ArrayList;

class SetsSelectListener2 implements AdapterView.OnItemSelectedListener {
    final NewClothes1 activity;


    SetsSelectListener2(NewClothes1 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        if (activity.packageSpinner.getSelectedItem().toString().equals("请选择一个套餐类型")) {
            activity.tvAmount.setText("0");
            activity.discountNames = new ArrayList<String>();
            activity.discountNames.add("");
            ArrayAdapterSpinner adapter = new ArrayAdapterSpinner(
                    activity.context,
                    android.R.layout.simple_spinner_item,
                    activity.discountNames);
            activity.discountSpinner.setPrompt(activity.context.getResources().getString(R.string.OPTION_SELECT_YOUHUI));
            activity.discountSpinner.setSelection(0);
            activity.discountSpinner.setAdapter(adapter);
            // Clearing selectedSetsName makes the next real choice reload, even if it is the same
            // set that was picked before the placeholder.
            activity.selectedSetsName = "";
        } else if (activity.selectedSetsName
                .equals(activity.packageList.get(position - 1).get(
                        "SETS_NAME"))
                && !activity.selectedSetsName
                .equals("")) {
            // 套餐未变化，无需重新加载
        } else {
            // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so an earlier,
            // unfinished load cannot apply its discounts over those of the newly chosen set.
            if (activity.discountLoadTask != null
                    && activity.discountLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
                activity.discountLoadTask.cancel(true);
                activity.discountLoadTask = new NewClothes1LoadSetsTask(
                        activity);
                activity.discountLoadTask
                        .execute(activity.packageList.get(position - 1).get(
                                "SETS_ID"));
            } else {
                activity.discountLoadTask = new NewClothes1LoadSetsTask(
                        activity);
                activity.discountLoadTask
                        .execute(activity.packageList.get(position - 1).get(
                                "SETS_ID"));
            }
            // Position 0 is the placeholder, so spinner position n maps to packageList index n-1;
            // position 3 maps to index 2. selectedSetsName keeps this SETS_NAME for the
            // unchanged-package check.
            activity.selectedSetsName = activity.packageList.get(
                    position - 1).get("SETS_NAME");
            activity.selectedPackageIndex = position - 1;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
