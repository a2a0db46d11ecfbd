/*
 * Calls the activity's setKeyboardVisible(false) on every touch of the attached view. Returning
 * false leaves the touch unconsumed, so the view's own touch handling still runs.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.MotionEvent;
import android.view.View;

class KeyboardHideListener implements View.OnTouchListener {
    final ChoiceGroupActivity activity;

    KeyboardHideListener(ChoiceGroupActivity choicegroupactivity) {
        activity = choicegroupactivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionevent) {
        activity.setKeyboardVisible(false);
        return false;
    }
}
