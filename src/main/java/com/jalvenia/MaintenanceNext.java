/*
 * Second step of a repair request: initData sets up the window and reads the fault description
 * from the intent, then initViews binds the form and starts a FetchSchoolPageTask. loadBuildings
 * turns a JSON array of buildings into spinner entries plus a name-to-ID map, and fills the fixed
 * day and hour-slot spinners. validateInput checks the form and, for a same-day booking, that the
 * slot has not already ended. Back sets AppConfig.pageFlag to 4 before finishing.
 */
package com.jalvenia;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.ArrayAdapterSpinner;
import com.common.AppManager;
import com.common.StringValidator;
import com.landerex.AppConfig;
import com.landerex.DialogHelper;
import com.landerex.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MaintenanceNext extends Activity {

    private Spinner buildSpinner;
    private Spinner daySpinner;
    Spinner timeSpinner;
    EditText nameEdit;
    EditText telEdit;
    EditText roomEdit;
    private FetchSchoolPageTask loadTask;

    public List buildingItems;
    public List dayItems;
    public List timeItems;

    public ArrayAdapter buildingAdapter;
    public ArrayAdapter dayAdapter;
    public ArrayAdapter timeAdapter;
    /**
     * Maps each displayed building name to its BUILDING_ID; the placeholder entry maps to the
     * empty string.
     */
    public Map buildingIds = new HashMap();
    /**
     * Set by validateInput: "1" for today and "2" for any other chosen day.
     */
    String dayType;
    SubmitRepairTask submitTask;

    LoadingDialog loadingDialog = null;

    AlertDialog dialog;
    Activity activity;

    private Button submitButton;

    private Bundle extras;
    String faultDesc;

    /**
     * Returns true when the input is invalid and false when it passes. Checks run in this order
     * and stop at the first failure, which gets a toast: name, phone, building, room, day, then
     * time slot.
     */
    final boolean validateInput() {
        boolean notValid = true;
        if (!StringValidator.isNotEmptyOrNull(nameEdit.getText().toString())) {
            new DialogHelper().showToast(activity, "请输入姓名");
        } else if (!StringValidator.isPhoneNumber(telEdit.getText().toString())) {
            new DialogHelper().showToast(activity, "请输入正确的手机号");
        } else if (getBuildingName().length() == 0) {
            new DialogHelper().showToast(activity, "请选择公寓");
        } else if (!StringValidator.isNotEmptyOrNull(roomEdit.getText()
                .toString())) {
            new DialogHelper().showToast(activity, "请输入寝室号");
        } else if (daySpinner.getSelectedItem().toString().equals("日期")) {
            new DialogHelper().showToast(activity, "请选择预约日期");
        } else if (timeSpinner.getSelectedItem().toString().equals("时间")) {
            new DialogHelper().showToast(activity, "请选择预约时间");
        } else {
            try {
                // Characters 4 and 5 of a slot label are its end hour, so "13点到14点" gives 14.
                int time = Integer.valueOf(timeSpinner.getSelectedItem()
                        .toString().substring(4, 6));

                SimpleDateFormat formatter = new SimpleDateFormat("HH");
                Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                String str = formatter.format(curDate);
                int nowHour = Integer.valueOf(str);

                if (daySpinner.getSelectedItem().toString().equals("今日")) {
                    dayType = "1";
                    // A same-day slot is rejected unless its end hour is later than the current
                    // hour. At 14:30, "13点到14点" gives 14 - 14 = 0 and fails, while "14点到15点" gives
                    // 1 and passes.
                    if (time - nowHour <= 0) {
                        new DialogHelper().showToast(activity, "选择正确时间");
                        return notValid;
                    }
                } else {
                    dayType = "2";
                }

            } catch (Exception e) {
                new DialogHelper().logDebug("选择" + e);
            }
            notValid = false;

        }

        return notValid;

    }

    public void initData() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.setContentView(R.layout.jalvenia_maintenance_next);
        AppManager.getInstance().addActivity(this);
        this.activity = this;
        extras = getIntent().getExtras();
        faultDesc = extras.getString("GZNR");
    }

    /**
     * buildings must be a JSON array text; it is wrapped under the key "infos" so it can be read as
     * an object.
     */
    public void loadBuildings(String buildings) {
        // The lists start fresh on each call, but buildingIds is not cleared, so earlier entries
        // remain. Index 0 of every spinner is a placeholder that validateInput and getBuildingName
        // treat as no selection.
        buildingItems = new ArrayList();
        buildingItems.add("请选择您的公寓楼号");
        buildingIds.put("请选择您的公寓楼号", "");
        dayItems = new ArrayList();
        timeItems = new ArrayList();
        try {
            JSONObject json = new JSONObject("{\"infos\":" + buildings + "}");
            JSONArray jArray = json.getJSONArray("infos");
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject d = (JSONObject) jArray.opt(i);
                // If two buildings share a name, the later ID overwrites the earlier one in the
                // map, while the list holds both names.
                buildingIds.put(d.getString("BUILDING_NAME"),
                        d.getString("BUILDING_ID"));
                buildingItems.add(d.getString("BUILDING_NAME"));
            }
            buildingAdapter = new ArrayAdapterSpinner(this,
                    android.R.layout.simple_spinner_item, buildingItems);
            buildSpinner.setPrompt(activity.getResources().getString(
                    R.string.OPTION_SELECT_BUILDERING));
            buildSpinner.setSelection(0);
            buildSpinner.setAdapter(buildingAdapter);
            buildSpinner.setOnItemSelectedListener(new NoOpItemSelectedListener(
                    this));
            dayItems.add("日期");
            dayItems.add("今日");
            dayItems.add("明日");
            dayAdapter = new ArrayAdapterSpinner(this,
                    android.R.layout.simple_spinner_item, dayItems);
            daySpinner.setPrompt(activity.getResources().getString(
                    R.string.broadband_maintenance_spinner));
            daySpinner.setSelection(0);
            daySpinner.setAdapter(dayAdapter);
            daySpinner.setOnItemSelectedListener(new NoOpItemSelectedListener(
                    this));
            timeItems.add("时间");
            timeItems.add("09点到10点");
            timeItems.add("10点到11点");
            timeItems.add("11点到12点");
            timeItems.add("12点到13点");
            timeItems.add("13点到14点");
            timeItems.add("14点到15点");
            timeItems.add("15点到16点");
            timeItems.add("16点到17点");
            timeItems.add("17点到18点");
            timeItems.add("18点到19点");
            timeAdapter = new ArrayAdapterSpinner(this,
                    android.R.layout.simple_spinner_item, timeItems);
            timeSpinner.setPrompt(activity.getResources().getString(
                    R.string.broadband_maintenance_spinner));
            timeSpinner.setSelection(0);
            timeSpinner.setAdapter(timeAdapter);
            timeSpinner.setOnItemSelectedListener(new NoOpItemSelectedListener(
                    this));

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Must run after initData, whose setContentView supplies the views found here.
     */
    public void initViews() {
        submitButton = (Button) findViewById(R.id.BT_tijiao);
        submitButton.setOnClickListener(new MaintenanceSubmitClickListener(
                this));

        // Initialize spinners
        buildSpinner = (Spinner) findViewById(R.id.SP_build);
        daySpinner = (Spinner) findViewById(R.id.SP_day);
        timeSpinner = (Spinner) findViewById(R.id.SP_time);

        nameEdit = (EditText) findViewById(R.id.ET_name);
        telEdit = (EditText) findViewById(R.id.ET_tel);
        roomEdit = (EditText) findViewById(R.id.ET_room);

        // Load building list
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = new FetchSchoolPageTask(this);
            loadTask.execute(new String[]{""});
        } else {
            loadTask = new FetchSchoolPageTask(this);
            loadTask.execute(new String[]{""});
        }

    }

    /**
     * Looks up the ID for the selected display name; the placeholder yields the empty string.
     */
    String getBuildingId() {
        return ((String) buildingIds.get(buildSpinner.getSelectedItem()
                .toString())).toString();
    }

    /**
     * Returns the empty string when nothing is selected or the placeholder is selected, and
     * otherwise the selected name; validateInput treats a length of 0 as no building chosen.
     */
    String getBuildingName() {
        return buildSpinner.getSelectedItem() == null ? ""
                : buildSpinner.getSelectedItem().equals("请选择您的公寓楼号") ? "" : buildSpinner
                .getSelectedItem().toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Stores page flag 4 in the shared AppConfig state before finishing; only the first
            // back press is consumed.
            AppConfig.pageFlag = 4;
            ActivityNavigator.finishRight(activity);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
