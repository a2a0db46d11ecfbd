/*
 * Holds back programmatic scrollTo calls until the first touch. untouched starts true, and the
 * first touch event of any kind clears it for good; only then are scrollTo requests passed on to
 * ScrollView.
 */
package com.quavalia.bydfans.home.functions.winwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that ignores programmatic scrolling until the user has touched it.
 */
public class MyScrollView extends ScrollView {
    private boolean untouched=true;

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        untouched=false;
        return super.onTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Calls dropped while untouched are not replayed later.
        if(!untouched)
            super.scrollTo(x, y);
    }
}
