/*
 * Builds a fresh NumberPicker each time the year field is clicked and shows it in a dialog. The
 * picker holds the last eleven years up to the current one, and confirming forwards the value
 * through WheelTextListener.
 */
package com.personal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Opens the entrance-year picker. The picked year reaches yearView through WheelTextListener.
 */
class FixYearClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final PersonalfixYear page;
    NumberPicker yearPicker;

    FixYearClickListener(PersonalfixYear personalfixYear) {
        this.page = personalfixYear;
    }

    @Override
    public void onClick(View v) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        yearPicker = new NumberPicker(page.activity);
        // If the current year is Y, the range is Y-10 to Y and Y is preselected.
        yearPicker.setMinValue(year - 10);
        yearPicker.setMaxValue(year);
        yearPicker.setValue(year);
        // The cancel button has a null listener, so it only closes the dialog.
        new AlertDialog.Builder(page.activity).setTitle("请选择入学年份").setView(yearPicker)
                .setPositiveButton("确定", this).setNegativeButton("取消", null).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new WheelTextListener(this).onSelected(String.valueOf(yearPicker.getValue()));
    }
}
