/*
 * Sends a request through LiveApiClient.addHistory with the activity's "actionId" intent extra,
 * and ignores both the success and the failure result.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import com.quavalia.bydfans.api.LiveApiClient;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;

class ActionCancelTask extends RequestTask
{
    final OnLiveActivity activity;

    @Override
    public void onFail(ResponseBean responsebean)
    {
    }

    @Override
    public void onSuccess(ResponseBean responsebean)
    {
    }

    @Override
    public ResponseBean sendRequest()
    {
        // The id is read from the activity's intent extras when the request runs, so those extras
        // must already be set on OnLiveActivity.
        return (new LiveApiClient()).addHistory(activity.intentExtras.getString("actionId"));
    }

    ActionCancelTask(OnLiveActivity onliveactivity)
    {
        super();
        activity = onliveactivity;
    }
}
