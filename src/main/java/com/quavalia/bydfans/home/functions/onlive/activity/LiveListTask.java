/*
 * Loads the video list and replaces both the app-wide TApplication.vodLiveList and the activity's
 * vodList with the result. It then lets the activity rebuild its display through fillVodList.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.content.Context;

import com.quavalia.bydfans.api.LiveApiClient;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class LiveListTask extends RequestTask
{
    final MainLiveActivity activity;

    @Override
    public void onFail(ResponseBean responsebean)
    {
        ToastUtils.showToast(activity, responsebean.getInfo());
    }

    @Override
    public void onSuccess(ResponseBean responsebean)
    {
        ArrayList arraylist = (ArrayList) responsebean.getObject();
        // Both lists are cleared before the refill, so repeated loads do not stack duplicate
        // entries.
        TApplication.vodLiveList.clear();
        activity.vodList.clear();
        TApplication.vodLiveList.addAll(arraylist);
        // This runs after the global list holds the new items and while the activity's own list is
        // still empty.
        activity.fillVodList();
    }

    @Override
    public ResponseBean sendRequest()
    {
        return (new LiveApiClient()).getVideoList();
    }

    LiveListTask(MainLiveActivity mainliveactivity, Context context, String s, boolean flag)
    {
        // The context, string and flag are passed on unchanged to RequestTask.
        super(context, s, flag);
        activity = mainliveactivity;
    }
}
