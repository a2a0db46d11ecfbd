/*
 * Scrolls the activity's scroll view down by 500 pixels, reaching the view through the listener's
 * activity field.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

class ScrollDownRunnable implements Runnable {
    final CommentToggleClickListener owner;

    ScrollDownRunnable(CommentToggleClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.scrollView.scrollBy(0, 500);
    }
}
