/*
 * Broadcasts the group-info delete-member action for one grid member. The member's number and nick
 * travel as extras whose keys are read from string resources through the adapter's context.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.content.Intent;
import android.view.View;

import com.quavalia.bydfans.R;

class DeleteMemberClickListener implements View.OnClickListener{
	
	final GroupChatSettingAdapter adapter;
	final String number;
	final String nick;

	DeleteMemberClickListener(GroupChatSettingAdapter adapter, String number, String nick){
		this.adapter = adapter;
		this.number = number;
		this.nick = nick;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(
				"com.quavalia.bydfans.xmpp.activity.ChatGroupInfo.delete.member");
		intent.putExtra(adapter.context.getString(
				R.string.dixun_group_member_dixunnum), number);
		intent.putExtra(adapter.context.getString(
				R.string.dixun_group_member_dixunnick), nick);
		adapter.context.sendBroadcast(intent);
	}
}
