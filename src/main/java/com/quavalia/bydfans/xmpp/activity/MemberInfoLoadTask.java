/*
 * Requests new friend info by username, passing it as the second argument of getNewFriendInfo with
 * the other two null. There is no cache: loadCache returns null and onCacheLoaded is empty. On
 * success the response object becomes memberData, its jid becomes nickName, the buttons are set
 * and message 1 is posted so MemberInfoHandler fills the screen. Failures toast the server's info
 * text.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Context;

import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.CacheTask;
import com.quavalia.bydfans.util.MessageSender;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.xmpp.bean.MemberInfoBean;

/**
 * 按用户名请求用户信息
 */
class MemberInfoLoadTask extends CacheTask {

    final MemberInfoActivity activity;

    MemberInfoLoadTask(MemberInfoActivity memberInfoActivity, Context context, String hint, boolean showProgress) {
        super(context, hint, showProgress);
        this.activity = memberInfoActivity;
    }

    @Override
    public ResponseBean sendRequest() {
        return new FriendRoomApi().getNewFriendInfo(null, this.activity.username, null);
    }

    @Override
    public ResponseBean loadCache() {
        return null;
    }

    @Override
    public void onCacheLoaded(ResponseBean responseBean) {
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        this.activity.memberData = (MemberInfoBean) responseBean.getObject();
        this.activity.nickName = this.activity.memberData.getJid();
        // Source type 4 shows only the remove-from-blacklist button instead of buttons for the
        // member type.
        if (MemberInfoActivity.sourceType == 4) {
            this.activity.showRemoveBlackOnly();
        } else {
            this.activity.updateButtonsByType(this.activity.memberData.getMemberType());
        }
        this.activity.setupMoreButton();
        MessageSender.sendMessage(this.activity.handler, 1, this.activity.memberData);
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        ToastUtils.showToast(this.activity, responseBean.getInfo());
    }
}
