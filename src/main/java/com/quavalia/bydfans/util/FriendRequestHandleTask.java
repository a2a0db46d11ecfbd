/*
 * Handles an incoming friend request. It fetches the requester's profile by account id, maps it
 * onto a SecureProfileBean and hands it to the owner handler. It then posts a notification that
 * opens NewFriendsActivity and broadcasts a friend-list refresh. The current user's verify setting
 * decides the stored birthday and workPlace codes, and whether FriendRoomApi.insertFriendDynamic
 * is called at once. Any status other than 10000 does nothing.
 */
package com.quavalia.bydfans.util;

import android.content.Intent;
import android.text.TextUtils;

import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.acitvity.NewFriendsActivity;
import com.quavalia.bydfans.xmpp.bean.MemberInfoBean;
import com.quavalia.bydfans.xmpp.bean.SecureProfileBean;
import com.quavalia.bydfans.xmpp.manager.NotificationHelper;

import java.util.ArrayList;

class FriendRequestHandleTask implements Runnable {
    final ChatMessageHandler owner;
    final String userId;

    FriendRequestHandleTask(ChatMessageHandler owner, String userId) {
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public void run() {
        FriendRoomApi api = new FriendRoomApi();
        ResponseBean response = api.getUsersInfoByAccid(userId);
        // Only status 10000 is handled. The first member of the result list is used, so an empty
        // list throws IndexOutOfBoundsException.
        if (response.getStatus().equals("10000")) {
            ArrayList<MemberInfoBean> temp = (ArrayList<MemberInfoBean>) response
                    .getObject();
            MemberInfoBean otherBean = temp.get(0);
            SecureProfileBean s = new SecureProfileBean();
            s.setAddress(userId);
            s.setEmail(otherBean.getDixunNum());
            s.setMobile(otherBean.getMemberId());
            s.setCompany(otherBean.getNick());
            s.setPosition(otherBean.getPortrait());
            s.setDepartment(otherBean.getSex());
            s.setIdCard(otherBean.getSign());
            s.setPhone(otherBean.getUsername());
            s.setNote("0");
            // 是否需要验证
            if (!TextUtils.isEmpty(TApplication.userInfo.getIsNeedVerify()) && TApplication.userInfo
                    .getIsNeedVerify().endsWith("0")) {//不需要验证
                s.setBirthday("1");
                s.setWorkPlace("3");
                FriendRoomApi api1 = new FriendRoomApi();
                api1.insertFriendDynamic(
                        otherBean.getDixunNum(), otherBean.getNick());
            } else {
                s.setWorkPlace("2");
                s.setBirthday("0");
            }
            s.setRemark("1");
            // The profile is handed to the owner before the notification is posted and the refresh
            // is broadcast.
            owner.handleFriendProfile(s);
            // 消息通知
            Intent i = new Intent(TApplication.appContext, NewFriendsActivity.class);
            i.putExtra("is_notification", true);
            NotificationHelper helper = new NotificationHelper();
            helper.postNotificationWithIntent(TApplication.appContext, NotificationHelper.NOTIFY_TYPE_8, "添加好友申请", otherBean.getNick()
                    + "申请添加您为好友!", i, 0);
            TApplication.appContext.sendBroadcast(new Intent("com.quavalia.bydfans.dixun.view.DiXunFriendContentView.reflush.list"));
        }
    }
}
