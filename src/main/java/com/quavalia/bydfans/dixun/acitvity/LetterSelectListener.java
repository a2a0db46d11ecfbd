package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;

import com.quavalia.bydfans.commentbase.callback.TextCallback;

class LetterSelectListener implements TextCallback {

    final DiXunSendChatActivity activity;

    LetterSelectListener(DiXunSendChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterSelected(String letter) {
        activity.letterText.setVisibility(View.VISIBLE);
        activity.letterText.setText(letter);
        if (this.activity.adapter.positionIndex.containsKey(letter)) {
            activity.listView.setSelection(this.activity.adapter.positionIndex.get(letter));
        }
    }

    @Override
    public void onLetterReleased() {
        activity.letterText.setVisibility(View.GONE);
    }
}
