/*
 * Collects a new member's details (name, gender, ID number, optional student number, building,
 * room, password twice, a set and a discount package) and checks them before submission. onCreate
 * inflates the layout, initViews binds fields and listeners, and a NewClothesLoadTask is started.
 * loadSets, loadPackages, loadBuildings and loadLbName each parse a JSON reply with an "infos"
 * array into spinner entries, parallel row lists or the fee text. validateForm rejects the prompt
 * entries as selections. submitInfo restarts a SubmitInfoTask, goToConfirm opens NewClothesConfirm
 * with BU_ID, and onDestroy cancels pending tasks and drops the lists.
 */
package com.jalvenia;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;
import com.common.ArrayAdapterSpinner;
import com.common.StringValidator;
import com.main.MainActivity;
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

public class NewClothes extends Activity
{
  Context context;
  Activity activity;
  TextView payAmountText;
  TextView openingFeeText;
  EditText nameEdit;
  EditText idCardEdit;
  EditText studentIdEdit;
  private RelativeLayout studentIdLayout;
  EditText roomEdit;
  EditText passwordEdit;
  private EditText confirmPasswordEdit;
  Spinner setSpinner;
  Spinner discountSpinner;
  private Spinner genderSpinner;
  Spinner buildingSpinner;
  private Button submitButton;
  /**
   * Maps each building name shown in buildingSpinner to its BUILDING_ID, with the prompt entry
   * mapped to an empty id; a repeated name overwrites the earlier id.
   */
  public Map buildingIdMap = new HashMap();
  LoadingDialog loadingDialog = null;
  AlertDialog alertDialog = null;
  public List buildingList;
  public ArrayAdapter buildingAdapter;
  /**
   * Set rows in reply order; setsNames holds the same names shifted by one because its first entry
   * is the prompt, so spinner position p matches setsList index p - 1.
   */
  ArrayList<Map<String, String>> setsList = new ArrayList<Map<String, String>>();
  /**
   * Package rows; packageNames has no prompt entry, so on a successful load the discount spinner
   * position equals the packageList index.
   */
  ArrayList<Map<String, String>> packageList = new ArrayList<Map<String, String>>();
  private ArrayList setsNames = new ArrayList();
  ArrayList packageNames = new ArrayList();
  String selectedSetsName = "";

  int selectedSetsIndex = 0;
  int selectedPackIndex = 0;
  String memberName;
  String room;
  /**
   * validateForm treats "0" as no gender chosen and refuses the form while it holds this value.
   */
  String genderCode = "0";
  boolean namePending = true;
  /**
   * Cleared by initViews when AppConfig.memberSfz already has a value and the ID field is locked
   * to it.
   */
  boolean idCardEditable = true;
  String buildingName;
  String idCardNumber;
  String studentNo;
  String buildingId;
  private NewClothesLoadTask setsLoadTask;
  LoadSetsTask packageLoadTask;
  SubmitOrderTask submitOrderTask;
  SubmitInfoTask submitInfoTask;
  IdCheckTask idCheckTask;

  /**
   * A null token is ignored; HIDE_NOT_ALWAYS hides the keyboard unless it was shown with
   * SHOW_FORCED.
   */
  private void hideKeyboard(IBinder token)
  {
    if (token != null)
    {
      InputMethodManager imm = (InputMethodManager)super.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  /**
   * Returns true only when the focused view is an EditText and the touch lies outside its box; a
   * null or non-EditText view gives false. Example: an EditText at left 40, top 200, 300 wide and
   * 60 high spans 40..340 by 200..260, so a touch at (100, 270) is outside and returns true.
   * Comparisons are strict, so a touch exactly on an edge also counts as outside.
   */
  private boolean isTouchOutsideEditText(View v, MotionEvent event)
  {
    boolean touchOutside = false;
    
    if ((v != null) && ((v instanceof EditText)))
    {
      int[] l = { 0, 0 };
      v.getLocationInWindow(l);
      int left = l[0];
      int top = l[1];
      int bottom = top + v.getHeight();
      int right = left + v.getWidth();
      
      if (!((event.getX() > left) && (event.getX() < right) && (event.getY() > top) && (event.getY() < bottom)))
      {
        touchOutside = true;
      }
    }
    return touchOutside;
  }

  private void initViews() 
  {
	  // Any exception while binding views shows a toast and navigates to MainLogin, leaving the
	  // remaining fields unassigned.
	  try {
	      payAmountText = (TextView)findViewById(R.id.tv_jfje);
	      openingFeeText = (TextView)findViewById(R.id.tv_khf);
	      nameEdit = (EditText)findViewById(R.id.ET_xm);
	      nameEdit.setOnFocusChangeListener(new NameFocusListener(this));
	      idCardEdit = (EditText)findViewById(R.id.ET_sfz);
	      
	      // When the logged-in member already has an ID number, the field is disabled and
	      // prefilled with it; otherwise it starts empty and editable.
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
	      idCardEdit.setOnFocusChangeListener(new IdFocusListener(this));
	      
	      studentIdEdit = (EditText)findViewById(R.id.ET_xh);
	      studentIdLayout = (RelativeLayout)findViewById(R.id.RL_xh);
	          
	      // validateForm uses the same schoolId check, so the student number row is both shown and
	      // required only for these two ids.
	      if ((AppConfig.schoolId.equals("3")) || (AppConfig.schoolId.equals("10")))
	      studentIdLayout.setVisibility(View.VISIBLE);
	      else 
	      {
	        studentIdLayout.setVisibility(View.GONE);
	      }
	      roomEdit = (EditText)findViewById(R.id.ET_room);
	      passwordEdit = (EditText)findViewById(R.id.ET_net_password);
	      confirmPasswordEdit = (EditText)findViewById(R.id.ET_net_password2);
	      setSpinner = (Spinner)findViewById(R.id.sp_taocan);
	      discountSpinner = (Spinner)findViewById(R.id.sp_youhui);
	      buildingSpinner = (Spinner)findViewById(R.id.SP_build);
	      genderSpinner = (Spinner)findViewById(R.id.SP_xb);
	      // initGenderSpinner needs genderSpinner and context, so it must run after the lookup
	      // above; context is set in onCreate before initViews runs.
	      initGenderSpinner();
	      
	      submitButton = (Button)findViewById(R.id.button_in);
	      submitButton.setOnClickListener(new SubmitClickListener(this));
	      setSpinner.setOnItemSelectedListener(new SetsSelectListener(this));
	      discountSpinner.setOnItemSelectedListener(new PackSelectListener(this));
	  } catch (Exception e) {
		  new DialogHelper().showToast(context, "数据获取异常请重新登录");
		  ActivityNavigator.startLeft(activity, MainLogin.class, null, true);
		  e.printStackTrace();
	  }
  }

  /**
   * Rebuilds setsList and setsNames from scratch with the prompt first. Example: a reply with sets
   * A and B gives setsNames [prompt, A, B] and setsList [row A, row B]. A row missing a key
   * throws, leaving setsList with the rows read so far while the spinner keeps its previous
   * adapter.
   */
  @SuppressWarnings("unchecked")
final void loadSets(String response)
  {
    try
    {
      this.setsList = new ArrayList();
      this.setsNames = new ArrayList();
      this.setsNames.add("请选择一个套餐类型");
      JSONObject jsonObject = new JSONObject(response);
      JSONArray jsonArray = jsonObject.getJSONArray("infos");
      
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject jSonObjRank = (JSONObject)jsonArray.opt(i);

        Map map = new HashMap();
        map.put("SETS_SCHOOL_ID",jSonObjRank.getString("SETS_SCHOOL_ID"));
        map.put("SCHOOL_NAME", jSonObjRank.getString("SCHOOL_NAME"));
        map.put("SETS_ID", jSonObjRank.getString("SETS_ID"));
        map.put("SETS_NAME", jSonObjRank.getString("SETS_NAME"));
        map.put("SETS_DESCRIPTION", jSonObjRank.getString("SETS_DESCRIPTION"));
        map.put("SETS_PRICE_MONTH", jSonObjRank.getString("SETS_PRICE_MONTH"));
        map.put("SETS_PRICE_PACKAGE", jSonObjRank.getString("SETS_PRICE_PACKAGE"));
        map.put("SETS_PRICE_UNIT", jSonObjRank.getString("SETS_PRICE_UNIT"));
        map.put("SETS_NET_SPEED", jSonObjRank.getString("SETS_NET_SPEED"));
        map.put("SETS_ZT", jSonObjRank.getString("SETS_ZT"));
        
        this.setsList.add(map);
        this.setsNames.add(jSonObjRank.getString("SETS_NAME"));
      }
      ArrayAdapterSpinner adapter = new ArrayAdapterSpinner(this.context, android.R.layout.simple_spinner_item, this.setsNames);
      this.setSpinner.setPrompt(this.context.getResources().getString(R.string.OPTION_SELECT_TAOCAN));
      this.setSpinner.setSelection(0);
      this.setSpinner.setAdapter(adapter);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * On success packageNames and packageList line up one to one with no prompt entry; any failure,
   * including malformed JSON or a missing key, falls into the catch block below.
   */
  @SuppressWarnings("unchecked")
final void loadPackages(String response)
  {
    try
    {
      this.packageList = new ArrayList();
      this.packageNames = new ArrayList();

      JSONObject jSonObj = new JSONObject(response);
      JSONArray jSonArr = jSonObj.getJSONArray("infos");
      for (int i = 0; i < jSonArr.length(); i++) {
        JSONObject jSonObjRank = (JSONObject)jSonArr.opt(i);

        Map map = new HashMap();
        map.put("PACK_ID", jSonObjRank.getString("PACK_ID"));
        map.put("PACK_NAME", jSonObjRank.getString("PACK_NAME"));
        map.put("PACK_PRICE", jSonObjRank.getString("PACK_PRICE"));
        map.put("PACK_ZT", jSonObjRank.getString("PACK_ZT"));
        map.put("SETS_ID", jSonObjRank.getString("SETS_ID"));

        this.packageList.add(map);
        this.packageNames.add(jSonObjRank.getString("PACK_NAME"));
      }
      ArrayAdapterSpinner adapter = new ArrayAdapterSpinner(this.context, android.R.layout.simple_spinner_item, this.packageNames);
      this.discountSpinner.setPrompt(this.context.getResources().getString(R.string.OPTION_SELECT_YOUHUI));
      this.discountSpinner.setSelection(0);
      this.discountSpinner.setAdapter(adapter);
    } catch (Exception e) {
      // The fallback gives the spinner one empty entry and packageList one row priced "0", so
      // indexes still match, and validateForm refuses that empty selection. selectedSetsName is
      // also reset.
      this.packageNames = new ArrayList();
      this.packageNames.add("");
      ArrayAdapterSpinner adapter = new ArrayAdapterSpinner(this.context, android.R.layout.simple_spinner_item, this.packageNames);
      this.discountSpinner.setPrompt(this.context.getResources().getString(R.string.OPTION_SELECT_YOUHUI));
      this.discountSpinner.setSelection(0);
      this.discountSpinner.setAdapter(adapter);
      this.selectedSetsName = "";
      this.packageList = new ArrayList();
      HashMap map = new HashMap();
      map.put("PACK_ID", "");
      map.put("PACK_NAME", "");
      map.put("PACK_PRICE", "0");
      map.put("PACK_ZT", "");
      map.put("SETS_ID", "");
      this.packageList.add(map);
      e.printStackTrace();
    }
  }

  /**
   * Returns true when the form fails, not when it passes. Checks run in order and stop at the
   * first failure, so only that message is shown; failures without their own message use the
   * defaults below. Example: matching five-character passwords stop at the first length check and
   * show the password message.
   */
  final boolean validateForm() {
    boolean validationFailed = false;
    String errorMessage = "请正确填写以上信息";
    String buttonText = "知道了";

    if (StringValidator.isEmpty(this.nameEdit.getText().toString())) {
      validationFailed = true;
    } else if (!StringValidator.isWord(this.nameEdit.getText().toString())) {
      validationFailed = true;
    } else if (this.genderCode.equals("0")) {
      validationFailed = true;
    } else if (!StringValidator.isIdCardNumber(this.idCardEdit.getText().toString())) {
      validationFailed = true;
      errorMessage = "身份证格式有误！";
    } else if (((AppConfig.schoolId.equals("3")) || (AppConfig.schoolId.equals("10"))) && 
      (StringValidator.isEmpty(this.studentIdEdit.getText().toString()))) {
      validationFailed = true;
    } else if (this.buildingSpinner.getSelectedItem() == null
      || this.buildingSpinner.getSelectedItem().toString().equals("请选择您的公寓楼号")) {
      // The prompt entry that loadBuildings puts first counts as no choice; a null selection
      // covers a spinner whose building adapter never loaded.
      validationFailed = true;
    } else if (StringValidator.isEmpty(this.roomEdit.getText().toString())) {
      validationFailed = true;
    } else if (!StringValidator.isWord(this.roomEdit.getText().toString())) {
      validationFailed = true;
    } else if (this.passwordEdit.getText().length() < 6) {
      validationFailed = true;
      errorMessage = "请输入正确的密码";
    } else if (this.confirmPasswordEdit.getText().length() < 6) {
      validationFailed = true;
      errorMessage = "请输入正确的密码";
    } else if (!this.confirmPasswordEdit.getText().toString()
      .equals(this.passwordEdit.getText().toString())) {
      validationFailed = true;
      errorMessage = "两次输入的密码不一致！ ";
    } else if (this.setSpinner.getSelectedItem() == null
      || this.setSpinner.getSelectedItem().toString().equals("请选择一个套餐类型")) {
      validationFailed = true;
      errorMessage = "同学不要急，选一个套餐类型吧！";
      buttonText = "好的";
    } else if (this.discountSpinner.getSelectedItem() == null
      || this.discountSpinner.getSelectedItem().toString().equals("")) {
      validationFailed = true;
      errorMessage = "优惠价格处不能为空！";
      buttonText = "好的";
    }

    // The dialog is kept in alertDialog, and both its buttons get a DismissClickListener2 bound to
    // this activity.
    if (validationFailed) {
      this.alertDialog = new DialogHelper().showConfirmDialog(this.context, 
        errorMessage, buttonText, "", new DismissClickListener2(this), 
        new DismissClickListener2(this));
    }
    return validationFailed;
  }

  /**
   * Passes the business id as BU_ID together with back set to "newGO" for the confirm screen.
   */
  final void goToConfirm(String buId)
  {
    Bundle param = new Bundle();
    param.putString("BU_ID", buId);
    param.putString("back", "newGO");

    ActivityNavigator.startLeft(this.activity, NewClothesConfirm.class, 
      param, false);
  }

  /**
   * An unfinished SubmitInfoTask is cancelled before a new one starts, so AsyncTask delivers
   * onPostExecute only for the latest submission; the cancelled one gets onCancelled instead.
   */
  final void submitInfo()
  {
    if ((this.submitInfoTask != null) && 
      (this.submitInfoTask.getStatus() != AsyncTask.Status.FINISHED)) this.submitInfoTask.cancel(true);
    this.submitInfoTask = new SubmitInfoTask(this);
    this.submitInfoTask.execute(new String[] { "" });
  }

  /**
   * Scans every row and sets the fee text from each one whose DIFFERENT_LBID equals
   * AppConfig.schoolId; with several matches the last wins, with none the text is left unchanged.
   */
  @SuppressWarnings("unchecked")
final void loadLbName(String response)
  {
    try
    {
      JSONObject jSonObj = new JSONObject(response);
      JSONArray jSonArr = jSonObj.getJSONArray("infos");
      for (int i = 0; i < jSonArr.length(); i++) {
        JSONObject jSonObjRank = (JSONObject)jSonArr.opt(i);

        if (AppConfig.schoolId.equals(jSonObjRank.getString("DIFFERENT_LBID"))) {
          new DialogHelper().logDebug("学校" + AppConfig.schoolId + "-开户费 " + 
            jSonObjRank.getString("DIFFERENT_LBID"));
          this.openingFeeText.setText(jSonObjRank.getString("DIFFERENT_LBNAME"));
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Position 0 is the prompt and positions 1 and 2 are the two genders; the selection listener is
   * attached after the adapter is set.
   */
  public void initGenderSpinner() {
    List list = new ArrayList();

    list.add("请选择您的性别");

    list.add("男");

    list.add("女");

    ArrayAdapterSpinner adapter = new ArrayAdapterSpinner(this.context, android.R.layout.simple_spinner_item, list);
    this.genderSpinner.setPrompt(this.context.getResources().getString(R.string.OPTION_SELECT_XB));
    this.genderSpinner.setSelection(0);
    this.genderSpinner.setAdapter(adapter);
    this.genderSpinner.setOnItemSelectedListener(new GenderSelectListener(this));
  }

  /**
   * Example: a reply [{"BUILDING_NAME":"X","BUILDING_ID":"7"}] yields buildingList [prompt, X] and
   * maps X to 7. buildingIdMap is never cleared, so entries from earlier calls remain. The list
   * and prompt are set before the try, but the spinner adapter is replaced only when parsing
   * succeeds.
   */
  @SuppressWarnings("unchecked")
public void loadBuildings(String response)
  {
    this.buildingList = new ArrayList();
    this.buildingList.add("请选择您的公寓楼号");
    this.buildingIdMap.put("请选择您的公寓楼号", "");
    try
    {
      // the building list arrives as a bare JSON array
      response = "{\"infos\":" + response + "}";
      JSONObject jSonObj = new JSONObject(response);
      JSONArray jSonArr = jSonObj.getJSONArray("infos");
      for (int i = 0; i < jSonArr.length(); i++) {
        JSONObject jSonObjRank = (JSONObject)jSonArr.opt(i);

        this.buildingIdMap.put(
          jSonObjRank.getString("BUILDING_NAME"), 
          jSonObjRank.getString("BUILDING_ID"));

        this.buildingList.add(
          jSonObjRank.getString("BUILDING_NAME"));
      }
      this.buildingAdapter = new ArrayAdapterSpinner(this.context, android.R.layout.simple_spinner_item, 
        this.buildingList);
      this.buildingSpinner.setPrompt(this.context.getResources().getString(R.string.OPTION_SELECT_BUILDERING));
      this.buildingSpinner.setSelection(0);
      this.buildingSpinner.setAdapter(this.buildingAdapter);
      this.buildingSpinner.setOnItemSelectedListener(new EmptyItemSelectListener(this));
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Only ACTION_DOWN is examined, and the event always continues to super, so the touched view
   * still receives it after the keyboard is hidden.
   */
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      View v = getCurrentFocus();
      if (isTouchOutsideEditText(v, ev)) {
        hideKeyboard(v.getWindowToken());
      }
    }

    return super.dispatchTouchEvent(ev);
  }

  /**
   * requestWindowFeature has to run before setContentView, or Android throws when the feature is
   * requested.
   */
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    setContentView(R.layout.jalvenia_newclothes_00);

    this.activity = this;
    this.context = this;
    AppManager.getInstance().addActivity(this);

    initViews();

    if ((this.setsLoadTask != null) && 
      (this.setsLoadTask.getStatus() != AsyncTask.Status.FINISHED)) {
      this.setsLoadTask.cancel(true);
      this.setsLoadTask = new NewClothesLoadTask(this);
      this.setsLoadTask.execute(new String[] { "" });
    } else {
      this.setsLoadTask = new NewClothesLoadTask(this);
      this.setsLoadTask.execute(new String[] { "" });
    }
  }

  /**
   * Pending set, package and order tasks are cancelled before the lists are cleared and nulled;
   * any exception here is caught so super.onDestroy always runs.
   */
  protected void onDestroy()
  {
    try
    {
      if ((this.setsLoadTask != null) && 
        (this.setsLoadTask.getStatus() != AsyncTask.Status.FINISHED)) this.setsLoadTask.cancel(true);
      if ((this.packageLoadTask != null) && 
        (this.packageLoadTask.getStatus() != AsyncTask.Status.FINISHED)) this.packageLoadTask.cancel(true);
      if ((this.submitOrderTask != null) && 
        (this.submitOrderTask.getStatus() != AsyncTask.Status.FINISHED)) this.submitOrderTask.cancel(true);
      if (this.setsNames != null) {
        this.setsNames.clear();
        this.setsNames = null;
      }
      if (this.packageNames != null) {
        this.packageNames.clear();
        this.packageNames = null;
      }
      if (this.setsList != null) {
        this.setsList.clear();
        this.setsList = null;
      }
      if (this.packageList != null) {
        this.packageList.clear();
        this.packageList = null;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    super.onDestroy();
  }

  /**
   * A first back press opens MainActivity through startRight instead of finishing this screen;
   * repeats and other keys get the default handling.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean used = false;
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
      used = true;
      ActivityNavigator.startRight(this.activity, MainActivity.class, 
        null, true);
    } else {
      used = super.onKeyDown(keyCode, event);
    }
    return used;
  }
}
