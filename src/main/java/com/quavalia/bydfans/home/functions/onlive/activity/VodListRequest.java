/*
 * Fetches the list from getVideoList and stores it twice: it replaces the app-wide
 * TApplication.vodLiveList and appends to the activity's vodList before refreshing that list's
 * adapter.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.content.Context;

import com.quavalia.bydfans.api.LiveApiClient;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class VodListRequest extends RequestTask {
    final VodListActivity activity;

    VodListRequest(VodListActivity activity, Context context, String paramString, boolean paramBoolean) {
        super(context, paramString, paramBoolean);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        LiveApiClient apiClient = new LiveApiClient();
        return apiClient.getVideoList();
    }

    @Override
    public void onFail(ResponseBean paramResponseBean) {
        ToastUtils.showToast(activity, paramResponseBean.getInfo());
    }

    @Override
    public void onSuccess(ResponseBean paramResponseBean) {
        ArrayList videos = (ArrayList) paramResponseBean.getObject();
        // The static list is cleared first so it holds only the latest response.
        TApplication.vodLiveList.clear();
        TApplication.vodLiveList.addAll(videos);
        // vodList is appended to, so it keeps whatever it held before this response.
        activity.vodList.addAll(videos);
        activity.vodAdapter.notifyDataSetChanged();
    }
}
