/*
 * Sends a room-member operation of a given type for the activity's current group. When type is 1
 * and a group id is present, it also binds the chat view to that group.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.text.TextUtils;

import com.quavalia.bydfans.api.LiveApiClient;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class GroupOperationTask extends RequestTask
{
    final OnLiveActivity activity;
    final int type;

    @Override
    public void onFail(ResponseBean responsebean)
    {
        // A fixed message is shown whatever the server returned.
        ToastUtils.showToast(activity, "群操作失败！");
    }

    @Override
    public void onSuccess(ResponseBean responsebean)
    {
        // A success for any other type, or with an empty group id, leaves the chat view as it is.
        if (!TextUtils.isEmpty(activity.groupId) && type == 1)
        {
            activity.chatView.setGroup_id(activity.groupId);
        }
    }

    @Override
    public ResponseBean sendRequest()
    {
        // The type is sent as its decimal string, so 1 becomes "1".
        return (new LiveApiClient()).operateRoomMember(activity.groupId, (new StringBuilder()).append("").append(type).toString());
    }

    GroupOperationTask(OnLiveActivity onliveactivity, int i)
    {
        super();
        activity = onliveactivity;
        type = i;
    }
}
