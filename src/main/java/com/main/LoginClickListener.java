/*
 * Opens the login screen through ActivityNavigator, using the activity held by reg, when the login
 * button is clicked; clicks on any other view are ignored.
 */
package com.main;

import android.view.View;

import com.colonelnet.R;
import com.common.ActivityNavigator;

class LoginClickListener implements View.OnClickListener {
   final MainReg reg;

   LoginClickListener(MainReg reg) {
      this.reg = reg;
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.bt_login:
            ActivityNavigator.startLeft(reg.activity, MainLogin.class, null,
                  true);
            break;
         default:
            break;
      }
   }

}
