/*
 * Handles the action button of the chat item popup. It closes the popup if it is showing, then
 * copies the text of a message of type "1" to the clipboard, or deletes a message of any other
 * type through ChatAdapter.deleteMessage.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ToastUtils;

class ItemMenuClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    final int position;

    final View view;

    ItemMenuClickListener(ChatAdapter adapter, int position, View view) {
        this.adapter = adapter;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (adapter.popupMenu.isShowing()) {
            adapter.popupMenu.dismiss();
        }
        if (!adapter.messages.get(position).getMessageType().equals("1")) {
            // A message with a null id is left alone, so nothing is deleted and no feedback is
            // shown.
            if (null != adapter.messages.get(position).getId()) {
                adapter.deleteMessage(adapter.messages.get(position).getId(), position, view);
            }
        } else {// 复制
            // This is the android.text clipboard, which takes plain text through setText.
            ClipboardManager cmb = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(adapter.messages.get(position).getMessage());
            ToastUtils.showToast(adapter.context, adapter.context.getString(R.string.hint_copy_clipboard_success));
        }
    }
}
