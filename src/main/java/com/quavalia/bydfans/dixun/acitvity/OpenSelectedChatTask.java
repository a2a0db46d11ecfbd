/*
 * Looks up the picked contact's member record in the background, then opens a chat with that
 * contact. fetchResponse reads the record through ChatDataManager. onResponseSuccess turns the
 * member type into activity.position and copies activity.currentUser into a new shared
 * TApplication.chatObject, which it saves. It then sends the refresh, finish and share broadcasts,
 * sets the static ChatActivity.chatMode from the picker's sourceType, and replaces the picker with
 * ChatActivity. The activity's loaded flag is set on failure and just before the chat opens.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.DataResponse;
import com.quavalia.bydfans.task.ResponseTask;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.xmpp.activity.ChatActivity;
import com.quavalia.bydfans.xmpp.bean.ChatObjectInfoBean;
import com.quavalia.bydfans.xmpp.bean.MemberInfoBean;
import com.quavalia.bydfans.xmpp.manager.ChatObjectStore;

class OpenSelectedChatTask extends ResponseTask
{
	final SelectContactsToOtherActivity activity;
	OpenSelectedChatTask(final SelectContactsToOtherActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onResponseSuccess(final DataResponse response)
	{
		final MemberInfoBean mi = (MemberInfoBean) response.getObject();
		// A member with an empty username is treated as type "5"; otherwise the member's own type
		// is used.
		String type = mi.getUsername();
		if (TextUtils.isEmpty(type))
		{
			type = "5";
		}
		else
		{
			type = mi.getMemberType();
		}
		// Type to position: "4"→8, "2"→6, "3"→7, "1"→2, "5"→1; any other type leaves position as
		// it was.
		if ("4".equals(type))
		{
			activity.position = 8;
		}
		else if ("2".equals(type))
		{
			activity.position = 6;
		}
		else if ("3".equals(type))
		{
			activity.position = 7;
		}
		else if ("1".equals(type))
		{
			activity.position = 2;
		}
		else if ("5".equals(type))
		{
			activity.position = 1;
		}
		activity.currentUser.setJid(mi.getJid());
		// Without a jid there is no chat to open, so the method stops before anything shared is
		// touched.
		if (activity.currentUser == null || TextUtils.isEmpty(activity.currentUser.getJid()))
		{
			return;
		}
		// A new bean replaces any earlier shared chat object and is saved through ChatObjectStore
		// before the chat screen starts; chat type "1" is set for every contact opened here.
		TApplication.chatObject = new ChatObjectInfoBean();
		TApplication.chatObject.setChatObjectId(activity.currentUser.getJid());
		// The note is set only for a non-empty remark name, otherwise the new bean keeps its
		// default.
		if (!TextUtils.isEmpty(activity.currentUser.getNoteName()))
		{
			TApplication.chatObject.setNote(activity.currentUser.getNoteName());
		}
		TApplication.chatObject.setNick(activity.currentUser.getNick());
		TApplication.chatObject.setChatObjectUsername(activity.currentUser.getNick());
		TApplication.chatObject.setDixunNumber(activity.currentUser.getDixunNum());
		TApplication.chatObject.setPortrait(activity.currentUser.getPortrait());
		TApplication.chatObject.setHeadPinyin(activity.currentUser.getSign());
		TApplication.chatObject.setChatType("1");
		TApplication.chatObject.setPortrait(activity.currentUser.getPortrait());
		ChatObjectStore.saveChatObject(TApplication.chatObject);
		final Bundle bundle = new Bundle();
		// Positions 2 and 6 (member types "1" and "2") pass true under the friend-type key; every
		// other position, including one left unchanged above, passes false.
		if (2 == activity.position || 6 == activity.position)
		{
			bundle.putBoolean(activity.getString(R.string.intent_key_friend_type), true);
		}
		else
		{
			bundle.putBoolean(activity.getString(R.string.intent_key_friend_type), false);
		}
		final Intent refreshIntent = new Intent(
				"com.quavalia.bydfans.xmpp.activity.GroupChatActivity.reflush.group.chat");
		activity.sendBroadcast(refreshIntent);
		final Intent finishIntent = new Intent("com.quavalia.bydfans.xmpp.activity.ChatActivity.finish.chat");
		activity.sendBroadcast(finishIntent);
		final Intent intent = new Intent(activity, ChatActivity.class);
		intent.putExtras(bundle);
		// sourceType 1 to 7 gives chatMode 3 to 9 (e.g. 4 gives 6); any other value keeps the
		// previous chatMode, which is a static and stays set between screens.
		if (SelectContactsToOtherActivity.sourceType == 1)
		{
			ChatActivity.chatMode = 3;
		}
		else if (SelectContactsToOtherActivity.sourceType == 2)
		{
			ChatActivity.chatMode = 4;
		}
		else if (SelectContactsToOtherActivity.sourceType == 3)
		{
			ChatActivity.chatMode = 5;
		}
		else if (SelectContactsToOtherActivity.sourceType == 4)
		{
			ChatActivity.chatMode = 6;
		}
		else if (SelectContactsToOtherActivity.sourceType == 5)
		{
			ChatActivity.chatMode = 7;
		}
		else if (SelectContactsToOtherActivity.sourceType == 6)
		{
			ChatActivity.chatMode = 8;
		}
		else if (SelectContactsToOtherActivity.sourceType == 7)
		{
			ChatActivity.chatMode = 9;
		}
		Intent sIntent = new Intent("com.quavalia.bydfans.xmpp.activity.ChatActivity.share.chat");
		activity.sendBroadcast(sIntent);
		activity.loaded = true;
		// The animation applies to the switch into ChatActivity, and finish takes the picker off
		// the back stack.
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
		activity.finish();
	}

	@Override
	public void onResponseFail(final DataResponse response)
	{
		// A failed lookup only sets loaded, so the user stays on the picker.
		activity.loaded = true;
	}

	@Override
	public DataResponse fetchResponse()
	{
		// The response is marked successful whatever getMemberInfo returns, so its result always
		// goes to onResponseSuccess.
		final DataResponse dr = new DataResponse();
		final MemberInfoBean mi = new ChatDataManager().getMemberInfo(activity.currentUser.getUsername());
		dr.setObject(mi);
		dr.setSuccess(true);
		return dr;
	}
}
