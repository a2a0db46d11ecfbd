/*
 * Runnable posted by MenuCheckedListener that smoothly scrolls the tab strip to the given offset
 * minus one pixel.
 */
package com.quavalia.bydfans.dicar.view;

class ScrollTask implements Runnable {
    final MenuCheckedListener owner;
    final int position;

    ScrollTask(MenuCheckedListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public void run() {
        owner.view.tabScroll.smoothScrollTo(position - 1, 0);
    }
}
