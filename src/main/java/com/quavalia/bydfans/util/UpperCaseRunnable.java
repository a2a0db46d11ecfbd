/*
 * Runs after the watcher's delay and writes the captured text in upper case with the cursor at its
 * end. The new text ends in an uppercase letter, so the watcher posts nothing further.
 */
package com.quavalia.bydfans.util;

class UpperCaseRunnable implements Runnable {
    final UpperCaseWatcher watcher;
    final String text;

    UpperCaseRunnable(UpperCaseWatcher watcher, String text) {
        this.watcher = watcher;
        this.text = text;
    }

    @Override
    public void run() {
        watcher.editText.setText(text.toUpperCase());
        watcher.editText.setSelection(text.length());
    }
}
