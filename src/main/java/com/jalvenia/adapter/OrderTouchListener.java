/*
 * Turns a finger lift on an order row's pay or delete button into that button's action. The
 * position is fixed when the listener is built, and adapter.items is read at that index only when
 * the event arrives.
 */
package com.jalvenia.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.jalvenia.NewClothesConfirm;
import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.landerex.DialogHelper;

import java.util.Map;

class OrderTouchListener implements View.OnTouchListener {
    final PersonalOrderAdapter adapter;
    private final int position;
    OrderTouchListener(PersonalOrderAdapter orderAdapter, int index) {
        adapter = orderAdapter;
        position = index;
    }
    public boolean onTouch(View v, MotionEvent event) {
        // Every event returns true. Consuming ACTION_DOWN is what lets this view receive the
        // later ACTION_UP.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // performClick is called first, so any click listener and the accessibility click
                // event still run.
                v.performClick();
                switch (v.getId()) {
                    case R.id.tv_bt_zf:
                        Bundle bundle = new Bundle();
                        new DialogHelper().logDebug("新装点击：第 " + position + "条去支付");
                        // BU_ID is read from the same row for both the bundle and the log. "back"
                        // carries the literal "liebiao" to NewClothesConfirm.
                        bundle.putString("BU_ID", (String) ((Map) adapter.items.get(position)).get("BU_ID"));
                        bundle.putString("back", "liebiao");
                        new DialogHelper().logDebug("BU_ID" + (String) ((Map) adapter.items.get(position)).get("BU_ID"));
                        // The adapter's context must be an Activity, or this cast throws
                        // ClassCastException.
                        ActivityNavigator.startLeft((Activity) adapter.context, NewClothesConfirm.class, bundle, false);
                        return true;

                    case R.id.tv_bt_del:
                        // The dialog captures the row at this position when it is built.
                        adapter.showDeleteDialog(position);
                        return true;

                    // A lift on any other view is consumed with no action.
                    default:
                        return true;
                }

            case MotionEvent.ACTION_DOWN:
            default:
                return true;
        }
    }
}
