/*
 * Smoothly scrolls MineShareActivity's tab strip to a fixed horizontal offset;
 * ShareTabCheckListener posts it so the scroll runs from the tab strip's queue.
 */
package com.quavalia.bydfans.mine.activity.my;

class ShareScrollRunnable implements Runnable {
    final ShareTabCheckListener owner;
    final int scrollX;

    ShareScrollRunnable(ShareTabCheckListener owner, int scrollX) {
        this.owner = owner;
        this.scrollX = scrollX;
    }

    @Override
    public void run() {
        (owner.activity).tabScroll.smoothScrollTo(scrollX, 0);
    }
}
