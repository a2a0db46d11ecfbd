/*
 * Click handler that sends an invite to the activity's phone number, using the default invite
 * message from string resources.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;

import com.quavalia.bydfans.R;

class SendInviteClickListener implements View.OnClickListener
{
	final SendInviteActivity activity;
	SendInviteClickListener(final SendInviteActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.sendInvite(activity.phoneNumber, activity.getString(R.string.hint_invite_msg_content));
	}
}
