/*
 * Handles the negative button of the cancel dialog: it only dismisses the dialog, leaving the
 * order and the list untouched.
 */
package com.quavalia.bydfans.mine.adapter;

import com.quavalia.bydfans.widget.ConfirmDialog;

class DismissCancelListener implements ConfirmDialog.DialogClickListener {
	final CancelOrderClickListener parent;

	DismissCancelListener(CancelOrderClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(ConfirmDialog dialog, int which, Object data) {
		dialog.dismiss();
	}
}
