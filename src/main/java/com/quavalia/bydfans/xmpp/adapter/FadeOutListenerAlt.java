/*
 * When the fade ends, pins the row's alpha at zero and hands the view and position to the
 * adapter's collapseItem.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.view.View;
import android.view.animation.Animation;

/**
 * 消息渐隐删除效果适配器
 * 
 */
class FadeOutListenerAlt implements Animation.AnimationListener {

	final GroupChatAdapter chatAdapter;
	final View view;
	final int position;

	FadeOutListenerAlt(GroupChatAdapter chatAdapter, View view, int position) {
		this.chatAdapter = chatAdapter;
		this.view = view;
		this.position = position;
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// Keeps the row hidden after the animation stops applying, until collapseItem shrinks it.
		view.setAlpha(0f);
		chatAdapter.collapseItem(view, position);
		arg0.cancel();
	}
}
