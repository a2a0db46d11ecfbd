/*
 * Listens to system messages from the NetEase IM SDK and reacts only to add-friend notices. When
 * the other side agrees to a request, it passes the sender's account together with the service's
 * chatTitles and chatPortraits to chatDao.sendBatchMessage. All other system message types are
 * ignored. onEvent and onSystemMessage run the same code, so either can be used as the entry
 * point.
 */
package com.quavalia.bydfans.xmpp.service;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

class AddFriendMessageObserver implements Observer<SystemMessage> {
    final ChatService service;

    AddFriendMessageObserver(ChatService service) {
        this.service = service;
    }

    @Override
    public void onEvent(SystemMessage message) {
        onSystemMessage(message);
    }

    public void onSystemMessage(SystemMessage message) {
        if (message.getType() == SystemMessageType.AddFriend) {  //处理添加好友相关的消息
            // For the AddFriend type the attachment is cast to AddFriendNotify; it may still be
            // null, which the next check allows for.
            AddFriendNotify attachData = (AddFriendNotify) message.getAttachObject();
            // A null attachment and direct-add events are skipped. Only the other side's agreement
            // reaches chatDao, keyed by the sender's account.
            if (attachData != null && attachData.getEvent() !=  AddFriendNotify.Event.RECV_ADD_FRIEND_DIRECT) {
                if (attachData.getEvent() ==  AddFriendNotify.Event.RECV_AGREE_ADD_FRIEND) { //对方同意添加好友
                    // The sender's account identifies the friend who agreed.
                    service.chatDao.sendBatchMessage(message.getFromAccount(), service.chatTitles, service.chatPortraits);
                } else if (attachData.getEvent() !=  AddFriendNotify.Event.RECV_REJECT_ADD_FRIEND
                        && attachData.getEvent() ==  AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST) {
                }
            }

        }

    }

}
