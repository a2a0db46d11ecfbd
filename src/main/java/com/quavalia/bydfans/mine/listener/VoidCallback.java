/*
 * Callback that signals completion without passing any value.
 */
package com.quavalia.bydfans.mine.listener;

public interface VoidCallback {
    public void onDone();
}
