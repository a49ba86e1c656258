/*
 * Submit handler for the MaintenanceNext screen that acts only on the BT_tijiao button and starts
 * a SubmitRepairTask only when activity.validateInput() returns false.
 */
package com.jalvenia;

import android.os.AsyncTask;
import android.view.View;

import com.colonelnet.R;

class MaintenanceSubmitClickListener implements View.OnClickListener
{
  final MaintenanceNext activity;

  MaintenanceSubmitClickListener(MaintenanceNext activity)
  {
    this.activity = activity;
  }


  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
      case R.id.BT_tijiao:
        if (!activity.validateInput())
        {
          // A task that has not finished is cancelled first, so its onPostExecute never runs; both
          // branches then start a new task with a single empty argument.
          if (activity.submitTask != null && activity.submitTask.getStatus() != AsyncTask.Status.FINISHED)
          {
            activity.submitTask.cancel(true);
            activity.submitTask = new SubmitRepairTask(activity);
            activity.submitTask.execute(new String[]{""});
          } else
          {
            activity.submitTask = new SubmitRepairTask(activity);
            activity.submitTask.execute(new String[]{""});
          }
        }
        break;

      default:
        break;
    }
  }
}
