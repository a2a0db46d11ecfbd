/*
 * Loads the member's info from the server for the member info activity, choosing the API by the
 * static MemberInfoActivity.sourceType. On success it stores the member in memberData and sets up
 * the buttons and the more button. It then posts message 1 so MemberInfoHandler fills the screen.
 * On failure it toasts the server's info text.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Context;

import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.MessageSender;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.xmpp.bean.MemberInfoBean;

import java.util.ArrayList;

/**
 * 从服务器获取用户信息
 */
class MemberInfoFetchTask extends RequestTask {

    final MemberInfoActivity activity;

    MemberInfoFetchTask(MemberInfoActivity memberInfoActivity, Context context, String hint, boolean showProgress) {
        super(context, hint, showProgress);
        this.activity = memberInfoActivity;
    }

    @Override
    public ResponseBean sendRequest() {
        ResponseBean responseBean = null;
        // Source types 2 and 4 look the user up by accid and get a list; type 3 fetches new friend
        // info; any other type sends nothing and returns null.
        if (MemberInfoActivity.sourceType == 2 || MemberInfoActivity.sourceType == 4) {
            responseBean = new FriendRoomApi().getUsersInfoByAccid(this.activity.username);
        } else if (MemberInfoActivity.sourceType == 3) {
            responseBean = new FriendRoomApi().getNewFriendInfo(this.activity.username, null, null);
        }
        return responseBean;
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        if (MemberInfoActivity.sourceType == 2 || MemberInfoActivity.sourceType == 4) {
            // For list results only the first element is used, and its jid is overwritten with the
            // username that was queried.
            this.activity.memberData = (MemberInfoBean) ((ArrayList) responseBean.getObject()).get(0);
            this.activity.memberData.setJid(this.activity.username);
        } else {
            this.activity.memberData = (MemberInfoBean) responseBean.getObject();
        }
        // Type 4 shows only the remove-from-blacklist button; other types set the buttons from the
        // member type.
        if (MemberInfoActivity.sourceType == 4) {
            this.activity.showRemoveBlackOnly();
        } else {
            this.activity.updateButtonsByType(this.activity.memberData.getMemberType());
        }
        this.activity.nickName = this.activity.memberData.getJid();
        this.activity.setupMoreButton();
        // For types other than 3 the message carries the first list element, which for types 2 and
        // 4 is the same object as memberData.
        if (MemberInfoActivity.sourceType != 3) {
            MessageSender.sendMessage(this.activity.handler, 1, ((ArrayList) responseBean.getObject()).get(0));
        } else {
            MessageSender.sendMessage(this.activity.handler, 1, this.activity.memberData);
        }
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        ToastUtils.showToast(this.activity, responseBean.getInfo());
    }
}
