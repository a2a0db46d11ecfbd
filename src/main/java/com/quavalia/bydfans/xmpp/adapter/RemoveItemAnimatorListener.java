/*
 * When the removal animation ends, deletes the message at the stored position, refreshes the list,
 * and resets the row's alpha and X translation so the recycled view shows normally.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * 删除消息恢复列表初始状态适配器
 * 
 */
class RemoveItemAnimatorListener extends AnimatorListenerAdapter {
	
	final GroupChatAdapter chatAdapter;
	final int position;
	final View view;

	RemoveItemAnimatorListener(GroupChatAdapter chatAdapter,
			int position, View view) {
		this.chatAdapter = chatAdapter;
		this.position = position;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator arg0) {
		// The position must still be valid; if the list has shifted, whichever message now sits
		// there is removed.
		chatAdapter.messages.remove(position);
		chatAdapter.notifyDataSetChanged();

		ViewHelper.setAlpha(view, 1f);
		ViewHelper.setTranslationX(view, 0);
	}

};
