/*
 * Applies member info posted by the load tasks on the handler's thread. Message 1 fills the screen
 * with the sent member. Message 2 also sets up the more button; if data is already shown it only
 * copies the new jid into memberData, otherwise it merges the new info into memberData and shows
 * the result.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.os.Handler;
import android.os.Message;

import com.quavalia.bydfans.xmpp.bean.MemberInfoBean;

/**
 * 获取用户信息并更新
 */
class MemberInfoHandler extends Handler {

    final MemberInfoActivity activity;

    MemberInfoHandler(MemberInfoActivity memberInfoActivity) {
        this.activity = memberInfoActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1) {
            this.activity.fillUserInfo((MemberInfoBean) message.obj);
        } else if (message.what == 2) {
            MemberInfoBean memberInfoBean = (MemberInfoBean) message.obj;
            this.activity.setupMoreButton();
            if (this.activity.isDataShown) {
                this.activity.memberData.setJid(memberInfoBean.getJid());
            } else {
                this.activity.showMemberInfo(this.activity.memberData.merge(memberInfoBean));
            }
        }
    }
}
