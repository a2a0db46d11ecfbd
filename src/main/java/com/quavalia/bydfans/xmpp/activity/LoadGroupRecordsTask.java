/*
 * Background task that loads one page of stored group messages for the current chat group and
 * posts them to the record screen's handler. It then adds the loader's member ids to the
 * activity's memberIds.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.CancelUtil;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;

import java.util.ArrayList;

class LoadGroupRecordsTask extends CancelUtil.CancellableTask {
    final GroupChatRecordActivity activity;

    LoadGroupRecordsTask(GroupChatRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        ChatDataManager chatDataManager = new ChatDataManager();
        // pageIndex is divided by 10 to get the page, so a pageIndex of 20 loads page 2.
        ArrayList<ChatShowBean> tmpMsgBeans = chatDataManager.loadGroupMessages(TApplication.chatObject.getGroupId(), activity.pageIndex / 10);
        // Posted as what 3, with arg1 0 and arg2 the current list size.
        MessageSender.sendMessage(activity.handler, 3, 0, activity.messages.size(), tmpMsgBeans);
        activity.memberIds.addAll(chatDataManager.getMemberIds());
    }
}
