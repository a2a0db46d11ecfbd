/*
 * Confirm action for the already-up-to-date prompt in showUpdateDialog; it only closes that
 * prompt.
 */
package com.quavalia.bydfans.util;

import com.quavalia.bydfans.widget.ConfirmDialog;
import com.quavalia.bydfans.widget.ConfirmDialog.DialogClickListener;

final class DismissNoticeListener implements DialogClickListener {
	@Override
	public void onClick(ConfirmDialog dialog, int which, Object obj) {
		dialog.dismiss();
	}
}
