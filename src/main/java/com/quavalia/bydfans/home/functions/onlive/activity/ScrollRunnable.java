/*
 * Scrolls the activity's scroll view 500 pixels further down from its current position.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

class ScrollRunnable implements Runnable
{
    final ExpandToggleListener holder;

    @Override
    public void run()
    {
        holder.activity.scrollView.scrollBy(0, 500);
    }

    ScrollRunnable(ExpandToggleListener expandtogglelistener)
    {
        holder = expandtogglelistener;
    }
}
