/*
 * Negative button of showMessageDialog: closes the dialog, leaving the caller's positive listener
 * as the only action.
 */
package com.quavalia.bydfans.util;

import com.quavalia.bydfans.widget.ConfirmDialog;
import com.quavalia.bydfans.widget.ConfirmDialog.DialogClickListener;

final class DismissOnlyListener implements DialogClickListener {

	@Override
	public void onClick(ConfirmDialog dialog, int which, Object obj) {
		dialog.dismiss();
	}

}
