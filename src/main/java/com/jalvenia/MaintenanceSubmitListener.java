/*
 * Click handler on the evaluation screen's button_in that sends the rating through a new
 * EvaluationSubmitTask. A task that has not finished is cancelled first, so only the newest
 * submission reaches handleEvaluationResult. submitEvaluation ignores the empty string argument.
 */
package com.jalvenia;

import android.os.AsyncTask;
import android.view.View;

import com.colonelnet.R;

class MaintenanceSubmitListener implements View.OnClickListener
{
  final MaintenanceEvaluation evaluation;

  MaintenanceSubmitListener(MaintenanceEvaluation evaluation)
  {
    this.evaluation = evaluation;
  }


  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
      case R.id.button_in:
        if (evaluation.submitTask != null && evaluation.submitTask.getStatus() != AsyncTask.Status.FINISHED)
        {
          evaluation.submitTask.cancel(true);
          evaluation.submitTask = new EvaluationSubmitTask(evaluation);
          evaluation.submitTask.execute("");
        } else
        {
          evaluation.submitTask = new EvaluationSubmitTask(evaluation);
          evaluation.submitTask.execute("");
        }
        break;

      default:
        break;
    }
  }

}
