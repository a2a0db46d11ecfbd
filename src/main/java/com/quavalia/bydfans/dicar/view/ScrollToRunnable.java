/*
 * When run, smoothly scrolls the tab strip's scroll view to x offset position and y 0.
 */
package com.quavalia.bydfans.dicar.view;

class ScrollToRunnable implements Runnable {
    final DiCarTabListener panel;
    final int position;

    ScrollToRunnable(DiCarTabListener panel, int position) {
        this.panel = panel;
        this.position = position;
    }

    @Override
    public void run() {
        panel.tabView.scrollView.smoothScrollTo(position, 0);
    }
}
