/*
 * Click handler shared by the three cache-clearing buttons: it picks the clear step by the clicked
 * view's id and runs it through the PersonalSets it holds, then shows the same toast; any other id
 * does nothing.
 */
package com.personal;

import android.view.View;

import com.colonelnet.R;
import com.landerex.DialogHelper;
import com.common.FileUtils;

import java.io.File;

class CacheClearListener implements View.OnClickListener {

	final PersonalSets sets;

	CacheClearListener(PersonalSets sets) {
		this.sets = sets;
	}

	@Override
	public void onClick(View v) {
		// 需要根据点击不同的清理按钮进行不同的清理任务
		switch (v.getId()) {
		case R.id.BT_LBT:
			// 轮播专用清理
			sets.clearLbtAndPics();
			new DialogHelper().showToast(sets.context, "师哥已经卖力的帮您将缓存都清除了！");
			break;

		// Deletes the whole directory given by FileUtils.getCacheDir for the context, not a chosen
		// subset of it.
		case R.id.BT_TieZi:
			// 帖子专用清理-清空所有文件内容即可
			FileUtils.deleteFile(new File(FileUtils.getCacheDir(sets.context)));
			new DialogHelper().showToast(sets.context, "师哥已经卖力的帮您将缓存都清除了！");
			break;

		case R.id.BT_KCB:
			// 课程表专用清理
			sets.clearCourseTable();
			new DialogHelper().showToast(sets.context, "师哥已经卖力的帮您将缓存都清除了！");
			break;
		default:
			break;
		}
	}
}
