/*
 * Shows the member name, netCode, netSetsName, periodLimitTime and the status names from
 * AppConfig, and wires the menu areas to MainMenuClickListener. Each resume starts a fresh
 * MemberInfoTask. refreshViews, which is package-visible, redraws everything from AppConfig.
 * onCreate opens MainLogin when both userId and memberCode are empty, and two back presses within
 * backInterval exit the app.
 */
package com.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.colonelnet.R;
import com.landerex.AppConfig;
import com.landerex.DialogHelper;
import com.common.ActivityNavigator;
import com.common.AppManager;
import com.common.StringValidator;

public class MainActivity extends Activity
{

    private TextView nameView;
    private TextView kdzhView;
    private TextView tcView;
    private TextView bqDqrView;
    private TextView nrDqrView;
    private TextView swztLabelView;
    private TextView nrSwztView;
    private TextView rzztLabelView;
    private TextView nrRzztView;
    private ImageView kdImage;
    private Button resetSfzButton;
    private LinearLayout gzLayout;
    private LinearLayout xfLayout;
    private LinearLayout xzLayout;
    private LinearLayout dlWdLayout;
    private RelativeLayout rlyLayout;
    CheckNewClothesTask newClothesTask;
    private MemberInfoTask memberInfoTask;
    private Button messageButton;
    AlertDialog dialog;
    Activity activity;
    Context context;
    private int counter;
    private int step;
    /**
     * Time of the last back press that showed the exit toast; 0 means there has been none yet.
     */
    private long lastBackTime;
    /**
     * Window, in milliseconds, within which a second back press exits the app.
     */
    private long backInterval;

    public MainActivity()
    {
        activity = null;
        context = null;
        counter = 25;
        step = 1;
        lastBackTime = 0L;
        backInterval = 2000L;
    }

    private void initViews()
    {
        nameView = (TextView)findViewById(R.id.tv_name);
        kdzhView = (TextView)findViewById(R.id.tv_nr_kdzh);
        tcView = (TextView)findViewById(R.id.tv_nr_tc);
        bqDqrView = (TextView)findViewById(R.id.tv_bq_dqr);
        nrDqrView = (TextView)findViewById(R.id.tv_nr_dqr);
        swztLabelView = (TextView)findViewById(R.id.tv_ms_swzt);
        nrSwztView = (TextView)findViewById(R.id.tv_nr_swzt);
        rzztLabelView = (TextView)findViewById(R.id.tv_ms_rzzt);
        nrRzztView = (TextView)findViewById(R.id.tv_nr_rzzt);
        kdImage = (ImageView)findViewById(R.id.iv_grkd);
        kdImage.setOnClickListener(new MainMenuClickListener(this));
        resetSfzButton = (Button)findViewById(R.id.bt_reset_sfz);
        gzLayout = (LinearLayout)findViewById(R.id.lly_gz);
        gzLayout.setOnClickListener(new MainMenuClickListener(this));
        xfLayout = (LinearLayout)findViewById(R.id.lly_xf);
        xfLayout.setOnClickListener(new MainMenuClickListener(this));
        xzLayout = (LinearLayout)findViewById(R.id.lly_xz);
        xzLayout.setOnClickListener(new MainMenuClickListener(this));
        dlWdLayout = (LinearLayout)findViewById(R.id.lly_dl_wd);
        dlWdLayout.setOnClickListener(new MainMenuClickListener(this));
        rlyLayout = (RelativeLayout)findViewById(R.id.rly00);
        messageButton = (Button)findViewById(R.id.BT_messgae);
        messageButton.setOnClickListener(new MainMenuClickListener(this));
        // Called last so that every view it touches has already been looked up.
        refreshViews();
    }

    final void refreshViews()
    {
        nameView.setText(AppConfig.memberName);
        kdzhView.setText(AppConfig.netCode);
        tcView.setText(AppConfig.netSetsName);
        // The message button is shown only when notificationFlag is exactly 1.
        if (AppConfig.notificationFlag == 1)
            messageButton.setVisibility(View.VISIBLE);
        else
            messageButton.setVisibility(View.GONE);
        if (StringValidator.isNotEmptyOrNull(AppConfig.periodLimitTime))
        {
            bqDqrView.setVisibility(View.VISIBLE);
            nrDqrView.setVisibility(View.VISIBLE);
            nrDqrView.setText(AppConfig.periodLimitTime);
        } else
        {
            bqDqrView.setVisibility(View.GONE);
            nrDqrView.setVisibility(View.GONE);
        }
        // With no netCode, the status block, the reset button and the expiry rows are all hidden,
        // even if periodLimitTime is set, because this branch overrides the one above.
        if (StringValidator.isNotEmptyOrNull(AppConfig.netCode))
        {
            // memberZp must be non-null here, or equals throws. Only the values 0 and 2 show the
            // reset button.
            if (AppConfig.memberZp.equals("0") || AppConfig.memberZp.equals("2"))
            {
                resetSfzButton.setVisibility(View.VISIBLE);
                // A new listener is attached on every refresh and replaces the one set before.
                resetSfzButton.setOnClickListener(new MainMenuClickListener(this));
            } else
            {
                resetSfzButton.setVisibility(View.GONE);
            }
            rlyLayout.setVisibility(View.VISIBLE);
            nrSwztView.setText(AppConfig.memberSwName);
            nrRzztView.setText(AppConfig.memberShName);
        } else
        {
            (new DialogHelper()).logDebug("\u8D70else");
            rlyLayout.setVisibility(View.GONE);
            resetSfzButton.setVisibility(View.GONE);
            bqDqrView.setVisibility(View.GONE);
            nrDqrView.setVisibility(View.GONE);
        }
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_activity_ver1);
        activity = this;
        context = this;
        initViews();
        // Registered before the login check, so the screen is registered even when it is about to
        // hand over to MainLogin. That hand-over happens only when both userId and memberCode are
        // empty; either one alone keeps the user here.
        AppManager.getInstance().addActivity(this);
        // Not logged in: go to the login screen
        if (!StringValidator.isNotEmptyOrNull(AppConfig.userId) && !StringValidator.isNotEmptyOrNull(AppConfig.memberCode))
            ActivityNavigator.startLeft(activity, MainLogin.class, null, true);
    }

    protected void onDestroy()
    {
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first event of a held back key is handled here; repeats go to the default
        // handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            long now = System.currentTimeMillis();
            // For example, with lastBackTime at 0 the first press always shows the toast. A second
            // press 1500 ms later exits, while one 2500 ms later shows the toast again and
            // restarts the window.
            if (now - lastBackTime >= backInterval)
            {
                Toast.makeText(context, "\u518D\u6309\u4E00\u6B21\u9000\u51FA\u7A0B\u5E8F", Toast.LENGTH_SHORT).show();
                lastBackTime = now;
            } else
            {
                AppManager.getInstance().exitApp(getApplicationContext());
            }
            // Returning true suppresses the default back behaviour, so a single press never closes
            // the screen.
            return true;
        } else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void onPause()
    {
        (new DialogHelper()).logDebug("====\u5BBF\u4E3B\u6267\u884C\u6682\u505C====");
        super.onPause();
    }

    public void onResume()
    {
        (new DialogHelper()).logDebug("====\u5BBF\u4E3B\u6267\u884C\u7EE7\u7EED====");
        // Any unfinished MemberInfoTask is cancelled and replaced, so every resume starts a fresh
        // fetch. The first resume follows onCreate, so the views exist by then.
        if (memberInfoTask == null || memberInfoTask.getStatus() == AsyncTask.Status.FINISHED)
        {
            memberInfoTask = new MemberInfoTask(this);
            memberInfoTask.execute(new String[] {
                ""
            });
        } else
        {
            memberInfoTask.cancel(true);
            memberInfoTask = new MemberInfoTask(this);
            memberInfoTask.execute(new String[] {
                ""
            });
        }
        super.onResume();
    }

    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
    }
}
