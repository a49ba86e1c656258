/*
 * Counts spinner selection events into MaintenanceReportFragment.selectCount. Each onItemSelected
 * call adds one, including the initial selection a Spinner reports, and onNothingSelected leaves
 * the count as it is.
 */
package com.jalvenia;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectedCounter implements AdapterView.OnItemSelectedListener
{
  final MaintenanceReportFragment fragment;

  ItemSelectedCounter(MaintenanceReportFragment fragment)
  {
    this.fragment = fragment;
  }


  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    fragment.selectCount++;

  }

  @Override
  public void onNothingSelected(AdapterView<?> parent)
  {

  }

}
