/*
 * Keeps the form's gender code and the two radio buttons' icons in step with the checked button.
 */
package com.alsafen;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

class SexCheckedChangeListener implements OnCheckedChangeListener {
	ComplementInfoForm form;

	SexCheckedChangeListener(ComplementInfoForm form) {
		this.form = form;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the male and female buttons are matched; any other id, such as spareButton's,
		// leaves sexCode and both icons unchanged.
		if (checkedId == this.form.maleButton.getId()) {
			this.form.sexCode ="1";
			// Each button keeps its gender icon on the left and gets the on or off radio icon on
			// the right; the icons need the bounds set in setupSexSelection.
			this.form.maleButton.setCompoundDrawables(this.form.maleIcon, null, this.form.radioOnIcon, null);
			this.form.femaleButton.setCompoundDrawables(this.form.femaleIcon, null, this.form.radioOffIcon, null);
		} else if (checkedId == this.form.femaleButton.getId()) {
			this.form.sexCode="2";
			this.form.maleButton.setCompoundDrawables(this.form.maleIcon, null, this.form.radioOffIcon, null);
			this.form.femaleButton.setCompoundDrawables(this.form.femaleIcon, null, this.form.radioOnIcon, null);
		}
	}
}
