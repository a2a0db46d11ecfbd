/*
 * Static helpers that write debug and error lines to the Android log under one fixed tag. The
 * debug overloads that take a flag write only when it is true.
 */
package com.quavalia.bydfans.util;

import android.util.Log;

import java.util.Arrays;

/** Debug log under the tag "bydfans". */
public class LogUtil {
    private static final String TAG = "bydfans";

    public static void debug(Object msg) {
        Log.d(TAG, text(msg));
    }

    public static void debug(Object tag, Object msg) {
        Log.d(TAG, text(tag) + ": " + text(msg));
    }

    /** The flag says whether to write the line. */
    public static void debug(String msg, boolean write) {
        if (write) {
            debug(msg);
        }
    }

    public static void debug(String tag, String msg, boolean write) {
        if (write) {
            debug(tag, msg);
        }
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    /**
     * Object arrays print their elements, e.g. {"a", 1} becomes [a, 1]; anything else, null
     * included, goes through String.valueOf.
     */
    private static String text(Object o) {
        return o instanceof Object[] ? Arrays.toString((Object[]) o) : String.valueOf(o);
    }
}
