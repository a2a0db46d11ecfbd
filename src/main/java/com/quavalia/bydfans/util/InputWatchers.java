/*
 * Static helpers that each attach a new watcher to the given EditText, for space grouping, a
 * length cap with a counter, or uppercasing. Calling one twice on the same field adds a second
 * watcher.
 */
package com.quavalia.bydfans.util;

import android.widget.EditText;
import android.widget.TextView;

/**
 * 输入内容监听.
 */
public class InputWatchers {

    public static void addGroupingWatcher(EditText etInput) {
        etInput.addTextChangedListener(new GroupingTextWatcher(etInput));
    }

    public static void addLengthLimit(EditText etInput, int length, String show, TextView num) {
        etInput.addTextChangedListener(new LengthLimitWatcher(etInput, length, show, num));
    }

    public static void addUpperCaseWatcher(EditText etInput) {
        etInput.addTextChangedListener(new UpperCaseWatcher(etInput));
    }
}
