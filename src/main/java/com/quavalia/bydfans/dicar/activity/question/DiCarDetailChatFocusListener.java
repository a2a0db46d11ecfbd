/*
 * When the chat input gains focus, it asks for the soft keyboard with a resizing layout, hides the
 * extra-options grid, makes the send button focusable, and resets the photo button to index 1 with
 * its matching icon. Losing focus changes nothing.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;
import android.view.WindowManager;

import com.quavalia.bydfans.R;

class DiCarDetailChatFocusListener implements View.OnFocusChangeListener {
    final DiCarDetailChatActivity activity;

    DiCarDetailChatFocusListener(DiCarDetailChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.messageEdit.getText();
        if (hasFocus) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            activity.moreGrid.setVisibility(View.GONE);
            activity.sendButton.setFocusable(true);
            activity.photoButton.index = 1;
            activity.photoButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.dicar_qa_interlocution_details_askbox_icon_imgae));
        }
    }
}
