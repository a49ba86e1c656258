package com.personal;

import android.os.Bundle;
import android.view.View;

import com.colonelnet.R;
import com.common.ActivityNavigator;

// 快捷点击监听器
class PersonalInfoClickListener implements View.OnClickListener {

	final PersonalInfo page;

	PersonalInfoClickListener(PersonalInfo page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.LL_phone:
			// 更新手机号
			page.savedState = new Bundle();
			page.savedState.putString("bbgo", "0");
			ActivityNavigator.startLeft(page.activity, PersonalTelEnsure.class, page.savedState, true);
			break;
		case R.id.LL_XH:
			// 更新学号
			ActivityNavigator.startLeft(page.activity, PersonalfixXH.class, null, true);
			break;
		case R.id.LL_room:
			// 更新寝室号
			ActivityNavigator.startLeft(page.activity, PersonalfixRoom.class, null, true);
			break;
		case R.id.LL_building:
			ActivityNavigator.startLeft(page.activity, PersonalfixBuilding.class, null, true);
			break;
		}
	}
}
