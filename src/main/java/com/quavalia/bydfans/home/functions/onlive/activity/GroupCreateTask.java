/*
 * Requests the live room for the current set of lives and then joins the user to the resulting
 * group. sendRequest builds the id list, onSuccess looks up this activity's group id in the shared
 * liveTeamMap, and then triggers a user action of type 1.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.LiveApiClient;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class GroupCreateTask extends RequestTask
{
    final OnLiveActivity activity;

    @Override
    public void onFail(ResponseBean responsebean)
    {
        ToastUtils.showToast(activity, activity.getString(R.string.onlive_history_fail));
    }

    @Override
    public void onSuccess(ResponseBean responsebean)
    {
        // The lookup uses the same "actionId" extra, so the map has to hold that key once the
        // request succeeds.
        activity.groupId = TApplication.liveTeamMap.get(activity.intentExtras.getString("actionId"));
        // The group id is stored on the activity before sendUserAction, so that action sees the
        // new value.
        activity.userView.setGroup_id(activity.groupId);
        activity.sendUserAction(1);
    }

    @Override
    public ResponseBean sendRequest()
    {
        StringBuffer stringbuffer = new StringBuffer();
        // The ids are joined with commas and no trailing comma. For example, ids 5 and 8 become
        // "5,8", and a single id becomes "5".
        for (int i = 0; i < TApplication.liveList.size(); i++)
        {
            stringbuffer.append(TApplication.liveList.get(i).activityId);
            if (i < TApplication.liveList.size() - 1)
            {
                stringbuffer.append(",");
            }
        }
        if (stringbuffer.length() == 0) // opened from a list that leaves TApplication.liveList empty (the mine tab's viewed lives)
            stringbuffer.append(activity.intentExtras.getString("actionId"));

        return (new LiveApiClient()).getLiveRoom(stringbuffer.toString());
    }

    GroupCreateTask(OnLiveActivity onliveactivity)
    {
        super();
        activity = onliveactivity;
    }
}
