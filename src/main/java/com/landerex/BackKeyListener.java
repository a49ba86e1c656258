/*
 * Consumes the first back-key event of a press (repeat count zero) by returning true, so a dialog
 * using it is not dismissed by Back; other keys pass through.
 */
package com.landerex;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener
{
    final DialogHelper dialogHelper;

    BackKeyListener(DialogHelper dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        //拦截首次按下的返回键
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0;
    }
}
