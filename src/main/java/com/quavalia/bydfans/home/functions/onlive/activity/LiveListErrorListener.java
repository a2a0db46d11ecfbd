/*
 * Handles a failed live-list request: it closes the progress dialog and shows a failure toast with
 * the application context.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavalia.bydfans.task.ProgressDialogUtil;
import com.quavalia.bydfans.util.ToastUtils;

class LiveListErrorListener implements Response.ErrorListener {
    final LiveListActivity activity;

    LiveListErrorListener(LiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog goes first so it does not stay up behind the error message.
        ProgressDialogUtil.dismiss();
        ToastUtils.showToast(activity.getApplicationContext(), "获取信息失败！");
    }
}
