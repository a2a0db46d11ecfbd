/*
 * Deletes one chat message through ChatDataManager and, on a true result, animates its list row
 * away. fetchResponse stores the delete result both in the adapter's shared soundFlag and in the
 * response. onResponseSuccess reads it back and picks the slide direction from the message's
 * isMine value.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.view.View;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.DataResponse;
import com.quavalia.bydfans.task.ResponseTask;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;

/**
 * 后台处理指定消息，成功后以动画移除对应列表项
 */
class CheckSendStatusTask extends ResponseTask {

    final GroupChatAdapter chatAdapter;
    final int position;
    final View itemView;
    final String userNum;

    CheckSendStatusTask(GroupChatAdapter chatAdapter, int position, View view, String userNum) {
        this.chatAdapter = chatAdapter;
        this.position = position;
        this.itemView = view;
        this.userNum = userNum;
    }


    @Override
    public void onResponseSuccess(DataResponse result) {
        boolean flag = (Boolean) result.getObject();
        if (flag) {
            ChatShowBean bean = chatAdapter.messages.get(position);
            // An isMine other than "1", null included, slides the row left; "1" slides it right.
            // The position must still index the same message when the result arrives.
            if (!"1".equals(bean.getIsMine())) {

                chatAdapter.animateRemoveLeft(itemView, position);
            } else {

                chatAdapter.animateRemoveRight(itemView, position);
            }
        }
    }

    @Override
    public void onResponseFail(DataResponse result) {

    }

    @Override
    public DataResponse fetchResponse() {
        ChatDataManager dataManager = new ChatDataManager();
        DataResponse dataResponse = new DataResponse();
        // The third deleteMessage argument is true only for the last message: with 5 messages,
        // only position 4 passes true.
        if (chatAdapter.messages.size() - 1 == position) {

            chatAdapter.soundFlag = dataManager.deleteMessage(userNum,
                    TApplication.chatObject.getCurrentUser(), true);
            // Success is set in both branches; the boolean object decides whether a row is
            // removed.
            dataResponse.setSuccess(true);
            dataResponse.setObject(chatAdapter.soundFlag);
        } else {

            chatAdapter.soundFlag = dataManager.deleteMessage(userNum,
                    TApplication.chatObject.getCurrentUser(), false);
            dataResponse.setSuccess(true);
            dataResponse.setObject(chatAdapter.soundFlag);
        }
        return dataResponse;
    }
}
