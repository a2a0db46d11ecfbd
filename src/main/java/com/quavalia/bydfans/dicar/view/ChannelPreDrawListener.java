/*
 * Before each draw, copies the measured width of every tab button into the message view's
 * tabWidths, by child index. It returns true so the draw goes ahead.
 */
package com.quavalia.bydfans.dicar.view;

import android.view.ViewTreeObserver;

/**
 * 地车资讯频道预绘制监听器，记录每个频道按钮的宽度
 * 
 */
class ChannelPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	
	final DiCarMessageView messageView;
	
	ChannelPreDrawListener(DiCarMessageView messageView){
		this.messageView = messageView;
	}

	@Override
	public boolean onPreDraw() {

		for (int i = 0; i < messageView.tabGroup.getChildCount(); i++) {
			messageView.tabWidths[i] = messageView.tabGroup.getChildAt(i)
					.getMeasuredWidth();
		}

		return true;
	}
	
}
