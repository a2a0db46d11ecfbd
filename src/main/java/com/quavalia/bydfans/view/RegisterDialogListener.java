/*
 * Handles the register button of the unknown-account dialog from PasswordLoginRequest: it
 * dismisses the dialog and shows the registration page.
 */
package com.quavalia.bydfans.view;

import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.widget.ConfirmDialog;

class RegisterDialogListener implements ConfirmDialog.DialogClickListener
{
	final PasswordLoginRequest request;

	RegisterDialogListener(final PasswordLoginRequest _parent)
	{
		this.request = _parent;
	}

	@Override
	public void onClick(ConfirmDialog dialog, int buttonId, Object tag) {
		// The login view's context must be a LoginOrRegistActivity, or the cast on the next line
		// throws.
		dialog.dismiss();
		((LoginOrRegistActivity)this.request.loginView.getContext()).showRegistPage();
	}
}
