/*
 * Dispatches messages from the group info page's helper tasks back to the page. Code 1 applies
 * loaded group info, 2 applies a loaded team, 4 closes the loading dialog once local chat data is
 * cleared, and 7 queues saving member data. The codes must match the senders in
 * ChatGroupFetchTask, TeamInfoCallback, ChatGroupRefreshTask and GroupMemberListRequest, so
 * changing one side means changing the other.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.netease.nimlib.sdk.team.model.Team;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.xmpp.bean.GroupInfoBean;

class ChatGroupHandler extends Handler {
    final ChatGroupInfo owner;

    ChatGroupHandler(ChatGroupInfo chatGroupInfo) {
        owner = chatGroupInfo;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                owner.applyGroupInfo((GroupInfoBean) msg.obj);
                break;

            case 2://刷新云信群组信息
                owner.onTeamLoaded((Team) msg.obj);
                break;

            case 4:
                DialogUtils.dismissLoading();// 关闭加载框
                ToastUtils.showToast(owner, owner.getString(R.string.activity_chat_clear_finish));
                owner.setResult(Activity.RESULT_OK);
                break;

            case 7://成员列表请求完成，后台存到数据库
                ThreadPoolHelper.execute(new GroupSaveRunnable(this));
                break;

            default:
                break;
        }

        super.handleMessage(msg);
    }

}
