/*
 * Pauses and resumes GIF animation as the chat list scrolls. GIFs pause while the finger drags the
 * list. They resume when the list comes to rest, or when a fling happens with the list at its
 * bottom, which also sets input mode.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.util.Log;
import android.widget.AbsListView;

import com.quavalia.bydfans.xmpp.view.GifView;

/**
 * XMPP聊天界面滚动事件监听类
 */
class ChatGifScrollListener implements AbsListView.OnScrollListener {
	final ChatActivity activity;

	ChatGifScrollListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.i("onScrollStateChanged", "scrollState=" + scrollState);
		// Clears the scrolling flag on every state change; it is set again only during a fling
		// when listView.isAtBottom() is true.
		activity.setInputMode(false);
		switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				if(activity.listView.isAtBottom()) {
					activity.setInputMode(true);
					GifView.setPause(false);
				}else {
					GifView.setPause(true);
				}
				break;
			// SCROLL_STATE_TOUCH_SCROLL lands here. Placing default before the IDLE case has no
			// effect, because every case ends with break.
			default:
				GifView.setPause(true);
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				GifView.setPause(false);
				break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
