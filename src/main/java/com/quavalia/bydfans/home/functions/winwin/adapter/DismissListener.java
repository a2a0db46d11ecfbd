/*
 * Dialog button handler for MessageAdapter items that dismisses the dialog and does nothing else.
 */
package com.quavalia.bydfans.home.functions.winwin.adapter;

import com.quavalia.bydfans.widget.ConfirmDialog;

class DismissListener implements ConfirmDialog.DialogClickListener {
	final MessageAdapter.ItemViewHolder holder;

	DismissListener(MessageAdapter.ItemViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(ConfirmDialog dialog, int which, Object data) {
		dialog.dismiss();
	}
}
