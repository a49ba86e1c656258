/*
 * Lets the user change their password. Three fields are read fresh on each submit and checked by
 * validateInput, and only a clean result starts an EditPassTask. A run still in progress is
 * cancelled before the new one starts, so submitTask tracks at most one task. onDestroy cancels
 * any unfinished task and drops cache, and a back press starts PersonalMain through
 * ActivityNavigator.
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

import java.util.HashMap;
import java.util.Map;

public class PersonalEditPass extends Activity {
    Activity act;
    Context context;
    private EditText ET_old_password;
    private EditText ET_new_password;
    private EditText ET_new_password2;

    /**
     * Holds the latest submit task. It is replaced on each valid submit and cancelled in onDestroy
     * if it is still running.
     */
    private EditPassTask submitTask;

    /**
     * Holds the last dialog that validateInput showed. Each failing check overwrites it.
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
        setContentView(R.layout.personal_editpass);
        AppManager.getInstance().addActivity(this);
        act = this;
        context = this;
    }

    public void bindViews() {
        ET_old_password = (EditText) findViewById(R.id.ET_old_password);
        ET_new_password = (EditText) findViewById(R.id.ET_new_password);
        ET_new_password2 = (EditText) findViewById(R.id.ET_new_password2);
    }

    /**
     * These getters read the widgets at call time, so validateInput always sees what is typed at
     * that moment.
     */
    String getOldPassword() {
        return ET_old_password.getText().toString();
    }

    String getNewPassword() {
        return ET_new_password.getText().toString();
    }

    String getConfirmPassword() {
        return ET_new_password2.getText().toString();
    }

    /**
     * Returns true when input is bad, the reverse of an isValid check. Checking stops at the first
     * failure, and each failure shows one confirm dialog. The checks run in order: a new password
     * under 6 characters, an empty old password, an empty confirmation, then a mismatch. Example:
     * old "abc", new "123456" and confirm "123465" pass the first checks and fail only on
     * equality.
     */
    public boolean validateInput() {
        boolean hasError = false;

        if (getNewPassword().length() < 6) {
            // Both listener slots get an EditPassDismissListener built on this activity, and the
            // second button label is empty.
            dialog = new DialogHelper().showConfirmDialog(context, "同学不要急，请将以上信息填写完整，才能修改密码！ ", "确定", "", new EditPassDismissListener(this), new EditPassDismissListener(this));
            hasError = true;
        } else if (getOldPassword().length() == 0) {
            dialog = new DialogHelper().showConfirmDialog(context, "同学不要急，请将以上信息填写完整，才能修改密码！", "确定", "", new EditPassDismissListener(this), new EditPassDismissListener(this));
            hasError = true;
        } else if (getNewPassword().length() == 0) {
            dialog = new DialogHelper().showConfirmDialog(context, "同学不要急，请将以上信息填写完整，才能修改密码！", "确定", "", new EditPassDismissListener(this), new EditPassDismissListener(this));
            hasError = true;
        } else if (getConfirmPassword().length() == 0) {
            dialog = new DialogHelper().showConfirmDialog(context, "同学不要急，请将以上信息填写完整，才能修改密码！", "确定", "", new EditPassDismissListener(this), new EditPassDismissListener(this));
            hasError = true;
        } else if (!getConfirmPassword().equals(getNewPassword())) {
            dialog = new DialogHelper().showConfirmDialog(context, "经找茬，发现两次输入的密码不一致！ ", "确定", "", new EditPassDismissListener(this), new EditPassDismissListener(this));
            hasError = true;
        }

        return hasError;
    }

    /**
     * Starts a task only when validateInput returns false. Both branches create and execute a
     * fresh EditPassTask, because an AsyncTask instance can run only once. The first branch also
     * cancels the still-running task with interruption.
     */
    public void fixonclick(View v) {
        if (!validateInput()) {
            if (submitTask != null && submitTask.getStatus() != AsyncTask.Status.FINISHED) {
                submitTask.cancel(true);
                submitTask = new EditPassTask(this);
                submitTask.execute(new String[]{""});
            } else {
                submitTask = new EditPassTask(this);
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
        // 停止异步任务
        try {
            if (submitTask != null && submitTask.getStatus() != AsyncTask.Status.FINISHED) {
                submitTask.cancel(true);
            }
            // cache is set to null after clearing, so any code that touches it after onDestroy
            // must allow for null. The try ensures a failure here still reaches super.onDestroy.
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
        // A first back press starts PersonalMain and consumes the event. Repeats and other keys go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            ActivityNavigator.startRight(act, PersonalMain.class, null, true);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
