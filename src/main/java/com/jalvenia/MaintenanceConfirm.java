/*
 * Detail screen for one repair order: initView sets up the window, reads the order's BU_ID from
 * the intent and starts a MaintenanceDetailTask, and findViews then looks up the detail labels and
 * rating widgets. bindDetail fills those views from a JSON object and hides the rating section
 * when the order has no rating. If any field cannot be read, it sends the user to MainLogin. Back
 * finishes the screen through ActivityNavigator.
 */
package com.jalvenia;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;
import com.common.StringValidator;
import com.main.MainLogin;
import com.landerex.DialogHelper;

import org.json.JSONObject;

public class MaintenanceConfirm extends Activity {

    // 加载
    private MaintenanceDetailTask loadTask;
    private RelativeLayout ratingLayout;
    private RatingBar ratingBar;
    private TextView faultText, timeText, replyText, nameText, phoneText,
            buildingText, roomText, appointmentText, staffText, contentText;
    private Bundle extras;
    String buId;
    private Activity activity;
    private Context context;

    /**
     * Every value is read with getString, so a missing key throws and lands in the catch, as does
     * any other failure. The catch shows a toast, logs the error and opens MainLogin; fields set
     * before the failure keep their values.
     */
    final void bindDetail(JSONObject detail) {
        try {
            faultText.setText(detail.getString("GZ_DESCRIPTION"));
            timeText.setText(detail.getString("BU_DATE_Q_SHORT"));
            replyText.setText(detail.getString("HZ_NR"));
            nameText.setText(detail.getString("GZ_NAME"));
            phoneText.setText(detail.getString("GZ_DH"));
            buildingText.setText(detail.getString("GZ_BUILDING_NAME"));
            roomText.setText(detail.getString("GZ_DZ"));
            // When GZ_YY_DAY is non-empty, the appointment shows the day and GZ_YY_TIME joined by
            // one space; otherwise it shows a fixed no-appointment label.
            if (StringValidator.isNotEmptyOrNull(detail.getString("GZ_YY_DAY"))) {
                appointmentText.setText(detail.getString("GZ_YY_DAY") + " "
                        + detail.getString("GZ_YY_TIME"));
            } else {
                appointmentText.setText("无预约时间");
            }

            // A RATE_STAR of "-1" hides the whole rating block. Any other value is parsed as the
            // star count, so "4" shows 4.0 stars, and non-numeric text throws into the catch.
            if (detail.getString("RATE_STAR").equals("-1")) {
                ratingLayout.setVisibility(View.GONE);
            } else {
                staffText.setText("装维人员：" + detail.getString("OPERATOR_NAME"));
                ratingBar.setRating(Float.valueOf(detail.getString("RATE_STAR")));
                if (StringValidator.isNotEmptyOrNull(detail
                        .getString("RATE_CONTENT"))) {
                    contentText.setText(detail.getString("RATE_CONTENT"));
                } else {
                    contentText.setText("无内容");
                }
            }

        } catch (Exception e) {
            new DialogHelper().showToast(context, "数据获取异常请重新登录");
            new DialogHelper().logDebug("故障详细报错：" + e.toString());
            ActivityNavigator.startLeft(activity, MainLogin.class, null, true);
        }
    }

    public void initView() {
        // Must run before findViews: requestWindowFeature has to come before setContentView, and
        // the lookups in findViews need the layout set here.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.setContentView(R.layout.jalvenia_maintenance_confirm);
        AppManager.getInstance().addActivity(this);
        this.activity = this;
        this.context = this;

        // Requires the launching intent to carry extras with BU_ID; with no extras, getExtras
        // returns null and this line throws.
        extras = getIntent().getExtras();
        buId = extras.getString("BU_ID");
        // An earlier load that is still running is cancelled before a new one starts with one
        // empty argument.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = new MaintenanceDetailTask(this);
            loadTask.execute("");
        } else {
            loadTask = new MaintenanceDetailTask(this);
            loadTask.execute("");
        }

    }

    public void findViews() {

        ratingLayout = (RelativeLayout) findViewById(R.id.RL_pingjia);
        ratingBar = (RatingBar) findViewById(R.id.RB_star);

        faultText = (TextView) findViewById(R.id.TV_guzhang);
        timeText = (TextView) findViewById(R.id.TV_guzhang_time);
        replyText = (TextView) findViewById(R.id.TV_guzhang_HF);
        nameText = (TextView) findViewById(R.id.TV_name_nr);
        phoneText = (TextView) findViewById(R.id.TV_TEL_nr);
        buildingText = (TextView) findViewById(R.id.TV_build_nr);
        roomText = (TextView) findViewById(R.id.TV_room_nr);
        appointmentText = (TextView) findViewById(R.id.TV_time_nr);
        staffText = (TextView) findViewById(R.id.TV_zhuangwei);
        contentText = (TextView) findViewById(R.id.TV_pingjia_nr);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        findViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press finishes the screen through ActivityNavigator and is consumed;
        // repeats fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            ActivityNavigator.finishRight(activity);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
