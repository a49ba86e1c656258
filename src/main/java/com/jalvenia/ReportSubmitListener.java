/*
 * Submit handler on MaintenanceReportFragment. When the description text is non-empty, it stores
 * the text under GZNR in a new Bundle, keeps that Bundle as fragment.reportBundle and opens
 * MaintenanceNext with it. Otherwise it shows a toast asking the user to describe the network
 * fault.
 */
package com.jalvenia;

import android.os.Bundle;
import android.view.View;

import com.colonelnet.R;
import com.landerex.DialogHelper;
import com.common.ActivityNavigator;
import com.common.StringValidator;

class ReportSubmitListener implements View.OnClickListener
{
  final MaintenanceReportFragment fragment;

  ReportSubmitListener(MaintenanceReportFragment fragment)
  {
    this.fragment = fragment;
  }


  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
      case R.id.button_in:
        if (StringValidator.isNotEmptyOrNull(fragment.descriptionEdit.getText().toString()))
        {
          fragment.reportBundle = new Bundle();
          fragment.reportBundle.putString("GZNR", fragment.descriptionEdit.getText().toString());
          ActivityNavigator.startLeft(fragment.activity, MaintenanceNext.class, fragment.reportBundle, false);
        } else
        {
          new DialogHelper().showToast(fragment.context, "请描述您的网络故障，这有助于装维人员为您进行故障排除");
        }
        break;

      default:
        break;
    }
  }

}
