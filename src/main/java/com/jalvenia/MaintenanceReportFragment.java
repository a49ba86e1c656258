/*
 * Fragment where the user types a fault description and picks an item in a spinner before moving
 * on to MaintenanceNext. It caches its inflated root view for reuse. It wires the submit button to
 * ReportSubmitListener and the spinner to ItemSelectedCounter. descriptionEdit, reportBundle,
 * activity, context and selectCount are package-visible so those listeners can use them. Its
 * lifecycle hooks follow FaqFragment's pattern, but reload has an empty body, so visibility and
 * resume changes start no work.
 */
package com.jalvenia;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.colonelnet.R;

import java.util.ArrayList;

public class MaintenanceReportFragment extends Fragment
{

  private View rootView = null;
  private Button submitButton;
  private Spinner faultSpinner;
  private com.landerex.LoadingDialog progressDialog = null;
  private ArrayList items = new ArrayList();
  private String description = "";
  /**
   * Package-visible so that ItemSelectedCounter can increment it on each spinner selection.
   */
  int selectCount = 0;
  /**
   * Built anew by ReportSubmitListener on each accepted submit and passed to MaintenanceNext.
   */
  Bundle reportBundle;
  EditText descriptionEdit;
  Activity activity;
  Context context;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view;
    // Inflated only on the first call; later calls return the same view object, so its widgets and
    // their contents are reused.
    if (rootView == null)
    {
      rootView = inflater.inflate(R.layout.jalvenia_maintenance_fr2, container, false);
      view = rootView;
    }
    else
    {
      view = rootView != null ? rootView : super.onCreateView(inflater, container, savedInstanceState);
    }
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    if (null != view)
    {
      // activity and context both come from getActivity(). The listeners use them for navigation and toasts.
      activity = getActivity();
      context = getActivity();
      descriptionEdit = (EditText) view.findViewById(R.id.editText1);
      faultSpinner = (Spinner) view.findViewById(R.id.sp_cwdm);
      submitButton = (Button) view.findViewById(R.id.button_in);
      submitButton.setOnClickListener(new ReportSubmitListener(this));
      faultSpinner.setOnItemSelectedListener(new ItemSelectedCounter(this));
    }
  }

  public void reload(boolean lazyLoad, boolean anim)
  {


  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser)
  {
    if (isResumed())
    {
      reload(isVisibleToUser, true);
    }
    super.setUserVisibleHint(isVisibleToUser);
  }

  @Override
  public void onResume()
  {
    if (getUserVisibleHint())
    {
      reload(true, false);
    }
    super.onResume();
  }

  @Override
  public void onPause()
  {
    if (getUserVisibleHint())
    {
      reload(false, false);
    }
    super.onPause();
  }

  @Override
  public void onStop()
  {
    super.onStop();
  }

  @Override
  public void onDestroyView()
  {
    ((ViewGroup) rootView.getParent()).removeView(rootView);
    super.onDestroyView();
  }

  @Override
  public void onDestroy()
  {
    // Only the items list is cleared and dropped here; the view and listener references stay set.
    try
    {
      if (items != null)
      {
        items.clear();
        items = null;
      }
    } catch (Exception e)
    {
      e.printStackTrace();
    }
    super.onDestroy();

  }

}
