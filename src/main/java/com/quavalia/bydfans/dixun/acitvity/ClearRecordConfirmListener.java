/*
 * Confirm button of the clear-history dialog. It closes the dialog, asks the activity to clear the
 * chat records, and broadcasts a clear.record action for other screens.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.content.Intent;

import com.quavalia.bydfans.widget.ConfirmDialog;

class ClearRecordConfirmListener implements ConfirmDialog.DialogClickListener
{
	final ChatSettingActivity activity;
	ClearRecordConfirmListener(final ChatSettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(final ConfirmDialog dialog, final int which, final Object bundle)
	{
		dialog.dismiss();
		activity.clearChatRecords();
		final Intent intent = new Intent("com.quavalia.bydfans.dixun.acitvity.ChatSettingActivity.clear.record");
		activity.sendBroadcast(intent);
	}
}
