/*
 * Closes the page's alertDialog when the attached view is clicked, so that dialog must be assigned
 * before any click arrives.
 */
package com.alsafen;

import android.view.View;

class DismissClickListener
    implements android.view.View.OnClickListener
{

    final ComplementInfoPage3 page;

    DismissClickListener(ComplementInfoPage3 complementinfopage3)
    {
        super();
        page = complementinfopage3;
    }

    @Override
    public void onClick(View view)
    {
        page.alertDialog.dismiss();
    }
}
