/*
 * Feedback form. tijiaoonClick reads the text and rejects an empty entry with a toast. Otherwise
 * it refills formData with the member code, the feedback text and a formatted timestamp, then
 * starts a SuggestionTask given this activity. At most one task from this activity is kept
 * running: an unfinished one is cancelled before a new one starts. onDestroy cancels any pending
 * task and discards the map.
 */
package com.personal;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;
import com.landerex.AppConfig;
import com.landerex.DialogHelper;
import com.landerex.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈 提交类
 *
 */
public class PersonalSuggestion extends Activity
{
	Activity activity ;
	Context context ;
	LoadingDialog loadingDialog = null;
	private SuggestionTask submitTask;
	/**
	 * Shared state, refilled on every submit and set to null in onDestroy; code reading it after
	 * destruction gets null.
	 */
	Map formData = new HashMap();
	private EditText suggestionInput;
	public void initWindow()
	{
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.personal_suggestion);
		AppManager.getInstance().addActivity(this);
	}
	public void initViews(){
		suggestionInput=(EditText)this.findViewById(R.id.ET_suggestion);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		activity=this;
		context=this;
		this.initWindow();
		this.initViews();
	}
	@Override
	protected void onDestroy()
	{
	    // cancel(true) allows the running task to be interrupted before the map it may read is
	    // cleared.
	    if (submitTask != null && submitTask.getStatus() != AsyncTask.Status.FINISHED)
		{
			submitTask.cancel(true);
		}
		if (formData != null)
		{
			formData.clear();
			formData = null;
		}
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean hasHandled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			// Back closes this screen and consumes the first press.
			ActivityNavigator.finishRight(activity);
		}
		else
		{
			hasHandled = super.onKeyDown(keyCode, event);
		}
		return hasHandled;
	}
	//意见反馈提交
	public void tijiaoonClick(View view)
	{
		String suggestion = this.suggestionInput.getText().toString();
		// Only a zero-length entry is rejected; text of spaces alone is submitted.
		if (suggestion.length() == 0)
		{
			 new DialogHelper().showToast(context, "请输入反馈内容后提交");
		}
		else
		{
			// Date part with Chinese year, month and day markers, then 24-hour time; the trailing
			// space in the pattern stays in the stored value.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss ");
			String date = dateFormat.format(new Date(System.currentTimeMillis()));
			// Clearing first keeps entries from a previous submission out of this one.
			formData.clear();
			formData.put("MEMBER_CODE", AppConfig.memberCode);
			formData.put("FEEDBACK_NR", suggestion);
			formData.put("FEEDBACK_DATE", date);
			// Both branches start a fresh task; the only difference is that an unfinished earlier
			// task is cancelled first.
			if (submitTask != null && submitTask.getStatus() != AsyncTask.Status.FINISHED)
			{
				submitTask.cancel(true);
				submitTask = new SuggestionTask(this);
				submitTask.execute(new String[]
				{ "" });
			}
			else
			{
				submitTask=new SuggestionTask(this);
				submitTask.execute(new String[]
				{ "" });
			}
		}
	}
}
