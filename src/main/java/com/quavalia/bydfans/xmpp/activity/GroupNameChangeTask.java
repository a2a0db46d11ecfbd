/*
 * Applies a successful group rename locally. fetchResponse writes the name into the group info and
 * the group title through ChatDataManager and then sets success. onResponseSuccess then stores the
 * group id and the cleaned name in the chat-object preferences and broadcasts groupnamechange with
 * the id and raw name. The activity and name both come from the GroupNameCallback that created the
 * task.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Context;
import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.DataResponse;
import com.quavalia.bydfans.task.ResponseTask;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.SharedPrefs;

/**
 * 群名变更的后台任务。
 */
class GroupNameChangeTask extends ResponseTask {
    final GroupNameCallback callback;

    GroupNameChangeTask(GroupNameCallback callback) {
        this.callback = callback;
    }

    @Override
    public DataResponse fetchResponse() {
        // The last two arguments are empty strings. Neither update's result is checked, so the
        // response is marked successful regardless.
        new ChatDataManager().updateGroupInfo(callback.group.groupInfo.getId(), callback.groupName.toString(), "", "");
        new ChatDataManager().updateGroupTitle(callback.group.groupInfo.getId(), callback.groupName.toString());
        DataResponse response = new DataResponse();
        response.setSuccess(true);
        return response;
    }

    @Override
    public void onResponseFail(DataResponse response) {

    }

    @Override
    public void onResponseSuccess(DataResponse response) {
        SharedPrefs sp = SharedPrefs.getInstance(TApplication.appContext.getString(R.string.spkey_file_chatobjectinfo), Context.MODE_PRIVATE);
        // 保存群名称到信息列表
        sp.saveString(callback.group.getString(R.string.spkey_value_chatobject_id), callback.group.groupInfo.getId());
        // The marker @#GrOuP_NaMe#@ is removed before the nickname is saved, while the broadcast
        // below carries the name with the marker left in.
        sp.saveString(callback.group.getString(R.string.spkey_value_chatobject_nick), callback.groupName.toString().replace("@#GrOuP_NaMe#@", ""));

        // The broadcast is sent only after both preference writes, so receivers can read the
        // updated values.
        Intent i = new Intent("com.quavalia.bydfans.service.ChatService.groupnamechange");
        i.putExtra(callback.group.getString(R.string.intent_key_group_id), callback.group.groupInfo.getId());
        i.putExtra(callback.group.getString(R.string.intent_key_group_name), callback.groupName.toString());
        callback.group.sendBroadcast(i);
    }
}
