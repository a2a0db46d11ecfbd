/*
 * Request that fetches brief user info for an account string and publishes it into
 * AllOnlineUserView's shared list. sendRequest calls FriendRoomApi, then onSuccess or onFail
 * updates the owner's views.
 */
package com.quavalia.bydfans.home.functions.onlive.view;

import android.view.View;

import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.xmpp.bean.GroupMemberBean;

import java.util.ArrayList;

class OnlineUsersRequest extends RequestTask {
    final AllOnlineUserView owner;
    final String accounts;

    OnlineUsersRequest(AllOnlineUserView owner, String accounts) {
        this.owner = owner;
        this.accounts = accounts;
    }

    @Override
    public ResponseBean sendRequest() {
        FriendRoomApi friendRoomApi = new FriendRoomApi();
        return friendRoomApi.getUsersSimpleInfo(accounts);
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        owner.failText.setVisibility(View.GONE);
        // Clearing before addAll replaces the list instead of appending, so the count below equals
        // the returned list size. getObject is cast to an ArrayList of GroupMemberBean, so the
        // response must carry one.
        AllOnlineUserView.onlineUsers.clear();
        AllOnlineUserView.onlineUsers.addAll((ArrayList<GroupMemberBean>) responseBean.getObject());
        owner.adapter.setItems(AllOnlineUserView.onlineUsers);
        owner.countText.setText("当前在线人数：" + AllOnlineUserView.onlineUsers.size());

    }

    @Override
    public void onFail(ResponseBean responseBean) {
        // A failure resets the count to zero and shows the retry label, whose click runs
        // getGroupMemberData again.
        owner.countText.setText("当前在线人数：0");
        owner.failText.setVisibility(View.VISIBLE);
    }
}
