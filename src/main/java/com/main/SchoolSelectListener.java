/*
 * Receives school spinner selections but does nothing on either callback; getSchoolId reads the
 * spinner's current item directly.
 */
package com.main;

import android.view.View;
import android.widget.AdapterView;

class SchoolSelectListener implements AdapterView.OnItemSelectedListener {
   final RegisterForm form;

   SchoolSelectListener(RegisterForm form) {
      this.form = form;
   }

   @Override
   public void onItemSelected(AdapterView<?> parent, View view, int position,
         long id) {
   }

   @Override
   public void onNothingSelected(AdapterView<?> parent) {

   }
}
