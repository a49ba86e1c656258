/*
 * Reaches the year view through dialogListener.page on each call, so onSelected needs that page
 * field set. The selected string is shown as given, with no parsing or checks.
 */
package com.personal;

import com.pickwheel.OnWheelSelectedListener;

/**
 * Copies each wheel selection into dialogListener.page.yearView.
 */
class WheelTextListener implements OnWheelSelectedListener {
    final FixYearClickListener dialogListener;

    WheelTextListener(FixYearClickListener fixYearClickListener) {
        this.dialogListener = fixYearClickListener;
    }

    @Override
    public void onSelected(String result) {
        dialogListener.page.yearView.setText(result);

    }

}
