/*
 * Touch listener that slides and fades the fragment's title bar as the refreshable list is
 * dragged, and only while homeInfo's isShow is "1". It reads the list's screen Y and stores the
 * first reading in fragment.scrollOffset as the resting position. It then scrolls the title by how
 * far the list has moved, up to headerHeight. It returns false, so the list still receives every
 * event.
 */
package com.quavalia.bydfans.home.fragment;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

class HeaderTouchListener implements View.OnTouchListener {
    final TabHomeFragment fragment;

    HeaderTouchListener(TabHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A null or empty isShow turns the effect off.
        if (TextUtils.isEmpty(fragment.homeInfo.getIsShow())) {
            return false;
        }

        if (fragment.homeInfo.getIsShow().equals("1")) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    int[] location = new int[2];
                    fragment.refreshListView.getRefreshableView().getLocationOnScreen(location);

                    // A scrollOffset of 0 means no reading has been taken yet, so the first move
                    // records the list's resting Y.
                    if (fragment.scrollOffset == 0) {
                        fragment.scrollOffset = location[1];
                    }

                    // Example: headerHeight 100, offset 200, list at 250, so the title scrolls by
                    // 50 and alpha is (100 - 50) / 100 = 0.5.
                    if (location[1] <= fragment.scrollOffset + fragment.headerHeight) {
                        fragment.titleView.scrollTo(0, location[1] - fragment.scrollOffset);
                        fragment.titleView.setContentBackgroudAlpha((float) (fragment.headerHeight - (location[1] - fragment.scrollOffset)) / fragment.headerHeight);
                    } else {
                        // Beyond headerHeight the title stays fully scrolled and fully
                        // transparent.
                        fragment.titleView.scrollTo(0, fragment.headerHeight);
                        fragment.titleView.setContentBackgroudAlpha(0);
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    int[] location2 = new int[2];
                    fragment.refreshListView.getRefreshableView().getLocationOnScreen(location2);

                    // On release the title goes back to unscrolled and opaque, unless the list's
                    // screen Y equals headerHeight exactly.
                    if (location2[1] != fragment.headerHeight) {
                        fragment.titleView.scrollTo(0, 0);
                        fragment.titleView.setContentBackgroudAlpha(1F);
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }
}
