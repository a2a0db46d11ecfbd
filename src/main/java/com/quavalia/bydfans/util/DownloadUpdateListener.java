/*
 * Positive button of the update dialog: closes the dialog, then starts the update service with the
 * stored VersionBean, which supplies the APK size and download path.
 */
package com.quavalia.bydfans.util;

import android.content.Context;

import com.quavalia.bydfans.commentbase.model.VersionBean;
import com.quavalia.bydfans.widget.ConfirmDialog;
import com.quavalia.bydfans.widget.ConfirmDialog.DialogClickListener;

final class DownloadUpdateListener implements DialogClickListener {

	final Context context;
	final VersionBean updateInfo;

	public DownloadUpdateListener(Context context, VersionBean updateInfo) {
		this.context = context;
		this.updateInfo = updateInfo;
	}

	@Override
	public void onClick(ConfirmDialog dialog, int which, Object obj) {
		dialog.dismiss();
		DialogUtils.startUpdateService(context, updateInfo);
	}

}
