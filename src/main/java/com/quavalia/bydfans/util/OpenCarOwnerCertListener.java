/*
 * Confirm button of showExitLoginDialog: closes the dialog, then opens MineCarOwnersCTActivity
 * without waiting for a result; the button index and payload are not used.
 */
package com.quavalia.bydfans.util;

import android.content.Context;

import com.quavalia.bydfans.mine.activity.certification.MineCarOwnersCTActivity;
import com.quavalia.bydfans.widget.ConfirmDialog;
import com.quavalia.bydfans.widget.ConfirmDialog.DialogClickListener;

final class OpenCarOwnerCertListener implements DialogClickListener {

	final Context context;

	OpenCarOwnerCertListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(ConfirmDialog dialog, int which, Object obj) {
		dialog.dismiss();
		ActivityNavigator.startActivity(context, MineCarOwnersCTActivity.class);
	}

}
