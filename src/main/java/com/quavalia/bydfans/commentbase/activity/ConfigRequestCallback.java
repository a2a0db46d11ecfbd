/*
 * Fetches the latest app version in the background and then lets LoadingActivity move on. Success
 * and failure both mark the activity's data ready and call jumpToNextPage, so a failed check never
 * holds up startup.
 */
package com.quavalia.bydfans.commentbase.activity;

import com.quavalia.bydfans.api.AppUpdateApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.VersionBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;

/**
 * 获取最新配置信息
 */
class ConfigRequestCallback extends RequestTask {
    final LoadingActivity activity;

    ConfigRequestCallback(final LoadingActivity activity){
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        return new AppUpdateApi().getLatestVersion();
    }

    @Override
    public void onSuccess(final ResponseBean info) {
        // The response object must be a VersionBean for this cast; it is kept globally on
        // TApplication.
        TApplication.versionInfo = (VersionBean) info.getObject();
        this.activity.dataReady = true;
        this.activity.jumpToNextPage();
    }

    @Override
    public void onFail(final ResponseBean info) {
        this.activity.dataReady = true;
        this.activity.jumpToNextPage();
    }
}
