/*
 * Personal-centre home screen. onCreate registers the activity with AppManager. It then builds the
 * views if a school id or member code is set, and otherwise opens StartWelcome. initViews looks up
 * every view and hands off to refreshViews, which attaches this activity as the click listener and
 * fills the name, net code, sex icon and complement-info entry from static AppConfig fields.
 * onClick dispatches on the clicked view's id to other screens through ActivityNavigator, and the
 * logout row opens a confirmation dialog. The back key always leads to MainActivity.
 */
package com.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;
import com.common.StringValidator;
import com.main.MainActivity;
import com.main.StartWelcome;
import com.landerex.AppConfig;
import com.landerex.DialogHelper;
import com.landerex.NameTextBinder;

public class PersonalMain extends Activity implements View.OnClickListener
{
	Activity activity = null;
	private Context context = null;
	private long lastBackTime = 0;
	private long backInterval = 2000;
	private RelativeLayout infoLayout, helpLayout, aboutLayout, editPassLayout,outUserLayout,ddLayout;
	private NameTextBinder styler;
	private ImageView infoImage;
	private TextView userNameView, netView, netInfoView,complementInfoView;
	private ImageView sexImage;
	private LinearLayout dlKdLayout;

	// 初始化
	private void initViews() {
		styler=new NameTextBinder();
		complementInfoView = (TextView) findViewById(R.id.TextViewComplementInfo);
		aboutLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_About);
		editPassLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_EditPass);
		helpLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_Help);
		outUserLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_outUser);
		infoLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_Info);
		ddLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_dd);
		infoImage = (ImageView) findViewById(R.id.ImgViewInfo1);
		sexImage = (ImageView) findViewById(R.id.ImgViewIxb);
		userNameView = (TextView) findViewById(R.id.TextView_UserName);
		netView = (TextView) findViewById(R.id.TextView_net);
		netInfoView = (TextView) findViewById(R.id.TextView_netInfo);
		complementInfoView = (TextView) findViewById(R.id.TextViewComplementInfo);
		 // The lly_dl_kd listener is attached only here; refreshViews attaches the listeners for
		 // the other clickable rows.
		 dlKdLayout=(LinearLayout)findViewById(R.id.lly_dl_kd);
		 dlKdLayout.setOnClickListener(this);

		// Must run after the lookups above, because refreshViews dereferences every one of these
		// fields.
		refreshViews();
	}

	private void refreshViews() {
		complementInfoView.setOnClickListener(this);
		infoLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		editPassLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		outUserLayout.setOnClickListener(this);
		ddLayout.setOnClickListener(this);
		findViewById(R.id.RelativeLayout_Sets).setOnClickListener(this);
		infoImage.setOnClickListener(this);
		styler.bind(userNameView);
		styler.bind(netView);
		styler.bind(netInfoView);
		styler.bind(complementInfoView);
		// Member progress "1" hides the complement-info entry; any other value leaves its layout
		// visibility. memberProgress must be non-null, since equals is called on it.
		if(AppConfig.memberProgress.equals("1")){
			complementInfoView.setVisibility(View.GONE);
		}
		if(AppConfig.memberName.equals("")){
			userNameView.setText("");
		}else{
			userNameView.setText(AppConfig.memberName);
		}
		// A net code that is empty or the literal text "null" counts as absent: the value is
		// cleared and the net label is hidden.
		if(AppConfig.netCode.equals("") ||AppConfig.netCode.equals("null") ){
			netInfoView.setText("");
			netView.setVisibility(View.GONE);
		}else{
			netInfoView.setText(AppConfig.netCode);
			netView.setVisibility(View.VISIBLE);
		}
		
		// An empty value or "1" selects select_pop_sex1 and "2" selects select_pop_sex2; any other
		// value keeps the layout's image. memberXb must be non-null for the equals checks below.
		if(StringValidator.isEmpty(AppConfig.memberXb)){
			sexImage.setImageResource(R.drawable.select_pop_sex1);
		}
		if(AppConfig.memberXb.equals("1")){
			sexImage.setImageResource(R.drawable.select_pop_sex1);
			
		}
		if(AppConfig.memberXb.equals("2")){
			sexImage.setImageResource(R.drawable.select_pop_sex2);
		}
		
		
	}

	/**
	 * Only asks for confirmation; what "是" and "否" do is decided by MainLogoutListener and
	 * MainDismissListener, each given this activity.
	 */
	public void showLogoutDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("您真的是要退出登录么？");
		builder.setTitle("提示");
		builder.setPositiveButton("是", new MainLogoutListener(this));
		builder.setNegativeButton("否", new MainDismissListener(this));
		builder.create().show();
	}

	@Override
	public void onClick(View v)
	{
		// The avatar image and the info row share one case, so both open PersonalInfo. The
		// lly_dl_kd and Sets cases pass false as the last navigator argument, while the others
		// pass true.
		switch (v.getId()) {
		case R.id.ImgViewInfo1:
		case R.id.RelativeLayout_Info:
			ActivityNavigator.startLeft(activity, PersonalInfo.class, null, true);
			break;
		case R.id.lly_dl_kd:
			 ActivityNavigator.startRight(activity, MainActivity.class, null, false);
			break;
		case R.id.RelativeLayout_About:
			ActivityNavigator.startLeft(activity, PersonalAbout.class, null, true);
			break;
		case R.id.RelativeLayout_EditPass:
			// School ids "3" and "10" open PersonalEditPass, and every other id opens
			// PersonalPassActivity. For example, schoolId "7" reaches the else branch. schoolId
			// must be non-null here.
			if(AppConfig.schoolId.equals("3")){
				new DialogHelper().logDebug("pass");
				ActivityNavigator.startLeft(activity, PersonalEditPass.class, null, true);
			}else if(AppConfig.schoolId.equals("10")){
				new DialogHelper().logDebug("pass");
				ActivityNavigator.startLeft(activity, PersonalEditPass.class, null, true);	
			}else{
				new DialogHelper().logDebug("acti");
				ActivityNavigator.startLeft(activity, PersonalPassActivity.class, null, true);
			}
		
			break;
		case R.id.RelativeLayout_Help:
			ActivityNavigator.startLeft(activity, PersonalHelp.class, null, true);
			break;
		case R.id.TextViewComplementInfo:
			ActivityNavigator.startLeft(activity, com.alsafen.ComplementInfoPage1.class, null, true);
			break;
		case R.id.RelativeLayout_outUser:
			showLogoutDialog();
			break;
		case R.id.RelativeLayout_dd:
			ActivityNavigator.startLeft(activity, PersonalOrder.class, null, true);
			break;
		case R.id.RelativeLayout_Sets:
			ActivityNavigator.startLeft(activity, PersonalSets.class, null, false);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, otherwise Android throws when
		// the feature is requested.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.personal_main);
		this.activity=this;
		this.context=this;
		AppManager.getInstance().addActivity(this); 
		// Either value being non-empty is enough. When both are empty, initViews is skipped, so
		// every view field stays null and the screen only navigates to StartWelcome.
		if (StringValidator.isNotEmptyOrNull(AppConfig.schoolId) || StringValidator.isNotEmptyOrNull(AppConfig.memberCode))
		{
			this.initViews();
		}
		else
		{
			ActivityNavigator.startLeft(activity, StartWelcome.class, null, true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
     {
		boolean hasHandled = true;
		// Only the first back event (repeat count 0) is consumed and sent to MainActivity;
		// auto-repeated back events and other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ActivityNavigator.startRight(activity, MainActivity.class, null, true);
		} else {
			hasHandled = super.onKeyDown(keyCode, event);
		}
		return hasHandled;
	}

	@Override
	public void onPause()
     {
		new DialogHelper().logDebug("====宿主执行暂停====");
		super.onPause();
	}

	@Override
	public void onResume()
     {
		new DialogHelper().logDebug("====宿主执行继续====");
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
}
