/*
 * Button handler for the dialog built in PayResultTask: it dismisses payGo.dialog and opens
 * MainActivity through ActivityNavigator.startLeft with no extras.
 */
package com.jalvenia;

import android.view.View;

import com.main.MainActivity;
import com.common.ActivityNavigator;

class PayResultDismissListener implements View.OnClickListener
{
  final PayResultTask task;

  PayResultDismissListener(PayResultTask task)
  {
    this.task = task;
  }


  @Override
  public void onClick(View v)
  {
    task.payGo.dialog.dismiss();
    ActivityNavigator.startLeft(task.payGo.activity, MainActivity.class, null, true);
  }

}
