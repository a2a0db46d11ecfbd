/*
 * Routes taps on the group info menu rows: search chat records, clear records, rename the group,
 * or leave it. Every tap first puts the member grid back into edit mode, even for ids that no case
 * handles.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.acitvity.UpdateChatGroupNameActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

/**
 * 菜单监听
 */
class GroupMenuClickListener implements View.OnClickListener {

    final ChatGroupInfo owner;

    GroupMenuClickListener(ChatGroupInfo chatGroupInfo) {
        owner = chatGroupInfo;
    }

    @Override
    public void onClick(View v) {
        owner.editing = true;
        owner.adapter.enableEditMode();
        switch (v.getId()) {
            case R.id.rl_check_chat_record: {//查询记录
                // Search opens only when the current chat object has a chat id, and the static
                // mode is set before the search page is started.
                if (!TextUtils.isEmpty(TApplication.chatObject.getChatId())) {
                    SearchChatRecordActivity.mode = 1;
                    Intent searchIntent = new Intent(owner, SearchChatRecordActivity.class);
                    searchIntent.putExtra(owner.getString(R.string.chat_group_id), TApplication.chatObject.getChatId());
                    owner.startActivity(searchIntent);// 开启搜索聊天记录
                    owner.overridePendingTransition(R.anim.enter_up, 0);
                }
            }
            break;

            case R.id.rl_clear_chat_record: {//清空记录
                owner.clearChatRecord();
            }
            break;

            case R.id.rl_chat_group_name: {//修改群组名称
                Bundle data = new Bundle();
                data.putString(owner.getString(R.string.intent_key_chat_group_nick_name), owner.groupInfo.getName());
                data.putString(owner.getString(R.string.intent_key_chat_group_number), owner.groupId);
                // Passes the current name and group id; the result comes back under request code
                // 21.
                ActivityNavigator.startActivityForResult(owner, UpdateChatGroupNameActivity.class, data, 21);
            }
            break;

            case R.id.btn_clear_exit: {//退出该群
                // Leaving goes through a confirm dialog instead of quitting at once.
                owner.showLeaveConfirm();
            }
            break;
        }

    }
}
