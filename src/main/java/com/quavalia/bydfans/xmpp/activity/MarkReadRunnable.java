package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;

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
        // position must still be valid in messages when this runs; the key is the send time held
        // in pinyin.
        new ChatDataManager().updateMessageStatus("1", ((ChatShowBean) activity.messages.get(position)).getPinyin());
    }
}
