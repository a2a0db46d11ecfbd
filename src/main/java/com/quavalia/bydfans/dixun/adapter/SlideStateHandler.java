/*
 * Tracks which chat row is slid open. When a row finishes opening, it becomes the adapter's
 * openSlideView. When a different row starts sliding, the row recorded there is closed.
 */
package com.quavalia.bydfans.dixun.adapter;

import com.quavalia.bydfans.view.pullview.SlideLayoutView;

class SlideStateHandler implements SlideLayoutView.SlideCallback {
    final ChatMessageAdapter adapter;
    final SlideLayoutView slideView;

    SlideStateHandler(final ChatMessageAdapter adapter, final SlideLayoutView slideView) {
        this.adapter = adapter;
        this.slideView = slideView;
    }

    @Override
    public void onOpened() {
        this.adapter.openSlideView = this.slideView;
    }

    @Override
    public void onSlideStart() {
        final SlideLayoutView currentOpen = this.adapter.openSlideView;
        // The identity check keeps a row from closing itself when it is slid again.
        if (currentOpen != null && currentOpen != this.slideView) {
            currentOpen.close();
        }
    }
}
