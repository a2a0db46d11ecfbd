/*
 * Negative button of showConfirmDialog; it closes the dialog and ignores which button or payload
 * triggered it.
 */
package com.quavalia.bydfans.util;

import com.quavalia.bydfans.widget.ConfirmDialog;
import com.quavalia.bydfans.widget.ConfirmDialog.DialogClickListener;

final class DismissSecondaryListener implements DialogClickListener {

	@Override
	public void onClick(ConfirmDialog dialog, int which, Object obj) {
		dialog.dismiss();
	}
}
