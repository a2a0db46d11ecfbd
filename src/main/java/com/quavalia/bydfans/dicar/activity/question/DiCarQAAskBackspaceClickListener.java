/*
 * Emoji-keyboard backspace for the ask screen: removes text before the cursor in currentEdit, and
 * only while that field is focused.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;

import com.quavalia.bydfans.util.StringValidator;

class DiCarQAAskBackspaceClickListener implements View.OnClickListener {
    final DiCarQAAskActivity activity;

    DiCarQAAskBackspaceClickListener(DiCarQAAskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentEdit.isFocused()) {
            int cursorPos = activity.currentEdit.getSelectionStart();
            String str = activity.currentEdit.getText().toString();
            // 11 is the length of a "[emoji_NNN]" token. The cursorPos < 11 test also keeps
            // substring from using a negative start. At cursor 0 nothing is deleted.
            if (cursorPos >= 1) {
                // 光标前 11 个字符是完整标记时整体删除，否则删除一个字符
                if (cursorPos < 11 || !StringValidator.isEmojiCode(str.substring(cursorPos - 11, cursorPos))) {
                    activity.currentEdit.getText().delete(cursorPos - 1, cursorPos);
                } else {
                    activity.currentEdit.getText().delete(cursorPos - 11, cursorPos);
                }
            }
        }
    }
}
