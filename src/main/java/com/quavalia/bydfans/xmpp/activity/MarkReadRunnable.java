/*
 * Sets status "1" through updateMessageStatus for the message at the given position in
 * GroupChatActivity.messages, identified by its pinyin value.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.util.ChatDataManager;

/**
 * 将消息标记为已读。
 */
class MarkReadRunnable implements Runnable {
    final GroupChatActivity activity;
    final int position;

    MarkReadRunnable(GroupChatActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        // The list is read only when run() executes, so position must still be valid then.
        new ChatDataManager().updateMessageStatus("1", activity.messages.get(position).getPinyin());
    }
}
