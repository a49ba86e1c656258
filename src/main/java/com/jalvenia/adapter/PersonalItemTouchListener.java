/*
 * Handles touches on the delete and evaluate buttons of one PersonalAdapter row, acting only on
 * ACTION_UP. The delete button opens the adapter's confirm dialog; the evaluate button opens
 * RenewalConfirm with the row's BU_ID.
 */
package com.jalvenia.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.jalvenia.RenewalConfirm;
import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.landerex.DialogHelper;

import java.util.Map;

class PersonalItemTouchListener implements View.OnTouchListener {
    /**
     * Position when the row view was built; it must still match items when the touch arrives.
     */
    private final int position;
    final PersonalAdapter adapter;

    PersonalItemTouchListener(PersonalAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:

                v.performClick();
                switch (v.getId()) {

                    case R.id.tv_bt_del:

                        adapter.confirmDelete(position);

                        break;
                    case R.id.tv_bt_zf:
                        // No status check here: getView makes this button visible only for code
                        // 1100.
                        Bundle bundle = new Bundle();
                        bundle.putString("BU_ID", ((Map<String, String>) adapter.items.get(position)).get("BU_ID"));
                        new DialogHelper().logDebug("BU_ID" + ((Map<String, String>) adapter.items.get(position)).get("BU_ID"));
                        ActivityNavigator.startLeft((Activity)adapter.context,RenewalConfirm.class, bundle, false);
                    // The tv_bt_zf case falls through to here, which only breaks.
                    default:
                        break;
                }
                break;
        }
        // Returns true for every action, so the DOWN is consumed and the UP still arrives here.
        return true;
    };
}
