package com.quavalia.bydfans.dicar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.ViewFlipper;

/**
 * A web view that is one page of a paged post (NewsDetailActivity keeps several of them in a
 * ViewFlipper): it remembers its page number, the post's page count, whether a swipe may turn to
 * the next or previous page, and where the last touch went down. Screens that only need scroll
 * events register an OnScrollChangedListener.
 */
public class MyWebView extends WebView {
    private ViewFlipper flipper;
    private int currentPage;
    private int commentPage;
    private boolean canShowNext;
    private boolean canShowPrevious;
    private float lastTouchX;
    private float lastTouchY;
    private OnScrollChangedListener scrollListener;

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, ViewFlipper flipper) {
        super(context);
        this.flipper = flipper;
    }

    public void setOnCustomScroolChangeListener(OnScrollChangedListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null)
            scrollListener.onScrollChanged(l, t, oldl, oldt);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getCommentPage() {
        return commentPage;
    }

    public void setCommentPage(int commentPage) {
        this.commentPage = commentPage;
    }

    public boolean getCanShowNext() {
        return canShowNext;
    }

    public void setCanShowNext(boolean canShowNext) {
        this.canShowNext = canShowNext;
    }

    public boolean getCanShowPrevious() {
        return canShowPrevious;
    }

    public void setCanShowPrevious(boolean canShowPrevious) {
        this.canShowPrevious = canShowPrevious;
    }

    public float getLastTouchY() {
        return lastTouchY;
    }

    public void setLastTouchX(float lastTouchX) {
        this.lastTouchX = lastTouchX;
    }

    public void setLastTouchY(float lastTouchY) {
        this.lastTouchY = lastTouchY;
    }
}
