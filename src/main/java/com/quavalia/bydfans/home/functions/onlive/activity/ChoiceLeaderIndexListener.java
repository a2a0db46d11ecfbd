/*
 * Links a side letter index to the leader list: while a letter is touched it shows that letter and
 * jumps to its first row.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.view.View;

import com.quavalia.bydfans.commentbase.callback.TextCallback;

class ChoiceLeaderIndexListener implements TextCallback {
    final LiveChoiceLeaderActivity activity;

    ChoiceLeaderIndexListener(LiveChoiceLeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String letter) {
        // Shows the chosen letter in a bubble.
        this.activity.letterText.setVisibility(View.VISIBLE);
        this.activity.letterText.setText(letter);
        // letterPositions maps a letter to its first row; a letter that no contact starts with
        // only updates the bubble and leaves the list where it is.
        if (this.activity.adapter.letterPositions.containsKey(letter)) {
            this.activity.pullListView.getRefreshableView().setSelection(this.activity.adapter.letterPositions.get(letter).intValue());
        }

    }

    @Override
    public void onNoResult() {
        // The bubble hides when the finger lifts.
        this.activity.letterText.setVisibility(View.GONE);
    }
}
