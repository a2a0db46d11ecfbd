/*
 * Closes the adapter's shared popup if it is open. It then either copies the message text to the
 * clipboard and shows a confirmation toast, or passes the message id, position and row view to the
 * adapter's runInBackground.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ToastUtils;

/**
 * 复制文本或者弹出菜单列表项点击事件适配器
 *
 */
class CopyOrMenuClickListener implements View.OnClickListener{

    final GroupChatAdapter chatAdapter;
    final int position;
    final View view;

    CopyOrMenuClickListener(GroupChatAdapter chatAdapter, int position, View view){
        this.chatAdapter = chatAdapter;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (chatAdapter.popupMenu.isShowing()) {
            chatAdapter.popupMenu.dismiss();
        }
        // Type "1" takes the copy branch; getMessageType must not return null here, since equals
        // is called on it.
        if (chatAdapter.messages.get(position).getMessageType().equals("1")) {

            ClipboardManager cmb = (ClipboardManager) chatAdapter.context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(chatAdapter.messages.get(position).getMessage());
            ToastUtils.showToast(chatAdapter.context, chatAdapter.context.getString(R.string.hint_copy_clipboard_success));
        } else {

            // A message with no id is skipped, so the click does nothing for it.
            if (chatAdapter.messages.get(position).getId() != null) {
                chatAdapter.runInBackground(chatAdapter.messages.get(position).getId(), position, view);
            }
        }
    }
}
