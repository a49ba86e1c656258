package com.personal;

import com.pickwheel.OnWheelSelectedListener;

/**
 * Copies each wheel selection into dialogListener.owner.valueText.
 */
class WheelTextListener implements OnWheelSelectedListener {
    final NewClothes1DialogListener dialogListener;

    WheelTextListener(NewClothes1DialogListener newClothes1DialogListener) {
        this.dialogListener = newClothes1DialogListener;
    }

    @Override
    public void onSelected(String result) {
        // The selected text is written directly, with no check for null or empty.
        dialogListener.owner.valueText.setText(result);

    }

}
