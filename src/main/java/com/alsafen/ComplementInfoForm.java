/*
 * Holds the widgets and lookup tables for the education, faculty and building choices of the
 * info-completion flow. It fills them from JSON delivered by FormDataLoadTask and
 * BuildingLoadTask, checks the user's choices, and copies them into the static fields of
 * ComplementInfoData. The page code must assign the public widget fields before calling setup or
 * setupSexSelection, which store the context before starting a load task because the task's
 * onPreExecute reads it. Each validate method returns true when a check fails, and its matching
 * save method assumes validation returned false.
 */
package com.alsafen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.colonelnet.R;
import com.common.ArrayAdapterSpinner;
import com.common.StringValidator;
import com.landerex.AppConfig;
import com.landerex.DialogHelper;
import com.landerex.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComplementInfoForm {
	
	public EditText searchInput;
	public ArrayAdapter educationAdapter;
	public Spinner educationSpinner;
	public List educationNames;
	/**
	 * Maps a display name to its server id. The map is created once and never cleared, so a reload
	 * adds to it and a repeated name keeps the id of its last occurrence.
	 */
	public Map educationIds = new HashMap();
	public StringListAdapter facultyAdapter;
	public ListView suggestionList;
	public Map facultyIds = new HashMap();
	public List facultyNames;
	public ImageView clearButton;

	public Spinner buildingSpinner;
	public List buildingNames;
	public ArrayAdapter buildingAdapter;
	public Map buildingIds = new HashMap();

	public EditText nameInput,otherInput;
	public RadioGroup sexGroup = null;
	public RadioButton maleButton = null,femaleButton = null,spareButton = null;
	public EditText idCardInput,studentNoInput,addressInput,phoneInput;
	public EditText nicknameInput,ageInput;
	public Drawable radioOnIcon;
	public Drawable radioOffIcon;
	public Drawable maleIcon;
	public Drawable femaleIcon;
	
	public String sexCode="1";
	Context context = null;
	/**
	 * Static, so one dialog slot is shared by every form and both load tasks; each task's
	 * onPreExecute replaces it and its onPostExecute hides whatever it then holds.
	 */
	public static LoadingDialog progressDialog = null;
	public ComplementInfoForm(){
		
	}

	public void loadEducationLevels(String educations) { 
		educationNames = new ArrayList();
		// The empty first entry is the "nothing chosen" item, which the validate methods reject.
		educationNames.add("");
		try {
			// The response is a bare JSON array, so it is wrapped as the "infos" property to parse
			// it; for example [{"DIFFERENT_LBNAME":"A","DIFFERENT_LBID":"7"}] gives names ["",
			// "A"] and maps A to 7.
			JSONObject jsonObject = new JSONObject("{\"infos\":" + educations + "}");
			JSONArray jsonArray = jsonObject.getJSONArray("infos");

			for (int i = 0; i < jsonArray.length(); i++) {
				
				JSONObject temp = (JSONObject) jsonArray.opt(i);
				
				educationIds.put(temp.getString("DIFFERENT_LBNAME"), temp.getString("DIFFERENT_LBID"));
				educationNames.add(temp.getString("DIFFERENT_LBNAME"));
			}
			educationAdapter = new ArrayAdapterSpinner(context, android.R.layout.simple_spinner_item, educationNames);
			educationSpinner.setPrompt(context.getResources().getString(R.string.OPTION_SELECT_FACULTY));
			educationSpinner.setSelection(0);
			educationSpinner.setAdapter(educationAdapter);
		} catch (Exception ex) {
			// On a parse failure the names list holds only the blank entry but no new adapter is
			// set, so the spinner keeps what it showed before.
			ex.printStackTrace();
		}
	}

	public void loadFaculties(String faculties) {  
		facultyNames = new ArrayList();
		facultyNames.add("");
		try {
			JSONObject jsonObject = new JSONObject("{\"infos\":" + faculties + "}");
			JSONArray jsonArray = jsonObject.getJSONArray("infos");

			for (int i = 0; i < jsonArray.length(); i++) {
				
				JSONObject temp = (JSONObject) jsonArray.opt(i);
				
				facultyIds.put(temp.getString("FACULTY_NAME"), temp.getString("FACULTY_ID"));
				facultyNames.add(temp.getString("FACULTY_NAME"));
			}
			// Faculties feed the suggestion list that SearchTextWatcher filters, not a spinner.
			facultyAdapter = new StringListAdapter(context, facultyNames);
			suggestionList.setAdapter(facultyAdapter);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void loadBuildings(String buildings) {  
		buildingNames = new ArrayList();
		buildingNames.add("");
		try {
			JSONObject jsonObject = new JSONObject("{\"infos\":" + buildings + "}");
			JSONArray jsonArray = jsonObject.getJSONArray("infos");
			
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject temp = (JSONObject) jsonArray.opt(i);
				buildingIds.put(temp.getString("BUILDING_NAME"), temp.getString("BUILDING_ID"));
				buildingNames.add(temp.getString("BUILDING_NAME"));
			}
			buildingAdapter = new ArrayAdapterSpinner(context, android.R.layout.simple_spinner_item, buildingNames);
			buildingSpinner.setPrompt(context.getResources().getString(R.string.OPTION_SELECT_BUILDERING));
			buildingSpinner.setSelection(0);
			buildingSpinner.setAdapter(buildingAdapter);
			buildingSpinner.setOnItemSelectedListener(new EmptyItemSelectedListener(this));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The education spinner, suggestion list, search box and clear button must already be
	 * assigned, since listeners are attached here and the load task fills them when it finishes.
	 */
	public void setup(Context context) {
		this.context = context;
		
		new FormDataLoadTask(this).execute("");

		searchInput.addTextChangedListener(new SearchTextWatcher(this));

		educationSpinner.setOnItemSelectedListener(new EmptyItemSelectedListener(this));
		suggestionList.setOnItemClickListener(new SuggestionClickListener(this));
		clearButton.setOnClickListener(new SearchClearClickListener(this));
	}

	public void setupSexSelection(Context context) {
		this.context = context;
		new BuildingLoadTask(this).execute("");
		
		radioOnIcon = context.getResources().getDrawable(R.drawable.personal_info_radio1);
		// setCompoundDrawables, used by SexCheckedChangeListener, draws a drawable only within its
		// bounds, so each icon gets bounds of its minimum size here.
		radioOnIcon.setBounds(0, 0, radioOnIcon.getMinimumWidth(), radioOnIcon.getMinimumHeight());
		radioOffIcon = context.getResources().getDrawable(R.drawable.personal_info_radio2);
		radioOffIcon.setBounds(0, 0, radioOffIcon.getMinimumWidth(), radioOffIcon.getMinimumHeight());

		maleIcon = context.getResources().getDrawable(R.drawable.sex1_p);
		maleIcon.setBounds(0, 0, maleIcon.getMinimumWidth(), maleIcon.getMinimumHeight());
		femaleIcon = context.getResources().getDrawable(R.drawable.sex2_p);
		femaleIcon.setBounds(0, 0, femaleIcon.getMinimumWidth(), femaleIcon.getMinimumHeight());

		sexGroup.setOnCheckedChangeListener(new SexCheckedChangeListener(this));
	}

	public void clearSearch() {
		searchInput.setText("");
	}
	
	/*
	 * 第二页验证
	 */
	public boolean validateFaculty() {
		// Returns true on the first failing check after showing its toast, so callers proceed only
		// on false.
		boolean result = false;
		if (educationSpinner.getSelectedItem() == null || StringValidator.isEmpty(educationSpinner.getSelectedItem().toString())) {
			new DialogHelper().showToast(context, "请选择学历！");
			result = true;
		} else if (StringValidator.isEmpty(searchInput.getText().toString())) {
			new DialogHelper().showToast(context, "请输入专业！");
			result = true;
		} else if (StringValidator.isEmpty((String) facultyIds.get(searchInput.getText().toString()))) {
			// The typed text must exactly equal a loaded faculty name; text typed without picking
			// a suggestion usually has no id and fails here.
			new DialogHelper().showToast(context, "您输入的院系不存在请重新选择");
			result = true;
		}
		return result;
	}

	/**
	 * Call only after validateFaculty returned false; with a blank education selection
	 * educationIds.get returns null and toString throws.
	 */
	public void saveFaculty() {
		ComplementInfoData.facultyId = (String) facultyIds.get(searchInput.getText().toString());
		ComplementInfoData.facultyName = searchInput.getText().toString();
		ComplementInfoData.education = educationIds.get(educationSpinner.getSelectedItem().toString()).toString();
		ComplementInfoData.educationName = educationSpinner.getSelectedItem().toString();
	}

	public boolean validateBasicInfo() {
		boolean result = false;
		// Every check shows the same toast and stops at the first failure; nickname and age are
		// not checked.
		if (StringValidator.isEmpty(nameInput.getText().toString())) {

			result = true;
			new DialogHelper().showToast(context, "别急，请将以上信息填写完整，才能完成信息补全！");

		} else if (StringValidator.isEmpty(ComplementInfoData.tel)){
			// The phone comes from ComplementInfoData.tel, not from an input on this form, so it
			// must already be stored there.
			result = true;
			new DialogHelper().showToast(context, "别急，请将以上信息填写完整，才能完成信息补全！");

		} else if (!StringValidator.isIdCardNumber(idCardInput.getText().toString())) {

			result = true;
			new DialogHelper().showToast(context, "别急，请将以上信息填写完整，才能完成信息补全！");

		}else  if(StringValidator.isEmpty(studentNoInput.getText().toString())) {

					result = true;
					new DialogHelper().showToast(context, "别急，请将以上信息填写完整，才能完成信息补全！");

				}
			else if (StringValidator.isEmpty(addressInput.getText().toString())) {

				result = true;
				new DialogHelper().showToast(context, "别急，请将以上信息填写完整，才能完成信息补全！");

			} else if (buildingSpinner.getSelectedItem() == null || StringValidator.isEmpty(buildingSpinner.getSelectedItem().toString())) {
				result = true;
				new DialogHelper().showToast(context, "别急，请将以上信息填写完整，才能完成信息补全！");
			}
		return result;
	}

	/**
	 * Call only after validateBasicInfo returned false, because a blank building selection has no
	 * entry in buildingIds and the last line would throw.
	 */
	public void saveBasicInfo() {
		ComplementInfoData.name = nameInput.getText().toString();
		ComplementInfoData.nickname = nicknameInput.getText().toString();
		ComplementInfoData.age = ageInput.getText().toString();
		ComplementInfoData.userId = AppConfig.userId;
		ComplementInfoData.gender = sexCode;
		ComplementInfoData.idCard = idCardInput.getText().toString();
		ComplementInfoData.studentNo = studentNoInput.getText().toString();
		ComplementInfoData.address = addressInput.getText().toString();
		ComplementInfoData.buildingName = buildingSpinner.getSelectedItem().toString();
		ComplementInfoData.buildingId = buildingIds.get(buildingSpinner.getSelectedItem().toString()).toString();
	}
}
