/*
 * Opens the chat settings screen for the current chat partner. The partner's nick and id from
 * TApplication.chatObject go in a bundle, and the result comes back to the activity under request
 * code 24.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.acitvity.ChatSettingActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

class ChatSettingListener implements View.OnClickListener {
	final ChatActivity activity;
	
	ChatSettingListener(ChatActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// Keys are string resources, and the settings screen must read the values under the same
		// resource keys.
		bundle.putString(activity.getString(R.string.intent_key_nick),
				TApplication.chatObject.getNick());
		bundle.putString(activity.getString(R.string.intent_key_id),
				TApplication.chatObject.getId());
		ActivityNavigator.startActivityForResult(
				activity, 
				ChatSettingActivity.class,
				bundle,
				24);
	}
	
}
