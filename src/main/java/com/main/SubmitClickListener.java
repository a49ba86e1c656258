/*
 * Click handler for MainSubmit: the page layout closes the screen, and the confirm button, once
 * the account is valid, starts a fresh FetchTelTask.
 */
package com.main;

import android.os.AsyncTask;
import android.view.View;

import com.colonelnet.R;
import com.common.ActivityNavigator;

/**
 * 按键监听接口
 * 
 *
 */
class SubmitClickListener implements View.OnClickListener {
	
	@Override
	public void onClick(View view) {

		// 获取ID号
		int id = view.getId();

		switch (id) {
		case R.id.imageViewPage:
			ActivityNavigator.finishRight(owner.activity);
			break; 
		case R.id.BT_queding:
			
			if (!owner.validateAccount()) {
				// An AsyncTask runs only once, so every valid click builds a new task; an
				// unfinished earlier one is cancelled first.
				if (owner.fetchTask != null
						&& owner.fetchTask.getStatus() != AsyncTask.Status.FINISHED) {
					owner.fetchTask.cancel(true);
					owner.fetchTask = new FetchTelTask(owner);

				}else
					owner.fetchTask = new FetchTelTask(owner);
				owner.fetchTask.execute(new String[]{ "" });
			}
			
			break;
		default:
			break;

		}
	}

	final MainSubmit owner;

	SubmitClickListener(MainSubmit mainsubmit) {
		super();
		owner = mainsubmit;
	}

}
