/*
 * Loads providers through ChatDataManager in fetchResponse, then filters them by the current
 * search text once the task reports success.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.content.Context;

import com.quavalia.bydfans.task.DataResponse;
import com.quavalia.bydfans.task.ResponseTask;
import com.quavalia.bydfans.util.ChatDataManager;

class SearchContentTask extends ResponseTask {

    final SearchContentActivity activity;

    SearchContentTask(SearchContentActivity activity, Context context, String message, boolean cancelable) {
        super(context, message, cancelable);
        this.activity = activity;
    }

    @Override
    public DataResponse fetchResponse() {
        // The query result is stored straight on the activity. The response carries only the
        // success flag, which is always set true here, so this method never reports failure
        // itself.
        activity.providers = new ChatDataManager().queryProviders();
        DataResponse response = new DataResponse();
        response.setSuccess(true);
        return response;
    }

    @Override
    public void onResponseSuccess(DataResponse dataResponse) {
        activity.filterProviders(activity.searchEdit.getText().toString());
    }

    @Override
    public void onResponseFail(DataResponse dataResponse) {

    }
}
