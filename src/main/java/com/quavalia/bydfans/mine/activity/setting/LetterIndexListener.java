/*
 * Connects a letter index bar to the roster list. When a letter is reported, it shows that letter
 * in an overlay and, if the adapter maps the letter to a position, scrolls the list there. When no
 * letter is reported, it hides the overlay.
 */
package com.quavalia.bydfans.mine.activity.setting;

import android.view.View;

import com.quavalia.bydfans.commentbase.callback.TextCallback;

/** 字母列表监听事件 */
class LetterIndexListener implements TextCallback {

    private final RostersActivity activity;

    LetterIndexListener(RostersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String str) {
        activity.letterText.setVisibility(View.VISIBLE);
        activity.letterText.setText(str);

        // Letters with no entry in positionByName only update the overlay, and the list stays
        // where it is.
        if (activity.adapter.positionByName.containsKey(str)) {
            activity.listView.getRefreshableView().setSelection(activity.adapter.positionByName
                    .get(str));
        }
    }

    @Override
    public void onNoResult() {
        activity.letterText.setVisibility(View.GONE);
    }
}
