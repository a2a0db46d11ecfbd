/*
 * Watches the group chat's message box. Each change runs the text through TextFilter, and after
 * each edit the send and voice buttons are swapped according to whether the box is empty.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.TextFilter;

class InputTextWatcher implements TextWatcher {
    final GroupChatActivity activity;

    InputTextWatcher(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String content = activity.messageEdit.getText().toString();
        String resultStr = TextFilter.INSTANCE.filter(content);
        // When the filter removed characters, the cursor moves back by the number removed and is
        // clamped to the new length. With 10 characters filtered to 8 and the cursor at 6, it
        // lands at 4.
        if (!content.equals(resultStr)) {
            int cursor = activity.messageEdit.getSelectionEnd() - (content.length() - resultStr.length());
            activity.messageEdit.setText(resultStr);
            activity.messageEdit.setSelection(Math.max(0, Math.min(cursor, resultStr.length())));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        Editable textContent = activity.messageEdit.getText();
        if (TextUtils.isEmpty(textContent)) {
            activity.sendButton.setVisibility(View.GONE);
            // Sets index to 1 and restores the voice selector drawable before the button is shown.
            activity.voiceButton.index = 1;
            activity.voiceButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.button_chat_voice_selector));
            activity.voiceButton.setVisibility(View.VISIBLE);
        } else {
            activity.voiceButton.setVisibility(View.GONE);
            activity.sendButton.setVisibility(View.VISIBLE);
        }
    }
}
