/*
 * Tracks touches on the friend list for FriendListAdapter. Down and move stop the image loader,
 * and up or cancel load visible images unless a scroll is still running. Returning false passes
 * the event on, so the list still scrolls.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener
{
	FriendListAdapter adapter;
	TouchListener(FriendListAdapter adapter)
	{
		this.adapter = adapter;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			adapter.isTouching = true;
			adapter.imageLoader.stop();
			break;
		case MotionEvent.ACTION_MOVE :
			adapter.isTouching = true;
			adapter.imageLoader.stop();
			break;
		case MotionEvent.ACTION_UP :
		case MotionEvent.ACTION_CANCEL :
			adapter.isTouching = false;
			if(!adapter.isScrolling)
			{
				adapter.loadVisibleImages();
			}
			break;
		default:
			break;
		}
		
		return false;
	}
}
