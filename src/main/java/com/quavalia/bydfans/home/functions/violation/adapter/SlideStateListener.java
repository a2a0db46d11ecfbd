/*
 * Keeps at most one city row slid open: each row reports opening by becoming the adapter's
 * openedView, and when another row starts sliding the previously opened one is closed.
 */
package com.quavalia.bydfans.home.functions.violation.adapter;

import com.quavalia.bydfans.view.pullview.SlideLayoutView;

class SlideStateListener implements SlideLayoutView.SlideCallback {
    final CityInfoAdapter adapter;
    final SlideLayoutView slideView;

    SlideStateListener(CityInfoAdapter adapter, SlideLayoutView slideView) {
        this.adapter = adapter;
        this.slideView = slideView;
    }

    @Override
    public void onOpened() {
        adapter.openedView = slideView;
    }

    @Override
    public void onSlideStart() {
        // Skipped for the row itself, so sliding the already open row does not close it first.
        if (adapter.openedView != null && adapter.openedView != slideView) {
            adapter.openedView.close();
        }
    }
}
