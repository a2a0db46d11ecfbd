/*
 * ScrollView that forwards every scroll position change to one ScrollListener, passing itself
 * along with the new and old horizontal and vertical offsets.
 */
package com.quavalia.bydfans.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.quavalia.bydfans.mine.listener.ScrollListener;

public class BaseScrollView extends ScrollView {
	
	private ScrollListener listener;

	public BaseScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaseScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseScrollView(Context context) {
		super(context);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		
		// Runs after super has handled the scroll; with no listener set, the event is dropped.
		if(listener != null){
			listener.onScrolled(this, l, t, oldl, oldt);
		}
	}
	
	public void setListener(ScrollListener listener){
		this.listener = listener;
	}

}
