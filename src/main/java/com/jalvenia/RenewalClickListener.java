/*
 * Handles taps on the renewal screen. Only R.id.button_in acts: it starts RenewalSubmitTask once a
 * package has been chosen in discountSpinner.
 */
package com.jalvenia;

import android.os.AsyncTask;
import android.view.View;

import com.colonelnet.R;
import com.landerex.DialogHelper;

class RenewalClickListener implements View.OnClickListener {
	final Renewal owner;
	RenewalClickListener(Renewal activity) {
		owner = activity;
	}
	
	@Override
	public void onClick(View v) {		
		switch (v.getId()) {			
		case R.id.button_in:
		    // With nothing selected, a toast asks the user to pick a package type, and no request
		    // is sent.
		    if(owner.discountSpinner.getSelectedItem()==null) //没有选择优惠标识
		    {
		    	new DialogHelper().showToast(owner.context, "同学不要急，选一个套餐类型吧！");        	
		    }else
		    {
                // A task object runs only once, so each tap makes a new one; a running submission
                // is cancelled first.
                if (owner.submitTask == null) {
                	owner.submitTask = new RenewalSubmitTask(owner);
                	owner.submitTask.execute(new String[]{""});
	   			} else if(owner.submitTask.getStatus() == AsyncTask.Status.FINISHED) {
	   				owner.submitTask = new RenewalSubmitTask(owner);
	   				owner.submitTask.execute(new String[]{""});
	   			} else {
	   				owner.submitTask.cancel(true);
	   				owner.submitTask = new RenewalSubmitTask(owner);
	   				owner.submitTask.execute(new String[]{""});
	   			}			
		    } 
			break;			
		}
	}
}
