/*
 * Holds only a nested no-argument Callback interface; the outer class has no members.
 */
package com.quavalia.bydfans.commentbase.callback;

public class ListenerHolder {

    public interface Callback {
        void onCallback();
    }
}
