/*
 * Callback from the letter index bar. A letter is shown in letterHint and, when the adapter knows
 * a first position for it, the list scrolls to that row; no result hides the hint.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;

import com.quavalia.bydfans.commentbase.callback.TextCallback;

class PhoneContactStatusListener implements TextCallback {

    final PhoneContactActivity activity;

    PhoneContactStatusListener(PhoneContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String s) {
        activity.letterHint.setVisibility(View.VISIBLE);
        activity.letterHint.setText(s);
        // A letter missing from firstPositions still shows the hint but leaves the scroll position
        // unchanged.
        if (activity.adapter.firstPositions.containsKey(s)) {

            activity.listView.getRefreshableView().setSelection(activity.adapter.firstPositions.get(s));

        }
    }

    @Override
    public void onNoResult() {
        activity.letterHint.setVisibility(View.GONE);
    }
}
