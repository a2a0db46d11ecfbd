/*
 * Writes each animated Integer into the row's layout height and reapplies the params, so the list
 * re-lays the row out at every frame.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 消息高度渐变效果适配器
 * 
 */
class HeightAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	
	final GroupChatAdapter chatAdapter;
	final ViewGroup.LayoutParams params;
	final View view;

	HeightAnimatorUpdateListener(GroupChatAdapter chatAdapter,
			ViewGroup.LayoutParams lp, View view) {
		this.chatAdapter = chatAdapter;
		this.params = lp;
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator arg0) {
		// The animator must produce Integer values; a float animator makes this cast throw
		// ClassCastException.
		params.height = (Integer) arg0.getAnimatedValue();
		view.setLayoutParams(params);
	}

}
