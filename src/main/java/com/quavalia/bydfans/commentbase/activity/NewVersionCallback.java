/*
 * Fetches the first-install banner and, on success, records the current version name in the
 * user-info preferences.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.InformationApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.DeviceInfo;
import com.quavalia.bydfans.util.SharedPrefs;

/**
 * 新版本安装回调
 */
class NewVersionCallback extends RequestTask {
    final LoadingActivity activity;
    NewVersionCallback(final LoadingActivity activity){
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        return new InformationApi().getFirstInstallBanner();
    }

    @Override
    public void onSuccess(final ResponseBean info) {
        // Only the version name is written; the banner carried in the response is not read here.
        SharedPrefs.putStringPref(this.activity, this.activity.getString(R.string.spkey_file_userinfo), Context.MODE_PRIVATE,
                this.activity.getString(R.string.spkey_value_new_version), DeviceInfo.getVersionName());
    }

    @Override
    public void onFail(final ResponseBean info) {}
}
