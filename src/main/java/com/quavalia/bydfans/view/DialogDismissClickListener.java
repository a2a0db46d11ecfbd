/*
 * Click listener that dismisses the dialog it was built with; LoadingDialog attaches it to its
 * cancel image.
 */
package com.quavalia.bydfans.view;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
	final Dialog dialog;

	DialogDismissClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
