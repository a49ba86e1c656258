/*
 * Satisfaction rating form for a repair order: it reads the order ID and installer name from the
 * intent and shows the name. It attaches a submit listener and a rating-change listener, each
 * given this activity. If setup fails, the user sees a message and the screen closes.
 */
package com.jalvenia;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;
import com.landerex.DialogHelper;

/**
 * 满意度评价 保修提交单
 */

public class MaintenanceEvaluation extends Activity {

    private Button submitButton;
    private TextView staffText;
    private RatingBar ratingBar;
    private Bundle extras;
    EvaluationSubmitTask submitTask;
    Context context;
    Activity activity;
    String score;
    EditText contentEdit;
    String buId;
    private String operatorName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.setContentView(R.layout.jalvenia_maintenance_evaluation);
        this.context = this;
        this.activity = this;
        AppManager.getInstance().addActivity(this);
        extras = getIntent().getExtras();
        // Any exception during setup, such as missing extras, shows a toast and finishes the
        // screen rather than leaving a half-built form.
        try {
            buId = extras.getString("BU_ID");
            operatorName = extras.getString("OPERATOR_NAME");
            submitButton = (Button) findViewById(R.id.button_in);
            submitButton.setOnClickListener(new MaintenanceSubmitListener(this));
            contentEdit = (EditText) findViewById(R.id.editText1);
            staffText = (TextView) findViewById(R.id.tv_zwry);
            staffText.setText(operatorName);
            // The score starts as the text "5" before the user touches the rating bar.
            score = "5";
            ratingBar = (RatingBar) findViewById(R.id.ratingbar1);
            ratingBar
                    .setOnRatingBarChangeListener(new RatingChangeListener(this));
        } catch (Exception e) {
            new DialogHelper().showToast(context, "装维人员或订单数据异常，无法确认装维人员，请与管理员联系");
            e.printStackTrace();
            ActivityNavigator.finishRight(activity);
        }

    }

    @Override
    protected void onDestroy() {
        // A submit task that has not finished is cancelled when the screen is destroyed; a
        // finished one is left alone.
        if (submitTask != null && submitTask.getStatus() != AsyncTask.Status.FINISHED) {
            submitTask.cancel(true);
        }
        if (extras != null) {
            extras = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is consumed; it finishes the screen through ActivityNavigator.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            ActivityNavigator.finishRight(activity);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
