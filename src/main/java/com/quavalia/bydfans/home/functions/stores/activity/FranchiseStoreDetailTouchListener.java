/*
 * Touch listener on the comment list inside the detail screen's scroll view that decides on each
 * move whether the outer scroll view may intercept the gesture. The direction comes from the
 * change in raw Y since the previous event, kept in the activity's lastTouchY, and the list's
 * first or last item is checked against its edges.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.view.MotionEvent;
import android.view.View;

class FranchiseStoreDetailTouchListener implements View.OnTouchListener {
    final FranchiseStoresDetailActivity activity;

    FranchiseStoreDetailTouchListener(FranchiseStoresDetailActivity act) {
        this.activity = act;
    }

    // Lets the outer scroll view take over only when the comment list is scrolled to its edge
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw Y is in screen coordinates, so it is not shifted by the list scrolling under
                // the finger.
                this.activity.lastTouchY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Finger moving down: while the list is not at its top, disallowing interception
                // keeps the drag inside the list.
                if (((int) event.getRawY()) - this.activity.lastTouchY > 0) {
                    if (this.activity.commentListView.getFirstVisiblePosition() != 0) {
                        this.activity.scrollView.requestDisallowInterceptTouchEvent(true);
                    } else if (this.activity.commentListView.getChildAt(0) == null || this.activity.commentListView.getChildAt(0).getTop() == 0) {
                        this.activity.scrollView.requestDisallowInterceptTouchEvent(false);
                    } else {
                        this.activity.scrollView.requestDisallowInterceptTouchEvent(true);
                    }
                } else if (((int) event.getRawY()) - this.activity.lastTouchY < 0) {
                    // Finger moving up: the index is a child index, not an adapter position, so it
                    // is non-null only when at least that many children are laid out.
                    View temp = this.activity.commentListView.getChildAt(this.activity.commentAdapter.getCount() - 1);
                    if (temp == null) {
                        // With no laid-out last child, the last visible position and the laid-out
                        // child at that position decide whether the list has reached its end.
                        if (this.activity.commentListView.getLastVisiblePosition() != this.activity.commentAdapter.getCount() - 1) {
                            this.activity.scrollView.requestDisallowInterceptTouchEvent(true);
                        } else if (this.activity.commentListView.getChildAt(this.activity.commentListView.getLastVisiblePosition() - this.activity.commentListView.getFirstVisiblePosition()).getBottom() <= this.activity.commentListView.getHeight()) {
                            this.activity.scrollView.requestDisallowInterceptTouchEvent(false);
                        } else {
                            this.activity.scrollView.requestDisallowInterceptTouchEvent(true);
                        }
                    } else if (temp.getBottom() <= this.activity.commentListView.getHeight()) {
                        this.activity.scrollView.requestDisallowInterceptTouchEvent(false);
                    } else {
                        this.activity.scrollView.requestDisallowInterceptTouchEvent(true);
                    }
                }
                // Updated on every move so each step is measured from the previous event, not from
                // the original down point.
                this.activity.lastTouchY = (int) event.getRawY();
                break;
        }
        // Returning false leaves the event unconsumed, so the list still scrolls itself.
        return false;
    }
}
