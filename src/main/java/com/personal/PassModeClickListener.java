/*
 * Drives the password page's two-mode picker and its next button. Tapping an icon swaps both icon
 * images, the description text and the box background, and sets activity.mode to 0 or 1. The next
 * button opens PersonalEditPass for mode 0. For mode 1 it checks the stored net code and school
 * id, then opens PersonalKDPass or shows a notice dialog.
 */
package com.personal;

import android.view.View;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.landerex.DialogHelper;
import com.landerex.AppConfig;

// 点击事件监听器
class PassModeClickListener implements View.OnClickListener {

	final PersonalPassActivity activity;

	PassModeClickListener(PersonalPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 模式切换部分
		case R.id.iv_rjmm:
			// The mode check skips redrawing when the icon already selected is tapped again.
			if (activity.mode != 0) {
				activity.rjmmImage.setImageResource(R.drawable.rjpass_click);
				activity.kdmmImage.setImageResource(R.drawable.kdpass);
				activity.passBox.setText(activity.softwareDesc);
				activity.passBox.setBackgroundResource(R.drawable.rjbox);
				activity.mode = 0;
			}
			break;

		case R.id.iv_kdmm:
			if (activity.mode != 1) {
				activity.rjmmImage.setImageResource(R.drawable.rjpass);
				activity.kdmmImage.setImageResource(R.drawable.kdpass_click);
				activity.passBox.setText(activity.broadbandDesc);
				activity.passBox.setBackgroundResource(R.drawable.kdbox);
				activity.mode = 1;
			}
			break;
		// Any mode other than 0 or 1 leaves the next button doing nothing.
		case R.id.bt_next:
			// 去往密码修改模块
			if (activity.mode == 0) {
				// 应用系统密码修改
				ActivityNavigator.startLeft(activity.activity, PersonalEditPass.class, null, true);
			} else if (activity.mode == 1) {
				// 上网密码修改
				if (AppConfig.netCode != null && !AppConfig.netCode.equals("")) {
					// 部分校区暂不支持修改上网密码
					if (AppConfig.schoolId.equals("3") || AppConfig.schoolId.equals("10")) {
						// School ids 3 and 10 get a notice dialog instead of the PersonalKDPass
						// page; both dialog buttons only close it.
						activity.dialog = new DialogHelper().showConfirmDialog(activity.activity, "对不起，您的校区暂时不支持修改上网密码？", "关闭", "",
								new PassDialogDismissListener(activity), new PassDialogDismissListener(activity));
					} else {
						// 其他校区进入上网密码修改
						ActivityNavigator.startLeft(activity.activity, PersonalKDPass.class, null, true);
					}
				} else {
					// 未检测到宽带帐号
					activity.dialog = new DialogHelper().showConfirmDialog(activity.activity, "未检测到宽带帐号，您是否以新装宽带？", "关闭", "",
							new PassDialogDismissListener(activity), new PassDialogDismissListener(activity));
					// Reached when netCode is null or blank; the dialog is shown and the value is
					// logged.
					new DialogHelper().logDebug("宽带帐号" + AppConfig.netCode);
				}
			}
			break;
		}
	}
}
