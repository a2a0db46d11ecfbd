/*
 * Handles the positive button of the cancel dialog: it dismisses the dialog first, then asks the
 * parent's adapter to send the cancel request for the parent's order.
 */
package com.quavalia.bydfans.mine.adapter;

import com.quavalia.bydfans.widget.ConfirmDialog;

class ConfirmCancelListener implements ConfirmDialog.DialogClickListener {
	final CancelOrderClickListener parent;

	ConfirmCancelListener(CancelOrderClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(ConfirmDialog dialog, int which, Object data) {
		dialog.dismiss();
		parent.adapter.cancelOrder(parent.order);
	}
}
