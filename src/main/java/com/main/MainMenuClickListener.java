/*
 * Dispatches MainActivity menu clicks by view id. Some ids open an activity straight away. lly_gz
 * and lly_xf first require a non-empty AppConfig.netCode, and lly_xf and lly_xz hand off to
 * RenewalCheckTask or CheckNewClothesTask, whose replies pick the next screen. Ids not listed fall
 * through the switch with no effect.
 */
package com.main;

import android.os.AsyncTask;
import android.view.View;

import com.jalvenia.MaintenanceActivity;
import com.jalvenia.PersonalActivity;
import com.colonelnet.R;
import com.syrirex.photo.IdCardActivity;
import com.personal.PersonalMain;
import com.landerex.AppConfig;
import com.landerex.DialogHelper;
import com.common.ActivityNavigator;
import com.common.StringValidator;

class MainMenuClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainMenuClickListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.BT_messgae:
			ActivityNavigator.startLeft(activity.activity, PersonalActivity.class,
					null, true);
			break;

		case R.id.lly_dl_wd:
			ActivityNavigator.startLeft(activity.activity, PersonalMain.class, null,
					true);
			break;

		case R.id.bt_reset_sfz:
			AppConfig.registrationStep = 2;
			ActivityNavigator.startLeft(activity.activity, IdCardActivity.class, null,
					true);
			break;

		case R.id.iv_grkd:
			ActivityNavigator.startLeft(activity.activity, com.jalvenia.BBActivity.class,
					null, true);
			break;

		case R.id.lly_gz:
			// An empty netCode and the literal text "null" both count as having no account. A null
			// netCode would throw here.
			if (AppConfig.netCode.equals("") || AppConfig.netCode.equals("null")) {
				(new DialogHelper())
						.showToast(activity.context, "还没上网账号？快去办理吧！");
			} else {
				ActivityNavigator.startLeft(activity.activity,
						MaintenanceActivity.class, null, true);
			}
			break;

		case R.id.lly_xf:
			if (AppConfig.netCode.equals("") || AppConfig.netCode.equals("null")) {
				(new DialogHelper())
						.showToast(activity.context, "还没上网账号？快去办理吧！");
			} else {
				(new RenewalCheckTask(activity))
						.execute(new String[] { "" });
			}
			break;

		case R.id.lly_xz:
			// Without a memberSfz the server check is skipped. The notice is shown at once, and
			// its button opens NewClothes1 through NewClothesDismissListener.
			if (StringValidator.isNotEmptyOrNull(AppConfig.memberSfz)) {

				// An unfinished earlier check is cancelled first, so its onPostExecute never runs
				// and cannot show a second dialog. Both branches then store and start a fresh
				// task.
				if (activity.newClothesTask != null
						&& activity.newClothesTask.getStatus() != AsyncTask.Status.FINISHED) {
					activity.newClothesTask.cancel(true);
					activity.newClothesTask = new CheckNewClothesTask(activity);
					activity.newClothesTask.execute(new String[] { "" });
				} else {
					activity.newClothesTask = new CheckNewClothesTask(activity);
					activity.newClothesTask.execute(new String[] { "" });
				}
			} else {
				activity.dialog = (new DialogHelper())
						.showConfirmDialog(
								activity.context,
								activity.getResources().getString(
										R.string.boardband_xintishi), "我知道了",
								"", new NewClothesDismissListener(this), null);
			}
			break;
		}

	}

}
