/*
 * Routes taps on the about page's rows: RL_Aboutus opens PersonalAboutUs and RL_agreement opens
 * PersonalAgreement, both through ActivityNavigator.startLeft with no extras. Any other view id is
 * ignored.
 */
package com.personal;

import android.view.View;

import com.colonelnet.R;
import com.common.ActivityNavigator;

class AboutClickListener implements View.OnClickListener {
    /**
     * Kept only so each navigation can start from its act field.
     */
    final PersonalAbout about;

    AboutClickListener(PersonalAbout personalAbout) {
        this.about = personalAbout;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.RL_Aboutus:
                ActivityNavigator.startLeft(about.act,
                        PersonalAboutUs.class, null, false);
                break;
            case R.id.RL_agreement:
                ActivityNavigator.startLeft(about.act,
                        PersonalAgreement.class, null, false);
                break;

            default:
                break;
        }

    }

}
