/*
 * Runs the screen where the applicant enters name, gender, ID card number, an optional student
 * number, building and room. onCreate starts a NewClothes3LoadTask, and loadBuildings turns a JSON
 * array of buildings into spinner labels plus a name-to-ID map. initViews wires the fields and
 * builds the gender spinner; validateForm returns true and shows a dialog at the first bad field;
 * submitForm copies the values into AppConfig.registrationData, sets registrationStep to 1 and
 * opens IdCardActivity. submitForm depends on validateForm passing first, because that is where
 * studentNo is set for schools "3" and "10" and where the building prompt is rejected.
 */
package com.jalvenia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;
import com.common.ArrayAdapterSpinner;
import com.common.StringValidator;
import com.syrirex.photo.IdCardActivity;
import com.main.MainLogin;
import com.landerex.AppConfig;
import com.landerex.DialogHelper;
import com.landerex.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 开户信息填写：姓名、性别、身份证、学号、公寓楼号、房间号
 */
public class NewClothes3 extends Activity
{

	private Activity activity;

	Context context;
	CheckIdCardTask idCheckTask;
	private EditText nameEdit;
	EditText idCardEdit;
	private EditText studentIdEdit;
	private RelativeLayout studentIdLayout;
	private EditText roomEdit;
	private Spinner genderSpinner;
	private Spinner buildingSpinner;
	private Button submitButton;
	/**
	 * Set in initViews from AppConfig.memberXh for most schools, or in validateForm from the input
	 * field for schools "3" and "10".
	 */
	private String studentNo;

	private NewClothes3LoadTask buildingLoadTask;
	LoadingDialog loadingDialog = null;

	AlertDialog alertDialog = null;
	public List buildingNames;
	/**
	 * Maps each building label to its BUILDING_ID, with the prompt label mapped to "". It is keyed
	 * by name, so two buildings with the same name keep only the last ID, and entries persist
	 * across loadBuildings calls because the map is never reset.
	 */
	public Map buildingIdMap = new HashMap();
	public ArrayAdapter buildingAdapter;
	/**
	 * Starts at "0", which validateForm rejects as no gender chosen.
	 */
	String genderCode = "0";

	final void initViews()
	{
		try
		{
			if (AppConfig.registrationData == null)
			{
				throw new Exception();
			}

			submitButton = (Button) findViewById(R.id.button_in);
			submitButton.setOnClickListener(new VerifyIdCardClickListener(this));

			nameEdit = (EditText) findViewById(R.id.ET_xm);
			nameEdit.setOnFocusChangeListener(new NameFocusListener2(this));
			idCardEdit = (EditText) findViewById(R.id.ET_sfz);
			// A non-empty AppConfig.memberSfz prefills and locks the ID field and clears
			// idCardEditable; otherwise the field starts empty and editable.
			if (!StringValidator.isNotEmptyOrNull(AppConfig.memberSfz))
			{
				idCardEdit.setEnabled(true);
				idCardEdit.setText("");
			}
			else
			{
				idCardEdit.setEnabled(false);
				idCardEditable = false;
				idCardEdit.setText(AppConfig.memberSfz);
			}

			idCardEdit.setOnFocusChangeListener(new IdCardFocusListener(this));
			studentIdEdit = (EditText) findViewById(R.id.ET_xh);

			studentIdLayout = (RelativeLayout) findViewById(R.id.RL_xh);
			// Only school IDs "3" and "10" show the student-number field, which is then checked in
			// validateForm. For every other school, studentNo is taken from AppConfig.memberXh
			// here.
			if (AppConfig.schoolId.equals("3")
					|| AppConfig.schoolId.equals("10"))
			{
				studentIdLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				studentIdLayout.setVisibility(View.GONE);
				studentNo = AppConfig.memberXh;
			}

			roomEdit = (EditText) findViewById(R.id.ET_room);
			buildingSpinner = (Spinner) findViewById(R.id.SP_build);
			genderSpinner = (Spinner) findViewById(R.id.SP_xb);
			NewClothes3.this.setupGenderSpinner();
		}
		catch (Exception ex)
		{
			new DialogHelper().showToast(context, "数据获取异常请重新登录");
			ActivityNavigator.startLeft(activity, MainLogin.class, null, true);
			ex.printStackTrace();
		}
	}

	boolean namePending = true;
	boolean idCardEditable = true;


	/**
	 * Returns true at the first failed check, with the dialog kept in alertDialog, otherwise
	 * false. The first chain ends at the school test; for schools "3" and "10" a filled student
	 * field is copied into studentNo and checking goes on to building and room. Example: schoolId
	 * "10", valid name, gender and ID, empty student field gives a dialog and true, and the
	 * building is never checked.
	 */
	final boolean validateForm()
	{

		if (StringValidator.isEmpty(nameEdit.getText().toString()))
		{
			alertDialog = new DialogHelper().showConfirmDialog(context,
					"请正确填写以上信息", "知道了", "", new DismissClickListener3(this),
					new DismissClickListener3(this));
			return true;
		}
		else if (!StringValidator.isWord(nameEdit.getText().toString()))
		{
			alertDialog = new DialogHelper().showConfirmDialog(context,
					"请正确填写以上信息", "知道了", "", new DismissClickListener3(this),
					new DismissClickListener3(this));
			return true;
		}
		else if (this.genderCode.equals("0"))
		{
			alertDialog = new DialogHelper().showConfirmDialog(context,
					"请正确填写以上信息", "知道了", "", new DismissClickListener3(this),
					new DismissClickListener3(this));
			return true;
		}
		else if (!StringValidator.isIdCardNumber(idCardEdit.getText()
				.toString()))
		{
			alertDialog = new DialogHelper().showConfirmDialog(context,
					"身份证格式有误！", "知道了", "", new DismissClickListener3(this),
					new DismissClickListener3(this));
			return true;
		}
		else if (AppConfig.schoolId.equals("3")
				|| AppConfig.schoolId.equals("10"))
		{
			if (StringValidator.isEmpty(studentIdEdit.getText().toString()))
			{
				alertDialog = new DialogHelper().showConfirmDialog(context,
						"请正确填写以上信息", "知道了", "", new DismissClickListener3(this),
						new DismissClickListener3(this));
				return true;
			}
			else
			{
				studentNo = studentIdEdit.getText().toString();
			}
		}
		// Both the prompt label and a spinner with no items fail here.
		if (buildingSpinner.getSelectedItem() == null
				|| buildingSpinner.getSelectedItem().toString()
				.equals("请选择您的公寓楼号"))
		{
			alertDialog = new DialogHelper().showConfirmDialog(context,
					"请正确填写以上信息", "知道了", "", new DismissClickListener3(this),
					new DismissClickListener3(this));
			return true;
		}
		else if (StringValidator.isEmpty(roomEdit.getText().toString()))
		{
			alertDialog = new DialogHelper().showConfirmDialog(context,
					"请正确填写以上信息", "知道了", "", new DismissClickListener3(this),
					new DismissClickListener3(this));
			return true;
		}
		else if (!StringValidator.isWord(roomEdit.getText().toString()))
		{
			alertDialog = new DialogHelper().showConfirmDialog(context,
					"请正确填写以上信息", "知道了", "", new DismissClickListener3(this),
					new DismissClickListener3(this));
			return true;
		}
		return false;

	}


	/**
	 * Writes the form into the shared registration map. The building ID is found by the selected
	 * label in buildingIdMap, so a loaded building must be selected; the prompt label would store
	 * "". JF_SL is always "1", and XZ_DH comes from AppConfig.memberTel, not from this form.
	 */
	final void submitForm()
	{

		AppConfig.registrationData.put("XZ_NAME", nameEdit.getText()
				.toString());
		AppConfig.registrationData.put("MEMBER_XB", genderCode);
		AppConfig.registrationData.put("XZ_SFZ", idCardEdit.getText()
				.toString());
		AppConfig.registrationData.put("XZ_DZ", roomEdit.getText().toString());
		AppConfig.registrationData.put("XZ_DH", AppConfig.memberTel);

		// 学校ID
		AppConfig.registrationData.put("XZ_SCHOOL_ID", AppConfig.schoolId);

		// 学校名称
		AppConfig.registrationData.put("XZ_SCHOOL_NAME", AppConfig.schoolName);

		// 建筑物ID
		AppConfig.registrationData.put(
				"XZ_BUILDING_ID",
				NewClothes3.this.buildingIdMap.get(
						buildingSpinner.getSelectedItem().toString())
						.toString());// 建筑物ID
		// 建筑物名称
		AppConfig.registrationData.put("XZ_BUILDING_NAME", buildingSpinner
				.getSelectedItem().toString()); // 建筑物名称

		AppConfig.registrationData.put("JF_SL", "1");

		AppConfig.registrationData.put("XZ_XH", studentNo);// 学校学号

		AppConfig.registrationStep = 1;
		ActivityNavigator.startLeft(activity, IdCardActivity.class, null, true);

		new DialogHelper().logDebug("下一步触发" + AppConfig.registrationData);
	}


	/**
	 * Position 0 is a prompt, positions 1 and 2 are the two genders, and the listener attached
	 * last receives the selections.
	 */
	public void setupGenderSpinner()
	{
		ArrayList xbNames = new ArrayList();
		xbNames.add("请选择您的性别");
		xbNames.add("男");
		xbNames.add("女");

		ArrayAdapterSpinner genderAdapter = new ArrayAdapterSpinner(context,
				android.R.layout.simple_spinner_item, xbNames);
		genderSpinner.setPrompt(context.getResources().getString(
				R.string.OPTION_SELECT_XB));
		genderSpinner.setSelection(0); // 默认项
		genderSpinner.setAdapter(genderAdapter);
		genderSpinner.setOnItemSelectedListener(new GenderSelectListener2(this));
	}


	/**
	 * Expects message to be the text of a bare JSON array, which is wrapped as {"infos": …} before
	 * parsing. For example [{"BUILDING_ID":"7","BUILDING_NAME":"A"}] gives labels [prompt, "A"]
	 * and adds "A" → "7" to buildingIdMap. On a parse error the spinner keeps its old adapter,
	 * though buildingNames and the map may already hold new entries.
	 */
	public void loadBuildings(String message)
	{
		buildingNames = new ArrayList();
		buildingNames.add("请选择您的公寓楼号");
		buildingIdMap.put("请选择您的公寓楼号", "");
		try
		{
			JSONObject obj = new JSONObject("{\"infos\":" + message + "}");
			JSONArray arr = obj.getJSONArray("infos");

			for (int i = 0; i < arr.length(); i++)
			{
				JSONObject arrItem = (JSONObject) arr.opt(i);
				buildingIdMap.put(arrItem.getString("BUILDING_NAME"),
						arrItem.getString("BUILDING_ID"));
				buildingNames.add(arrItem.getString("BUILDING_NAME"));
			}
			buildingAdapter = new ArrayAdapterSpinner(context,
					android.R.layout.simple_spinner_item, buildingNames);
			buildingSpinner.setPrompt(context.getResources().getString(
					R.string.OPTION_SELECT_BUILDERING));
			buildingSpinner.setSelection(0); // 默认项
			buildingSpinner.setAdapter(buildingAdapter);
			// The selection listener is attached only after a successful parse.
			buildingSpinner
					.setOnItemSelectedListener(new ItemSelectListener(this));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		setContentView(R.layout.jalvenia_newclothes_3);
		activity = NewClothes3.this;

		context = NewClothes3.this;

		AppManager.getInstance().addActivity(this);
		// A fresh instance has no task yet, so the else branch is the usual path; both branches
		// start a new NewClothes3LoadTask, and the first also cancels one still running.
		if (this.buildingLoadTask != null
				&& this.buildingLoadTask.getStatus() != AsyncTask.Status.FINISHED)
		{
			this.buildingLoadTask.cancel(true);
			buildingLoadTask = new NewClothes3LoadTask(this);
			buildingLoadTask.execute(new String[]{""});
		}
		else
		{
			buildingLoadTask = new NewClothes3LoadTask(this);
			buildingLoadTask.execute(new String[]{""});
		}
	}


	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back goes straight to NewClothes1, skipping the password screen; repeated Back events
		// and other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			ActivityNavigator.startRight(activity, NewClothes1.class, null,
					true);
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

}
