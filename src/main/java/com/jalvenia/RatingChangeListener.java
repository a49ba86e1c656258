/*
 * Stores the rating bar value as a score string on MaintenanceEvaluation, and EvaluationSubmitTask
 * sends that string as RATE_STAR.
 */
package com.jalvenia;

import android.widget.RatingBar;

import com.landerex.DialogHelper;

class RatingChangeListener implements android.widget.RatingBar.OnRatingBarChangeListener
{
  final MaintenanceEvaluation evaluation;

  RatingChangeListener(MaintenanceEvaluation evaluation)
  {
    this.evaluation = evaluation;
  }


  @Override
  public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
  {
    // Keeping only the first character drops the fraction: 3.5 becomes "3" and 5.0 becomes "5".
    evaluation.score = String.valueOf(rating).substring(0, 1);
    new DialogHelper().logDebug("现在的等级为 " + "rating=" + evaluation.score + "," + "是否是用户触发 fromUser=" + fromUser);

  }

}
