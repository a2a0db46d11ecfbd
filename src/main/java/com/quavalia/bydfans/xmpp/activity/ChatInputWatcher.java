/*
 * Watches the chat message box. As text changes, it strips content that TextFilter rejects and
 * keeps the cursor in place. After each change, it swaps between the send and voice buttons and
 * cuts the text to TApplication.maxChatLength.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.TextFilter;
import com.quavalia.bydfans.util.ToastUtils;

/**
 * 聊天文本变化监听
 */
class ChatInputWatcher implements TextWatcher {

    final ChatActivity owner;

    ChatInputWatcher(ChatActivity chatActivity) {
        owner = chatActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        String str = owner.messageEdit.getText().toString();

        String filter = TextFilter.INSTANCE.filter(str);

        // The text is only rewritten when filtering changed something, and the cursor moves back
        // by the number of removed characters. Example: 10 chars with the cursor at 10, and the
        // filter leaves 8, so the cursor becomes 8, clamped to 0..8.
        if (!str.equals(filter)) {
            int cursor = owner.messageEdit.getSelectionEnd() - (str.length() - filter.length());
            owner.messageEdit.setText(filter);
            owner.messageEdit.setSelection(Math.max(0, Math.min(cursor, filter.length())));
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void afterTextChanged(Editable s) {
        Editable editable = owner.messageEdit.getText();
        if (TextUtils.isEmpty(editable)) {// 内容为空时，“发送”按钮状态为隐藏
            owner.sendButton.setVisibility(View.GONE);
            // 语音输入按钮状态显示
            owner.voiceButton.index = 1;
            owner.voiceButton.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.button_chat_voice_selector));
            owner.voiceButton.setVisibility(View.VISIBLE);
        } else {
            // 内容不为空的话，输入语音的按钮状态为隐藏
            owner.voiceButton.setVisibility(View.GONE);
            owner.sendButton.setVisibility(View.VISIBLE);
        }

        // Over the limit, the text is cut to its first maxChatLength chars and the cursor keeps
        // its spot unless that spot lies past the new end. With a limit of 100, 105 chars and the
        // cursor at 105, the text becomes 100 chars with the cursor at 100.
        if (editable.length() > TApplication.maxChatLength) {
            // 超出字符限制时进行提醒
            ToastUtils.showToast(owner.messageEdit.getContext(), owner.getString(R.string.chat_content_length_more));
            int selEndIndex = Selection.getSelectionEnd(editable);
            String newStr = editable.toString().substring(0,
                    TApplication.maxChatLength);
            owner.messageEdit.setText(newStr);
            editable = owner.messageEdit.getText();
            int newLen = editable.length();
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            Selection.setSelection(editable, selEndIndex);
        }

    }

}
