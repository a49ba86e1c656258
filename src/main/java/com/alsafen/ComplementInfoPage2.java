/*
 * Shows the second step of the profile completion flow. onCreate builds the window and then the
 * views. It wires the page indicator and the next text to Page2ClickListener instances. It also
 * gathers a clear button, a search field, a suggestion list and an education spinner into a
 * ComplementInfoForm, whose setup method takes over their behaviour. The back key jumps to
 * PersonalMain instead of returning along the activity stack.
 */
package com.alsafen;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;
import com.personal.PersonalMain;
import com.landerex.LoadingDialog;

/**
 * 补充信息第2页
 *
 */
public class ComplementInfoPage2 extends Activity {
	Activity activity;
	private LinearLayout pageLayout;
	private TextView nextText;
	ComplementInfoForm searchForm;
	LoadingDialog loadingDialog=null;

	//系统服务类实例化
	private InputMethodManager inputMethodManager;
	
	/** 初始化窗口 **/
	public void initWindow() {
		// Has to precede setContentView, because Android rejects feature requests once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.complementinfo_page2);

		// Registered with the shared AppManager instance, the same way the other pages register
		// themselves.
		AppManager.getInstance().addActivity(this);
		activity=this;
	}

	/** 初始化所有控件 **/
	public void initViews() {
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		//页码2按钮
		pageLayout = (LinearLayout) findViewById(R.id.imageViewPage);
		nextText=(TextView)findViewById(R.id.textViewNext);
		pageLayout.setOnClickListener(new Page2ClickListener(this));
		nextText.setOnClickListener(new Page2ClickListener(this));
		
		// All four views are assigned before setup runs, so setup receives a form with every one
		// of these fields filled.
		searchForm=new ComplementInfoForm();
		searchForm.clearButton=(ImageView) findViewById(R.id.search_iv_delete);
		searchForm.searchInput=(EditText) findViewById(R.id.etSearch);
		searchForm.suggestionList=(ListView) findViewById(R.id.mListView);
		searchForm.educationSpinner=(Spinner) findViewById(R.id.SpinnerDegree);
		searchForm.setup(activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWindow();
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            ActivityNavigator.startRight(activity, PersonalMain.class, null, true);
            return true;
        }
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
