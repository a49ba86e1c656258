/*
 * Collects an account or ID card value and a password, stores them in AppConfig and runs
 * LoginTask. A toggle decides whether the first field is sent as usercode or as sfz. The inputs
 * are prefilled from the launching intent's action extra or from DbHelper. params, loadingDialog
 * and alertDialog are left package-visible. initPush starts or resumes the YunBa push service and
 * sets its alias to the member code.
 */
package com.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.colonelnet.R;
import com.landerex.AppConfig;
import com.landerex.DbHelper;
import com.landerex.DialogHelper;
import com.landerex.LoadingDialog;
import com.common.ActivityNavigator;
import com.common.AppManager;
import io.yunba.android.manager.YunBaManager;

import java.util.HashMap;
import java.util.Map;

public class MainLogin extends Activity
{


    Activity activity;
    Context context;
    LoadingDialog loadingDialog;
    AlertDialog alertDialog;
    private Button wayButton;
    private ImageView accImage;
    private RelativeLayout background;
    /**
     * True sends the first field as usercode and false sends it as sfz; changeonclick flips the
     * value.
     */
    private Boolean isAccountLogin;
    String password;
    private String userCode;
    /**
     * Filled by loginonclick and set to null in onDestroy. Entries are overwritten between
     * attempts, never cleared, so switching from usercode to sfz leaves the earlier key in the
     * map.
     */
    Map params;
    private long lastBackTime;
    private long backInterval;
    private TextView resetButton;
    private TextView regButton;
    private LoginTask loginTask;

    public MainLogin()
    {
        activity = null;
        context = null;
        loadingDialog = null;
        alertDialog = null;
        isAccountLogin = true;
        params = new HashMap();
        lastBackTime = 0L;
        backInterval = 2000L;
    }

    private void initViews()
    {
        background = (RelativeLayout)findViewById(R.id.RL_background);
        background.setBackgroundResource(R.drawable.loginbg_v1);
        EditText accountInput = (EditText)findViewById(R.id.ET_TEL);
        EditText passwordInput = (EditText)findViewById(R.id.ET_PWD);
        wayButton = (Button)findViewById(R.id.BT_way);
        accImage = (ImageView)findViewById(R.id.IV_acc);
        regButton = (TextView)findViewById(R.id.reg_bt);
        regButton.setOnClickListener(new RegisterClickListener(this));
        resetButton = (TextView)findViewById(R.id.reset_bt);
        resetButton.setOnClickListener(new ModifyClickListener(this));

        // Prefill the credentials depending on where the login screen was opened from
        Intent intent = activity.getIntent();
        // A null action, which is the normal start, fills only the account from the stored userid.
        // reggo and fixgo fill both fields from the extras, and any other action empties both.
        String action = intent.getStringExtra("action");
        if (action == null)
        {
            accountInput.setText((new DbHelper()).getValue("userid"));
        } else
        if (action.equals("reggo"))
        {
            String userId = intent.getStringExtra("userid");
            String userPassword = intent.getStringExtra("password");
            accountInput.setText(userId);
            passwordInput.setText(userPassword);
        } else
        if (action.equals("fixgo"))
        {
            String userId = intent.getStringExtra("userid");
            String userPassword = intent.getStringExtra("password");
            accountInput.setText(userId);
            passwordInput.setText(userPassword);
        } else
        {
            accountInput.setText("");
            passwordInput.setText("");
        }
    }

    /**
     * Must run after AppConfig.memberCode is set, because the alias is read from it at call time.
     */
    final void initPush()
    {
        (new DialogHelper()).logDebug("\u6267\u884C");
        // A stopped service is resumed; in every other case start is called, including when the
        // service is already running.
        if (YunBaManager.isStopped(getApplicationContext()))
        {
            YunBaManager.resume(getApplicationContext());
            (new DialogHelper()).logDebug("\u4E91\u5427\u91CD\u65B0\u542F\u52A8");
        } else
        {
            YunBaManager.start(getApplicationContext());
            (new DialogHelper()).logDebug("\u4E91\u5427\u9996\u6B21\u542F\u52A8");
        }
        YunBaManager.setAlias(getApplicationContext(), AppConfig.memberCode, new LoginAliasCallback(this));
    }

    /**
     * Bound from the layout. Each call flips isAccountLogin and swaps the button and hint images
     * to match the new mode.
     */
    public void changeonclick(View view)
    {
        if (isAccountLogin)
        {
            wayButton.setBackgroundResource(R.drawable.bt_login_acc);
            accImage.setImageResource(R.drawable.tips_login_sfz);
            isAccountLogin = false;
        } else
        {
            wayButton.setBackgroundResource(R.drawable.bt_login_sfz);
            accImage.setImageResource(R.drawable.tips_login_acc);
            isAccountLogin = true;
        }
    }

    public void getmodify(View view)
    {
        ActivityNavigator.startLeft(activity, MainSubmit.class, null, false);
    }

    public void loginonclick(View view)
    {
        EditText accountInput = (EditText)findViewById(R.id.ET_TEL);
        EditText passwordInput = (EditText)findViewById(R.id.ET_PWD);
        userCode = accountInput.getText().toString();
        password = passwordInput.getText().toString();
        // An empty account is reported before the password is checked, so at most one toast shows
        // and no task starts.
        if (userCode.length() == 0)
            (new DialogHelper()).showToast(context, "\u8BF7\u8F93\u5165\u8D26\u53F7!");
        else
        if (password.length() == 0)
            (new DialogHelper()).showToast(context, "\u8BF7\u8F93\u5165\u5BC6\u7801!");
        else
        {
            if (isAccountLogin)
            {
                params.put("usercode", userCode);
                params.put("password", password);
                params.put("device", context.getResources().getString(R.string.device_nb));
                params.put("version", context.getResources().getString(R.string.version_nb));
            } else
            {
                params.put("sfz", userCode);
                params.put("password", password);
                params.put("device", context.getResources().getString(R.string.device_nb));
                params.put("version", context.getResources().getString(R.string.version_nb));
            }
            // The reset comes before the three assignments, so these credential fields keep the
            // values typed here whatever reset sets them to.
            AppConfig.reset();
            AppConfig.memberPwd = password;
            // memberCode holds the typed value in both modes.
            AppConfig.memberCode = userCode;
            AppConfig.loginAccount = userCode;
            // An unfinished login is cancelled and replaced, so loginTask only tracks the task
            // started by the latest tap.
            if (loginTask == null || loginTask.getStatus() == AsyncTask.Status.FINISHED)
            {
                loginTask = new LoginTask(this);
                loginTask.execute(new String[] {
                    ""
                });
            } else
            {
                loginTask.cancel(true);
                loginTask = new LoginTask(this);
                loginTask.execute(new String[] {
                    ""
                });
            }
        }
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_login_ver1);
        activity = this;
        context = this;
        AppManager.getInstance().addActivity(this);
        initViews();
    }

    protected void onDestroy()
    {
        // Cancelling a login still in flight means AsyncTask will not call its onPostExecute on
        // this destroyed screen.
        if (loginTask != null && loginTask.getStatus() != AsyncTask.Status.FINISHED)
            loginTask.cancel(true);
        if (alertDialog != null)
        {
            alertDialog.cancel();
            alertDialog = null;
        }
        if (params != null)
        {
            params.clear();
            params = null;
        }
        // Drops the background drawable on the way out. background is assigned in initViews, so
        // this relies on onCreate having completed.
        background.setBackgroundResource(0);
        finish();
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            long now = System.currentTimeMillis();
            if (now - lastBackTime >= backInterval)
            {
                // The first press shows a toast and records the time; a second press within
                // backInterval exits.
                Toast.makeText(context, "\u518D\u6309\u4E00\u6B21\u9000\u51FA\u7A0B\u5E8F", Toast.LENGTH_SHORT).show();
                lastBackTime = now;
            } else
            {
                AppManager.getInstance().exitApp(getApplicationContext());
            }
            return true;
        } else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void regonclick(View view)
    {
        ActivityNavigator.startLeft(activity, MainReg.class, null, false);
    }
}
