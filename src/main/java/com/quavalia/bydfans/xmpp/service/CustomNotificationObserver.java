/*
 * Receives custom notifications from the IM SDK, parses their content into a NotificationBean and
 * dispatches on its subject. Subject "0" shows a push notification. "501", "502", "601" and "701"
 * show a system notification through the chat DAO. "901" refreshes all chats. Empty content, a
 * null subject and any other subject are dropped.
 */
package com.quavalia.bydfans.xmpp.service;

import android.text.TextUtils;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.quavalia.bydfans.commentbase.model.ResponseParser;
import com.quavalia.bydfans.xmpp.bean.NotificationBean;

class CustomNotificationObserver implements Observer<CustomNotification> {
    final ChatService service;

    CustomNotificationObserver(ChatService service) {
        this.service = service;
    }

    @Override
    public void onEvent(CustomNotification customNotification) {
        onCustomNotification(customNotification);
    }


    public void onCustomNotification(CustomNotification notification) {
        notification.getSessionType();
        String content = notification.getContent();
        // 使用content反序列化成相应的对象进行业务处理
        if(!TextUtils.isEmpty(content)){
            NotificationBean bean = (NotificationBean) ResponseParser.setMGObject(NotificationBean.class, content);
            // Each branch checks for a null subject before equals, so a bean without a subject
            // falls through without throwing.
            if(bean.getSubject()!=null&&bean.getSubject().equals("0")){
                service.showPushNotification(bean);
            }else if(bean.getSubject()!=null&&(bean.getSubject().equals("501")||bean.getSubject().equals("601")||bean.getSubject().equals("701")||bean.getSubject().equals("502"))){
                service.chatDao.showSystemNotification(bean);
            }else if (bean.getSubject()!=null&&bean.getSubject().equals("901")){
                service.chatDao.refreshAllChats();
            }
        }
    }
}
