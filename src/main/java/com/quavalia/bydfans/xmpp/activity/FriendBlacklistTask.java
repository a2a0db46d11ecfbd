/*
 * Adds a member to the blacklist on the server or removes them from it, then updates the member
 * info screen and closes it. actionType is sent together with the member's full jid. loadCache
 * returns null and onCacheLoaded is empty, so only the network result matters. On success a custom
 * message is sent, a broadcast carries a code and the nickname, the buttons are redrawn for a new
 * member type and the activity finishes with the exit animation. On failure the server's info text
 * is toasted.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Context;
import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.CacheTask;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.ToastUtils;

/**
 * 好友加入或移除黑名单
 */
class FriendBlacklistTask extends CacheTask {

    final MemberInfoActivity activity;
    final String actionType;

    FriendBlacklistTask(MemberInfoActivity memberInfoActivity, Context context, String hint, boolean showProgress, String actionType) {
        super(context, hint, showProgress);
        this.activity = memberInfoActivity;
        this.actionType = actionType;
    }

    @Override
    public ResponseBean sendRequest() {
        return new FriendRoomApi().setBlackRoster(this.activity.memberData.getFullJid(), this.actionType);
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
        String str = "0";

        // Action 1 sends custom message 10002; any other value sends 10003.
        if (this.actionType.equals("1")) {
            this.activity.sendCustomMessage("10002", "add_friend");
        } else {
            this.activity.sendCustomMessage("10003", "remove_friend");
        }
        Intent intent = new Intent();
        String str2;
        // The current member type picks the new button type and the broadcast code. Type 1 becomes
        // 1 and type 2 becomes 3, both with code 0 and the removed toast. Type 3 becomes 2, type 4
        // stays 4 and any other type becomes 5, all with code 1 and the added toast. For example,
        // a type 3 member ends with buttons for type 2 and code 1.
        if (this.activity.memberData.getMemberType().equals("1")) {
            str2 = "1";
            intent.putExtra(this.activity.getString(R.string.intent_key_code), str);
            ToastUtils.showToast(this.activity, this.activity.getString(R.string.activity_member_info_black_list_remove));
        } else if (this.activity.memberData.getMemberType().equals("2")) {
            str2 = "3";
            intent.putExtra(this.activity.getString(R.string.intent_key_code), str);
            ToastUtils.showToast(this.activity, this.activity.getString(R.string.activity_member_info_black_list_remove));
        } else if (this.activity.memberData.getMemberType().equals("3")) {
            str2 = "2";
            str = "1";
            intent.putExtra(this.activity.getString(R.string.intent_key_code), str);
            ToastUtils.showToast(this.activity, this.activity.getString(R.string.activity_member_info_black_list_add));
        } else if (this.activity.memberData.getMemberType().equals("4")) {
            str2 = "4";
            str = "1";
            intent.putExtra(this.activity.getString(R.string.intent_key_code), str);
            ToastUtils.showToast(this.activity, this.activity.getString(R.string.activity_member_info_black_list_add));
        } else {
            str2 = "5";
            str = "1";
            intent.putExtra(this.activity.getString(R.string.intent_key_code), str);
            ToastUtils.showToast(this.activity, this.activity.getString(R.string.activity_member_info_black_list_add));
        }
        LogUtil.debug("" + this.activity.memberData.getJid());
        intent.putExtra(this.activity.getString(R.string.intent_key_name), this.activity.nickName);
        intent.setAction("com.quavalia.bydfans.service.ChatService.setfriendtype");
        this.activity.sendBroadcast(intent);
        // Buttons are updated before finish, and overridePendingTransition must come right after
        // finish for its animation to replace the default one.
        this.activity.updateButtonsByType(str2);
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        ToastUtils.showToast(this.activity, responseBean.getInfo());
    }
}
