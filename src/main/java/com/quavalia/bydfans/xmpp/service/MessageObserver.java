/*
 * Handles batches of incoming IM messages for ChatService. Until the app session is logged in,
 * whole batches go into service.waitingMessages, which the login-finished broadcast later replays.
 * After login, each message's time is recorded first. A one-to-one message is decoded from its
 * custom attachment into a ChatMessageBean, filled from the local contact list when it has no
 * portrait, and passed to handleSystemMessage. A team message goes to handleNotification. Other
 * session types stop after their time is recorded.
 */
package com.quavalia.bydfans.xmpp.service;

import android.text.TextUtils;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.quavalia.bydfans.commentbase.model.ResponseParser;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.xmpp.bean.ChatMessageBean;

import java.util.List;

class MessageObserver implements Observer<List<IMMessage>> {
    final ChatService service;

    MessageObserver(ChatService service) {
        this.service = service;
    }

    @Override
    public void onEvent(List<IMMessage> imMessages) {
        onMessages(imMessages);
    }

    public void onMessages(List<IMMessage> messages) {
        if (!UserSession.isLoggedIn()) { // handed over at the IM login, before the app's login installed the user
            service.waitingMessages.addAll(messages);
            return;
        }

        for (IMMessage imMessage : messages) {
            service.recordMessageTime(imMessage);
            if (imMessage.getSessionType() == SessionTypeEnum.P2P) {  //点对点消息，通过自定义消息接收
                // The attachment's JSON text is parsed again into ChatMessageBean; a null result
                // skips the message.
                ChatMessageBean messageBean = (ChatMessageBean) ResponseParser.setMGObject(ChatMessageBean.class, imMessage.getAttachment().toJson(true));
                if (messageBean != null) {
                    // The message time is kept as a decimal string in groupExtra; for example,
                    // time 1234 becomes "1234".
                    messageBean.setGroupExtra(imMessage.getTime() + "");
                    messageBean.setChatId(imMessage.getFromAccount());
                    if (TextUtils.isEmpty(messageBean.getPortraitUrl())) {
                        // The scan does not stop at the first match, so if several contacts share
                        // the sender's jid, the last one's values win.
                        for (int i = 0; i < TApplication.dixunContacts.size(); i++) {
                            if (messageBean.getChatId().equals(TApplication.dixunContacts.get(i).getUserJid())) {
                                messageBean.setPortraitUrl(TApplication.dixunContacts.get(i).getPortrait());
                                messageBean.setDisplayNick(TApplication.dixunContacts.get(i).getNick());
                                messageBean.setDixunNum(TApplication.dixunContacts.get(i).getDixunNum());
                                messageBean.setNick(TApplication.dixunContacts.get(i).getNick());
                            }
                        }
                    }
                    service.handleSystemMessage(messageBean);
                }
            } else if (imMessage.getSessionType() == SessionTypeEnum.Team) {
                service.handleNotification(imMessage, null);
            }

        }
    }


}
