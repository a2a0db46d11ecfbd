/*
 * Request task for LiverInfoActivity that is built with a context, a string and a flag forwarded
 * to RequestTask. On success it refills the shared vod list and calls fillVodList. On failure it
 * shows the response info as a toast.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.content.Context;

import com.quavalia.bydfans.api.LiveApiClient;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

/**
 * Fetches the video list and stores it in the app-wide TApplication.vodLiveList.
 */
class LiveListCallback extends RequestTask {
    final LiverInfoActivity activity;

    LiveListCallback(LiverInfoActivity activity, Context context, String str, boolean z) {
        super(context, str, z);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        return new LiveApiClient().getVideoList();
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        ArrayList arrayList = (ArrayList) responseBean.getObject();
        // The shared list is cleared before addAll, so a new result replaces the old entries
        // instead of appending to them. An empty result leaves the list empty.
        TApplication.vodLiveList.clear();
        TApplication.vodLiveList.addAll(arrayList);
        activity.fillVodList();
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        ToastUtils.showToast(activity, responseBean.getInfo());
    }
}
