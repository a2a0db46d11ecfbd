/*
 * Focus listener for the title field. Any focus change closes the face panel. Gaining focus makes
 * the title the current edit, tags it "1", sets keyboardHidden and shows the down-arrow icon on
 * sendButton.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;

import com.quavalia.bydfans.R;

class FocusArrowListener implements View.OnFocusChangeListener {
        final DiCarQAAskActivity activity;

        FocusArrowListener(DiCarQAAskActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            activity.hideFaceView();
            if (hasFocus) {
                activity.keyboardHidden = true;
                activity.sendButton.setImageResource(R.drawable.arrow_down);
                activity.currentEdit = activity.titleEdit;
                activity.currentEdit.setTag("1");
            }
        }
    }
