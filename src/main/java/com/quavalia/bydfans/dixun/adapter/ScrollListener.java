/*
 * Reports list scroll state to FriendListAdapter. A touch scroll or fling marks the list as
 * scrolling and stops the image loader. Reaching idle clears the flag and loads visible images
 * unless a finger is still down. onScroll does nothing.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ScrollListener implements OnScrollListener
{
	FriendListAdapter adapter;
	ScrollListener(FriendListAdapter adapter)
	{
		this.adapter = adapter;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		switch (scrollState) 
		{
	    case OnScrollListener.SCROLL_STATE_IDLE:
	    	adapter.isScrolling = false;
	    	if(!adapter.isTouching)
	    	{
	    		adapter.loadVisibleImages();
	    	}
	    	
	    break;
	    case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
	    	adapter.isScrolling = true;
	    	adapter.imageLoader.stop();
	    break;
	    case OnScrollListener.SCROLL_STATE_FLING:
	    	adapter.isScrolling = true;
	    	adapter.imageLoader.stop();
	    break;
		  }
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{
		
	}
}
