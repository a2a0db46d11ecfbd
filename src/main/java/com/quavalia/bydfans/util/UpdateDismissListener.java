/*
 * Later button of the update dialog: on a forced update, isSure equal to "1", it ends the app's
 * own process; otherwise the offer is dropped and marked as checked.
 */
package com.quavalia.bydfans.util;

import android.os.Process;

import com.quavalia.bydfans.commentbase.model.VersionBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.widget.ConfirmDialog;
import com.quavalia.bydfans.widget.ConfirmDialog.DialogClickListener;

final class UpdateDismissListener implements DialogClickListener {

	final VersionBean updateInfo;

	public UpdateDismissListener(VersionBean updateInfo) {
		this.updateInfo = updateInfo;
	}

	@Override
	public void onClick(ConfirmDialog dialog, int which, Object obj) {
		dialog.dismiss();
		// "1".equals avoids a NullPointerException when isSure is null.
		if ("1".equals(updateInfo.getIsSure())) {// 强行更新
			Process.killProcess(Process.myPid());
		} else {
			TApplication.versionInfo = null;
			TApplication.updateChecked = true;
		}
	}

}
