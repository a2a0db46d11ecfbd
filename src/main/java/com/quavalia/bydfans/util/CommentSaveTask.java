/*
 * Copies a comment NotificationBean into a CommentNoticeBean and saves it through ChatDataManager,
 * with no broadcast. The body goes into address, the URL into phone and the title into name, with
 * image set to 0 and the current time.
 */
package com.quavalia.bydfans.util;

import com.quavalia.bydfans.commentbase.model.CommentNoticeBean;
import com.quavalia.bydfans.xmpp.bean.NotificationBean;

class CommentSaveTask implements Runnable {
    final ChatMessageHandler owner;
    final NotificationBean comment;

    CommentSaveTask(ChatMessageHandler owner, NotificationBean comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public void run() {
        CommentNoticeBean record = new CommentNoticeBean();
        record.setImage("0");
        record.setAddress(comment.getBody());
        record.setPhone(comment.getUrl());
        record.setName(comment.getTitle());
        record.setTime(TimeUtils.currentDateTime());
        ChatDataManager helper = new ChatDataManager();
        helper.saveCommentNotice(record);
    }
}
