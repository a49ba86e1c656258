/*
 * Handles touches on the delete and evaluate buttons of one MaintenanceAdapter row, acting only on
 * ACTION_UP. The delete button opens the adapter's confirm dialog. The evaluate button re-reads
 * the row at the stored position and opens the evaluation or repairman screen according to its
 * status.
 */
package com.jalvenia.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.jalvenia.MaintenanceEvaluation;
import com.jalvenia.MaintenanceRepairMan;
import com.colonelnet.R;
import com.common.ActivityNavigator;

import java.util.Map;

class MaintenanceItemTouchListener implements View.OnTouchListener {
    /**
     * Position when the row view was built; rows are looked up by it again at touch time, so it
     * must still match items.
     */
    private final int position;
    final MaintenanceAdapter adapter;

    MaintenanceItemTouchListener(MaintenanceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Runs the view's own click handling first, so click and accessibility events
                // still fire for the touch.
                v.performClick();
                switch (v.getId()) {

                    case R.id.tv_bt_del:
                        adapter.confirmDelete(position);
                        break;
                    case R.id.tv_bt_zf:
                        // The status is checked again at tap time. 2000 opens
                        // MaintenanceEvaluation with BU_ID and OPERATOR_NAME; 1300 opens
                        // MaintenanceRepairMan with BU_CODE.
                        if(((Map<String, String>) adapter.items.get(position)).get("BU_ZT_CODE").equals("2000")){
                            Bundle bundle = new Bundle();
                            bundle.putString("BU_ID", ((Map<String, String>) adapter.items.get(position)).get("BU_ID"));
                            bundle.putString("OPERATOR_NAME", ((Map<String, String>) adapter.items.get(position)).get("OPERATOR_NAME"));
                            ActivityNavigator.startLeft((Activity)adapter.context,MaintenanceEvaluation.class, bundle, false);
                        } else if(((Map<String, String>) adapter.items.get(position)).get("BU_ZT_CODE").equals("1300")){
                            Bundle bundle = new Bundle();
                            bundle.putString("BU_CODE", ((Map<String, String>) adapter.items.get(position)).get("BU_CODE"));
                            ActivityNavigator.startLeft((Activity)adapter.context,MaintenanceRepairMan.class, bundle, false);
                        }
                    // The tv_bt_zf case falls through to here, which only breaks.
                    default:
                        break;
                }
                break;
        }
        // Returns true for every action, so the DOWN is consumed and the UP still arrives here; an
        // evaluate tap on a status other than 2000 or 1300 does nothing.
        return true;
    };
}
