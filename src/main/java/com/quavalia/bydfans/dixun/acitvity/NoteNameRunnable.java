/*
 * Applies a saved remark locally by storing it for the username and updating the contact and
 * recent-chat display names. It then sends message 1 to the activity's handler to finish the
 * screen.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.text.TextUtils;

import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;

class NoteNameRunnable implements Runnable
{
	final NoteNameRequest parent;
	NoteNameRunnable(final NoteNameRequest parent)
	{
		this.parent = parent;
	}

	@Override
	public void run()
	{
		ChatDataManager cdm = new ChatDataManager();
		cdm.updateRemark(parent.activity.username, parent.activity.noteName);
		// An empty remark falls back to the original nick, so clearing the remark restores the
		// usual display name.
		if (TextUtils.isEmpty(parent.activity.noteName))
		{
			cdm.updateContactNick(parent.activity.username, parent.activity.nick);
			cdm.updateRecentChatNick(parent.activity.username, parent.activity.nick);
		}
		else
		{
			cdm.updateContactNick(parent.activity.username, parent.activity.noteName);
			cdm.updateRecentChatNick(parent.activity.username, parent.activity.noteName);
		}
		MessageSender.sendMessage(parent.activity.handler, 1);
	}
}
