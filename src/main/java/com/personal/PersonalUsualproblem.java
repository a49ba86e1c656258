/*
 * Static screen that inflates personal_usualproblem, registers with AppManager, and on the first
 * back press closes itself with finishRight.
 */
package com.personal;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;

public class PersonalUsualproblem extends Activity {
	private Activity activity=null;

	public void initWindow(){
		// The no-title request precedes setContentView, as Android requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.personal_usualproblem);
		AppManager.getInstance().addActivity(this);
		this.activity=this;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		this.initWindow(); 
		
		
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event){
		 boolean hasHandled = true;
		 // Closing the screen, rather than starting another, reveals whichever activity opened it.
		 if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			 ActivityNavigator.finishRight(activity);
		 }else{
			 hasHandled=super.onKeyDown(keyCode, event);
		 }
		return hasHandled;
	 }
}
