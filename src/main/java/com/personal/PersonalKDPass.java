/*
 * Sets a new six-digit password. Two fields are checked by validateInput, and when they pass,
 * fixonclick starts a KdPassTask, cancelling any unfinished one first. Only one task reference is
 * kept in submitTask. onDestroy cancels that task if it is still running and clears cache. A back
 * press starts PersonalMain through ActivityNavigator.
 */
package com.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;

import com.colonelnet.R;
import com.landerex.DialogHelper;
import com.common.ActivityNavigator;
import com.common.AppManager;
import com.common.StringValidator;

import java.util.HashMap;
import java.util.Map;

public class PersonalKDPass extends Activity {
    Activity act;
    Context context;

    private EditText ET_new_password;
    private EditText ET_new_password2;

    /**
     * Holds the latest submit task. It is replaced on each valid submit and cancelled in onDestroy
     * while unfinished.
     */
    private KdPassTask submitTask;

    /**
     * Holds the last dialog that validateInput showed. Each failing rule overwrites it.
     */
    AlertDialog dialog = null;
    com.landerex.LoadingDialog helper = null;
    Map cache = new HashMap();

    public void setupWindow() {
        // 设置没有标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // 输入法不挤压视图
        getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.personal_kdpass);
        AppManager.getInstance().addActivity(this);
        act = this;
        context = this;
    }

    public void bindViews() {
        ET_new_password = (EditText) findViewById(R.id.ET_new_password);
        ET_new_password2 = (EditText) findViewById(R.id.ET_new_password2);
    }

    /**
     * Both getters read the fields at call time, so each submit validates what is typed at that
     * moment.
     */
    String getNewPassword() {
        return ET_new_password.getText().toString();
    }

    String getConfirmPassword() {
        return ET_new_password2.getText().toString();
    }

    /**
     * Returns true on error and stops at the first failing rule. The length must be exactly 6,
     * every character must pass StringValidator.isDigits, and the confirmation must match. For
     * example, "12345" fails on length, "12a456" on digits, and "123456" with confirm "654321" on
     * mismatch; "123456" entered twice passes.
     */
    public boolean validateInput() {
        boolean hasError = false;
        if (getNewPassword().length() != 6) {
            // Both listener slots get a KdPassDismissListener built on this activity, and the
            // second button label is empty.
            dialog = new DialogHelper().showConfirmDialog(context, "新密码必须6位！ ", "确定", "", new KdPassDismissListener(this), new KdPassDismissListener(this));
            hasError = true;
        } else if (!StringValidator.isDigits(getNewPassword())) {
            dialog = new DialogHelper().showConfirmDialog(context, "新密码必须是数字！ ", "确定", "", new KdPassDismissListener(this), new KdPassDismissListener(this));
            hasError = true;
        } else if (!getConfirmPassword().equals(getNewPassword())) {
            dialog = new DialogHelper().showConfirmDialog(context, "经找茬，发现两次输入的密码不一致！ ", "确定", "", new KdPassDismissListener(this), new KdPassDismissListener(this));
            hasError = true;
        }

        return hasError;
    }

    /**
     * A fresh task is built every time, because an AsyncTask instance can execute only once. A
     * still-running task is cancelled with interruption first.
     */
    public void fixonclick(View v) {
        if (!validateInput()) {
            if (submitTask != null && submitTask.getStatus() != AsyncTask.Status.FINISHED) {
                submitTask.cancel(true);
                submitTask = new KdPassTask(this);
                submitTask.execute(new String[]{""});
            } else {
                submitTask = new KdPassTask(this);
                submitTask.execute(new String[]{""});
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        bindViews();
    }

    @Override
    protected void onDestroy() {
        try {
            // The try ensures that a failure while cancelling or clearing still reaches
            // super.onDestroy. cache is set to null afterwards, so later users must allow for
            // null.
            if (submitTask != null && submitTask.getStatus() != AsyncTask.Status.FINISHED) {
                submitTask.cancel(true);
            }
            if (cache != null) {
                cache.clear();
                cache = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // A first back press starts PersonalMain and consumes the event. Repeats and other keys
        // fall to the default.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            ActivityNavigator.startRight(act, PersonalMain.class, null, true);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
