/*
 * Age-edit screen. The constructor creates formData, and initViews gives the confirm button a
 * FixAgeEnsureListener holding this activity. The package-visible helpers getAgeText and
 * isAgeEmpty read the input field, and the formData and submitTask fields are reachable from code
 * holding this activity. onDestroy cancels an unfinished submitTask and discards formData. Back
 * opens PersonalInfo.
 */
package com.personal;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;
import com.landerex.DialogHelper;
import com.landerex.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动类描述：修改年龄类
 *
 *
 */

public class PersonalfixAge extends Activity {

    private EditText ageInput;
    private Button   ensureButton;
    Activity         activity;
    Context          context;
    LoadingDialog       loadingDialog    = null;
    Map              formData;
    AgeSubmitTask submitTask;

    /**
     * Created in the constructor, so the map exists before onCreate and stays non-null until
     * onDestroy.
     */
    public PersonalfixAge() {
        formData = new HashMap();
    }

    /**
     * 初始化窗口
     *
     */
    public void initWindow(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.personal_fix_age);
        AppManager.getInstance().addActivity(this);
        activity = this;
        context = this;
    }

    /**
     * 初始化布局内控件
     *
     */
    public void initViews(){
        ageInput = (EditText) findViewById(R.id.ET_xiugaiAge);
        ensureButton = (Button) findViewById(R.id.BT_fixAge_ensure);
        ensureButton.setOnClickListener(new FixAgeEnsureListener(this));
    }

    /**
     * 获得输入文本
     * @return EditText获取的内容
     */
    String getAgeText(){
        // Raw field text, without trimming.
        return ageInput.getText().toString();
    }

    /**
	 *  判断是否输入为空
	 */
    public boolean isAgeEmpty(){
        // Only a zero-length entry counts as empty, so "  " passes. When the entry is empty, the
        // toast is shown as a side effect before returning true.
        boolean isEmpty = false;
        if (getAgeText().length() == 0){
            new DialogHelper().showToast(context, "新年龄不能为空");
            isEmpty = true;
        }
        return isEmpty;
    }

    /**
	 *  初始化，启动活动时进行的处理
	 */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        initWindow();
        initViews();
    }

    /**
	 *  活动销毁时处理
	 */
    @Override
    protected void onDestroy(){
        // Cancellation and clearing share one try, so a failure in either still lets
        // super.onDestroy run.
        try{
            if (submitTask != null && submitTask.getStatus() != AsyncTask.Status.FINISHED)
                submitTask.cancel(true);
            if (formData != null){
                formData.clear();
                formData = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
	 *  返回键处理
	 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        boolean hasHandled = true;
        // The first back press opens PersonalInfo and consumes the event; repeats and other keys
        // use the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
            ActivityNavigator.startRight(activity, PersonalInfo.class, null, true);
        else
            hasHandled = super.onKeyDown(keyCode, event);
        return hasHandled;
    }
}
