/*
 * Cancel button of the delete confirmation: dismisses the dialog and slides the row's delete
 * button closed again, leaving the card in place.
 */
package com.quavalia.bydfans.home.functions.winwin.adapter;

import com.quavalia.bydfans.widget.ConfirmDialog;

class DeleteCancelListener implements ConfirmDialog.DialogClickListener {
		final DeleteButtonListener parent;

		DeleteCancelListener(DeleteButtonListener parent) {
			this.parent = parent;
		}

		@Override
		public void onClick(ConfirmDialog dialog, int which, Object data) {
			dialog.dismiss();
			parent.adapter.closeOpenSlide();
		}
	}
