/*
 * Dialog button handler that only closes the confirm dialog, so pressing it leaves all chat data
 * unchanged.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.widget.ConfirmDialog;

class DialogDismissListener implements ConfirmDialog.DialogClickListener
{
	final ChatSettingActivity activity;
	DialogDismissListener(final ChatSettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(final ConfirmDialog dialog, final int which, final Object bundle)
	{
		dialog.dismiss();
	}
}
