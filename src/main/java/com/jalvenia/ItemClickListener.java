package com.jalvenia;

import android.view.View;
import android.widget.AdapterView;

import com.landerex.DialogHelper;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final MaintenanceRepairMan owner;
    ItemClickListener(MaintenanceRepairMan man) {
        owner = man;
    }
    /**
     * Any exception from showAssignConfirm is logged and swallowed, so a bad row click cannot
     * crash the list.
     */
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        try {
            owner.showAssignConfirm(position);
        } catch (Exception e) {
            new DialogHelper().logDebug("itme异常" + e);
        }
    }
}
