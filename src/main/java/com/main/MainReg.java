/*
 * RegisterForm holds the password, confirmation, phone and code inputs, the countdown button and
 * the school spinner. initViews attaches PhoneTextWatcher, PhoneVerifyClickListener and
 * LoginClickListener to them. regonclick starts ExistCheckTask, and registerTask, verifyCodeTask
 * and phoneCheckTask are package-visible. A touch outside a focused text field hides the soft
 * keyboard, and back leaves through ActivityNavigator.finishRight.
 */
package com.main;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.colonelnet.R;
import com.landerex.AppConfig;
import com.landerex.LoadingDialog;
import com.common.ActivityNavigator;
import com.common.AppManager;

import java.util.HashMap;
import java.util.Map;

public class MainReg extends Activity
{
    RegisterTask registerTask;
    private ExistCheckTask existCheckTask;
    VerifyCodeTask verifyCodeTask;
    PhoneCheckTask phoneCheckTask;
    View focusedView;
    private TextView loginButton;
    RegisterForm form;
    Activity activity;
    Context context;
    Map params;
    LoadingDialog loadingDialog;

    public MainReg()
    {
        form = new RegisterForm();
        activity = null;
        context = null;
        params = new HashMap();
        loadingDialog = null;
    }

    private void hideKeyboard(IBinder iBinder)
    {
        // A null token, which occurs when the view is not attached to a window, does nothing.
        if(iBinder != null)
        {
            ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // True when the focused view is an EditText and the touch lies outside its bounds
    private boolean isTouchOutside(View view, MotionEvent motionevent)
    {
        // Stays false for a null view or one that is not an EditText, so the keyboard is only
        // hidden when a text field has focus.
        boolean outside = false;
        if(view != null && (view instanceof EditText))
        {
            int location[] = new int[2];
            view.getLocationInWindow(location);
            // For example, an EditText at left 40, top 200, 300 wide and 50 high spans x 40 to 340
            // and y 200 to 250. A touch at x 40 counts as outside because the comparisons are
            // strict.
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            outside = true;
            if (motionevent.getX() > left && motionevent.getX() < right && motionevent.getY() > top && motionevent.getY() < bottom)
                outside = false;
        }
        return outside;
    }

    public void initViews()
    {
        form.passwordInput = (EditText)findViewById(R.id.MEMBER_PWD);
        form.confirmPasswordInput = (EditText)findViewById(R.id.MEMBER_PWD2);
        form.phoneInput = (EditText)findViewById(R.id.ET_tel);
        form.codeInput = (EditText)findViewById(R.id.ET_yzm);
        form.phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        // Cleared every time the screen is created, so a true value from an earlier visit does not
        // carry over.
        AppConfig.phoneValid = false;
        form.countdownButton = (TimeButtonReset)findViewById(R.id.bt_time);
        form.countdownButton.init((Bundle) null);
        form.countdownButton.setTextAfter("\u79D2\u540E\u91CD\u65B0\u83B7\u53D6").setTextBefore("\u70B9\u51FB\u83B7\u53D6\u9A8C\u8BC1\u7801").setLength(60000L);
        form.countdownButton.setOnClickListener(new PhoneVerifyClickListener(this));
        form.schoolSpinner = (Spinner)findViewById(R.id.SCHOOL_ID);
        form.loadSchools(activity);
        loginButton = (TextView)findViewById(R.id.bt_login);
        loginButton.setOnClickListener(new LoginClickListener(this));
    }

    public boolean dispatchTouchEvent(MotionEvent motionevent)
    {
        // Only ACTION_DOWN is checked, so a drag or a lift never hides the keyboard. The event is
        // always passed on to super afterwards.
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN)
        {
            View view = getCurrentFocus();
            if (isTouchOutside(view, motionevent))
                hideKeyboard(view.getWindowToken());
        }
        return super.dispatchTouchEvent(motionevent);
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // ADJUST_PAN shifts the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.main_reg_ver1);
        AppManager.getInstance().addActivity(this);
        context = this;
        activity = this;
        // initViews comes after activity is assigned because it passes activity to loadSchools.
        initViews();
    }

    protected void onDestroy()
    {
        try
        {
            // Clearing the timer and cancelling the tasks share one try, so an exception from
            // clearTimer skips the cancels but super.onDestroy still runs.
            form.countdownButton.clearTimer();
            // Only registerTask and existCheckTask are cancelled here; verifyCodeTask and
            // phoneCheckTask are not touched.
            if (registerTask != null && registerTask.getStatus() != AsyncTask.Status.FINISHED)
                registerTask.cancel(true);
            if (existCheckTask != null && existCheckTask.getStatus() != AsyncTask.Status.FINISHED)
                existCheckTask.cancel(true);
            if (params != null)
            {
                params.clear();
                params = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent forwardKeyEvent)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK && forwardKeyEvent.getRepeatCount() == 0)
        {
            // Every first back press closes this screen through finishRight instead of the default
            // finish; repeats from a held key go to the default handler.
            ActivityNavigator.finishRight(activity);
            return true;
        } else
        {
            return super.onKeyDown(keyCode, forwardKeyEvent);
        }
    }

    public void regonclick(View view)
    {
        // The exist check starts only when validateInput returns false. An unfinished check is
        // cancelled and replaced by a new one.
        if (!form.validateInput())
        {
            if (existCheckTask == null || existCheckTask.getStatus() == AsyncTask.Status.FINISHED)
            {
                existCheckTask = new ExistCheckTask(this);
                // The string is passed to execute as the task's single parameter.
                existCheckTask.execute(new String[] {
                    "\u662F\u5426\u5DF2\u7ECF\u5B58\u5728"
                });
            } else
            {
                existCheckTask.cancel(true);
                existCheckTask = new ExistCheckTask(this);
                existCheckTask.execute(new String[] {
                    "\u662F\u5426\u5DF2\u7ECF\u5B58\u5728"
                });
            }
        }
    }
}
