/*
 * Folds the previously open row when another starts sliding. A row that finishes opening is
 * recorded in the adapter's openedItem, and when a different row starts sliding, the recorded row
 * is closed.
 */
package com.quavalia.bydfans.mine.adapter;

import com.quavalia.bydfans.view.pullview.SlideLayoutView;

class CollectSlideStateListener implements SlideLayoutView.SlideCallback {
    final CollectAdapter adapter;
    final SlideLayoutView view;

    CollectSlideStateListener(CollectAdapter collectAdapter, SlideLayoutView slideLayoutView) {
        this.adapter = collectAdapter;
        this.view = slideLayoutView;
    }

    @Override
    public void onOpened() {
        this.adapter.openedItem = this.view;
    }

    @Override
    public void onSlideStart() {
        // close another item that is still open
        if (this.adapter.openedItem != null && this.adapter.openedItem != this.view) {
            this.adapter.openedItem.close();
        }
    }
}
