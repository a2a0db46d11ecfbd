/*
 * A ViewPager whose swiping can be switched off through a static flag: when scrollEnabled is
 * false, onTouchEvent returns false, so the pager does not act on touches. computeScroll and
 * canScroll only delegate to ViewPager.
 */
package com.quavalia.bydfans.xmpp.wediget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ImageBrowseViewpager extends ViewPager {

    /**
     * Static, so one switch governs every instance at once.
     */
    public static boolean scrollEnabled = true;

    public ImageBrowseViewpager(Context context) {
        super(context);
    }

    public ImageBrowseViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        if (scrollEnabled) {
            return super.onTouchEvent(arg0);
        } else {
            return false;
        }
    }
}
