/*
 * Confirm button of the delete dialog: dismisses it and starts the server-side delete for the card
 * at the position captured by DeleteButtonListener.
 */
package com.quavalia.bydfans.home.functions.winwin.adapter;

import com.quavalia.bydfans.widget.ConfirmDialog;

class DeleteConfirmListener implements ConfirmDialog.DialogClickListener {

	final DeleteButtonListener parent;

	DeleteConfirmListener(DeleteButtonListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(ConfirmDialog dialog, int which, Object data) {
		dialog.dismiss();
		parent.adapter.unbindCard(parent.adapter.getBankCard(parent.position), parent.position);
	}
}
