/*
 * Reacts to the message-tips slip switch: it stores 1 or 0 as the tips setting for the current
 * chat object, confirms the change with a toast, and then broadcasts a msgtip action so that
 * receivers can pick up the new setting.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.content.Intent;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.widget.SlipButton;
import com.quavalia.bydfans.xmpp.manager.MessageTipsStore;

class ChatSettingSwitchListener implements SlipButton.OnSlipChangeListener
{
	final ChatSettingActivity activity;
	ChatSettingSwitchListener(final ChatSettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSlipChanged(final View v, final boolean checkState)
	{
		// A checked switch maps to 1, which the toast reports as added to the tips list, and an
		// unchecked switch maps to 0, reported as removed.
		if (checkState)
		{
			MessageTipsStore.updateMessageTips(TApplication.chatObject.getChatObjectId(), 1);
			ToastUtils.showToast(activity, activity.getResources().getString(
					R.string.activity_member_info_msgtips_list_add));
		}
		else
		{
			MessageTipsStore.updateMessageTips(TApplication.chatObject.getChatObjectId(), 0);
			ToastUtils.showToast(activity, activity.getResources().getString(
					R.string.activity_member_info_msgtips_list_remove));
		}
		// The broadcast is sent in both branches, after the store call returns.
		final Intent intent = new Intent();
		intent.setAction("com.quavalia.bydfans.service.ChatService.msgtip");
		activity.sendBroadcast(intent);
	}
}
