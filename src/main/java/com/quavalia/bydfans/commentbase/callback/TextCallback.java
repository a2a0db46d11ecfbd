/*
 * Reports either a string result through onResult or its absence through onNoResult.
 */
package com.quavalia.bydfans.commentbase.callback;

public interface TextCallback {

    public void onResult(String s);

    public void onNoResult();
}
