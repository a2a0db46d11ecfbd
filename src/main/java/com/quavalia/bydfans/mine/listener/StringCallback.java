/*
 * Callback that delivers a single string value to whoever implements it.
 */
package com.quavalia.bydfans.mine.listener;

public interface StringCallback {
    public void onValue(String v);
}
