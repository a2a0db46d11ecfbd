/*
 * Checks for a newer app version and shows the update dialog when one comes back. sendRequest
 * builds the request through AppUpdateApi, and the RequestTask base then gets the resulting
 * ResponseBean passed to onSuccess or onFail. On success the version is placed in the shared
 * TApplication.versionInfo only while the dialog call runs, and TApplication.updateChecked is set.
 */
package com.quavalia.bydfans.mine.activity.setting;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.AppUpdateApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.VersionBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ToastUtils;

class CheckUpdateTask extends RequestTask {

    private final MineSetActivity activity;

    CheckUpdateTask(MineSetActivity activity, Context context, String message, boolean anim) {
        super(context, message, anim);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        AppUpdateApi api = new AppUpdateApi();
        return api.getLatestVersion();
    }

    @Override
    public void onSuccess(ResponseBean response) {
        // The response object must be a VersionBean, or this cast throws ClassCastException.
        TApplication.versionInfo = (VersionBean) response.getObject();
        DialogUtils.showUpdateDialog(activity, TApplication.versionInfo, 1);
        // The global is cleared as soon as showUpdateDialog returns, so it holds the version only
        // during that call.
        TApplication.versionInfo = null;
        TApplication.updateChecked = true;
    }

    @Override
    public void onFail(ResponseBean response) {
        // The same fixed hint string is shown on every failure; the response content is ignored.
        ToastUtils.showToast(activity, activity.getString(R.string.hint_not_update));
    }
}
