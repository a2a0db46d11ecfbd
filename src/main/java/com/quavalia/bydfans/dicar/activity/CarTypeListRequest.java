/*
 * Background request that fetches the type list through ForumApi and hands a successful response
 * to showQaItems on the sliding menu activity; a failure takes no action.
 */
package com.quavalia.bydfans.dicar.activity;

import com.quavalia.bydfans.api.ForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;

class CarTypeListRequest extends RequestTask {

    final DiCarSlidingMenuActivity activity;

    CarTypeListRequest(DiCarSlidingMenuActivity diCarSlidingMenuActivity) {
        activity = diCarSlidingMenuActivity;
    }

    @Override
    public ResponseBean sendRequest() {
        return new ForumApi().queryTypeList();
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        activity.showQaItems(responseBean);
    }

    @Override
    public void onFail(ResponseBean responseBean) {
    }
}
