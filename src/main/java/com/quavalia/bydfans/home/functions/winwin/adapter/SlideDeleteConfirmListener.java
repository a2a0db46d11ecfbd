/*
 * Confirm button for a MessageAdapter item dialog: dismisses it, then calls the item adapter's
 * loadAndPost with the clicked view, the item's message and -1.
 */
package com.quavalia.bydfans.home.functions.winwin.adapter;

import android.view.View;

import com.quavalia.bydfans.widget.ConfirmDialog;

class SlideDeleteConfirmListener implements ConfirmDialog.DialogClickListener {
	final MessageAdapter.ItemViewHolder holder;
	final View view;

	SlideDeleteConfirmListener(MessageAdapter.ItemViewHolder holder, View view) {
		this.holder = holder;
		this.view = view;
	}

	@Override
	public void onClick(ConfirmDialog dialog, int which, Object data) {
		dialog.dismiss();
		holder.adapter.loadAndPost(view, holder.message, -1);
	}
}
