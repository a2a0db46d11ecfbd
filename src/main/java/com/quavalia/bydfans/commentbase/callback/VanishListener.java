/*
 * Single no-argument callback, onVanis, for implementers to react to.
 */
package com.quavalia.bydfans.commentbase.callback;

public interface VanishListener {

    public void onVanis();
}
