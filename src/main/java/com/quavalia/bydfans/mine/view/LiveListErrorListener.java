/*
 * On a failed live-list request the progress dialog from getLiveList is closed; liveList stays as
 * it was and no history fetch starts.
 */
package com.quavalia.bydfans.mine.view;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavalia.bydfans.task.ProgressDialogUtil;

class LiveListErrorListener implements Response.ErrorListener {
    final LiveRecordView view;
    LiveListErrorListener(LiveRecordView recordView) {
        view = recordView;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ProgressDialogUtil.dismiss();
    }
}
