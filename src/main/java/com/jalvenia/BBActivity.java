/*
 * Broadband business home screen: onCreate loads the jalvenia_activity layout, registers the
 * screen with AppManager, gives every menu row and image its own MainMenuClickListener, and starts
 * a NetInfoTask. showInfo copies member, plan and network-account values from the shared AppConfig
 * state into three text labels. The back key opens MainActivity instead of finishing normally.
 */
package com.jalvenia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;
import com.main.MainActivity;
import com.landerex.AppConfig;
import com.landerex.DialogHelper;

/**
 * 宽带业务模块
 *
 */
public class BBActivity extends Activity {

    private RelativeLayout infoLayout, xinzhuangLayout, xufeiLayout, guzhangLayout, idCardLayout;
    private LinearLayout backLayout;
    private ImageView infoImage;
    private TextView ncText, ztText, taocanText;
    Activity activity;

    Context context;
    AlertDialog dialog;
    int pageSize = 25;

    OpenBroadbandCheckTask installCheckTask;

    int pageIndex = 1;

    private NetInfoTask netInfoTask;

    private void initViews() {

        infoLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_Info);
        xinzhuangLayout = (RelativeLayout) findViewById(R.id.rl_xinzhuang);
        xufeiLayout = (RelativeLayout) findViewById(R.id.rl_xufei);
        guzhangLayout = (RelativeLayout) findViewById(R.id.rl_guzhang);
        idCardLayout = (RelativeLayout) findViewById(R.id.rl_idcard);
        backLayout = (LinearLayout) findViewById(R.id.iv_back);
        infoImage = (ImageView) findViewById(R.id.iv_info);

        ncText = (TextView) findViewById(R.id.tv_nc);
        ztText = (TextView) findViewById(R.id.tv_zt);
        taocanText = (TextView) findViewById(R.id.tv_taocan);

        infoLayout.setOnClickListener(new MainMenuClickListener(this));
        xinzhuangLayout.setOnClickListener(new MainMenuClickListener(this));
        xufeiLayout.setOnClickListener(new MainMenuClickListener(this));
        guzhangLayout.setOnClickListener(new MainMenuClickListener(this));
        idCardLayout.setOnClickListener(new MainMenuClickListener(this));
        backLayout.setOnClickListener(new MainMenuClickListener(this));
        infoImage.setOnClickListener(new MainMenuClickListener(this));

    }

    /**
     * Reads only from the static AppConfig fields, so it shows whatever they hold when called. An
     * empty netCode or the literal text "null" both count as no account and show the pending
     * label. Any exception is swallowed, leaving the labels not yet set as they were.
     */
    final void showInfo() {
        try {
            ncText.setText(AppConfig.memberNc);
            taocanText.setText(AppConfig.netSetsName);
            if (AppConfig.netCode.equals("") || AppConfig.netCode.equals("null")) {
                ztText.setText("上网账号：待开通");

            } else {
                new DialogHelper().logDebug("上网账号：" + AppConfig.netCode);
                ztText.setText(AppConfig.netCode);

            }

        } catch (Exception e) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects it once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.jalvenia_activity);
        activity = this;
        context = this;
        AppManager.getInstance().addActivity(this);

        initViews();
        // Starts the info task with one empty string argument; an earlier task that has not
        // finished is cancelled before the new one is created.
        if (netInfoTask != null
                && netInfoTask.getStatus() != AsyncTask.Status.FINISHED) {
            netInfoTask.cancel(true);
            netInfoTask = new NetInfoTask(BBActivity.this);
            netInfoTask.execute("");
        } else {
            netInfoTask = new NetInfoTask(BBActivity.this);
            netInfoTask.execute("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled here; repeats from a held key, and all other
        // keys, get the default handling. Returning true consumes the event, so the default back
        // behaviour does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            ActivityNavigator.startRight(activity, MainActivity.class, null,
                    true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
