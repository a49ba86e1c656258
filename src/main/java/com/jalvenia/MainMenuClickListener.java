/*
 * Routes clicks on BBActivity's menu views by view id. The back view sets AppConfig.targetTab to 3
 * and opens MainActivity from the right, the two info views open PersonalActivity, and rl_idcard
 * opens IdCardActivity. rl_xufei opens Renewal and rl_guzhang opens MaintenanceActivity, but only
 * when AppConfig.netCode holds an account. rl_xinzhuang does not navigate at all and starts an
 * OpenBroadbandCheckTask instead.
 */
package com.jalvenia;

import android.os.AsyncTask;
import android.view.View;

import com.colonelnet.R;
import com.syrirex.photo.IdCardActivity;
import com.main.MainActivity;
import com.landerex.AppConfig;
import com.landerex.DialogHelper;

class MainMenuClickListener implements View.OnClickListener {
    final BBActivity activity;

    MainMenuClickListener(BBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Set before the navigation call, so the value is already in place when
                // MainActivity is started.
                AppConfig.targetTab = 3;
                com.common.ActivityNavigator.startRight(activity.activity,
                        MainActivity.class, null, true);//跳到Main，主面板
                break;
            case R.id.RelativeLayout_Info:
                com.common.ActivityNavigator.startLeft(activity.activity,
                        PersonalActivity.class, null, true);
                break;

            case R.id.iv_info:
                com.common.ActivityNavigator.startLeft(activity.activity,
                        PersonalActivity.class, null, true);
                break;
            case R.id.rl_xinzhuang:
                // A check task that is still pending or running is cancelled first, and AsyncTask
                // then skips its onPostExecute. Either way a fresh task runs with a single
                // empty-string argument.
                if (activity.installCheckTask != null && activity.installCheckTask.getStatus() != AsyncTask.Status.FINISHED) {
                    activity.installCheckTask.cancel(true);
                    activity.installCheckTask = new OpenBroadbandCheckTask(activity);
                    activity.installCheckTask.execute(new String[]{""});
                } else {
                    activity.installCheckTask = new OpenBroadbandCheckTask(activity);
                    activity.installCheckTask.execute(new String[]{""});
                }
                break;
            case R.id.rl_xufei:
                // An empty netCode or the text "null" counts as no account, which shows the
                // toast instead of opening Renewal. netCode must be non-null, since equals is
                // called on it.
                if(!AppConfig.netCode.equals("")&&!AppConfig.netCode.equals("null")){
                    com.common.ActivityNavigator.startLeft(activity.activity,
                            Renewal.class, null, true);
                }else{
                    new DialogHelper().showToast(activity.context,
                            "还没上网账号？快去办理吧！");
                }
                break;
            case R.id.rl_guzhang:
                // Same account test as the rl_xufei case: an empty or "null" netCode shows the
                // toast instead of opening MaintenanceActivity.
                if(!AppConfig.netCode.equals("")&&!AppConfig.netCode.equals("null")){
                    com.common.ActivityNavigator.startLeft(activity.activity,
                            MaintenanceActivity.class, null, true);
                }else{
                    new DialogHelper().showToast(activity.context,
                            "还没上网账号？快去办理吧！");
                }
                break;
            case R.id.rl_idcard:
                com.common.ActivityNavigator.startLeft(activity.activity,
                        IdCardActivity.class, null, true);
                break;
            // Any other view id is ignored.
            default:
                break;
        }
    }
}
