/*
 * Background request for the forum section list, sending ForumApi the string "1.0". A successful
 * response is shown through showSections only when initialLoad is false; when it is true the
 * result is dropped. Any failure shows a loading-error toast through the application context, so
 * this path does not touch the activity.
 */
package com.quavalia.bydfans.dicar.activity;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.ForumApi;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class ForumListRequestCallback extends RequestTask {

    final DiCarSlidingMenuActivity activity;
    final boolean initialLoad;

    ForumListRequestCallback(DiCarSlidingMenuActivity diCarSlidingMenuActivity, boolean flag) {
        activity = diCarSlidingMenuActivity;
        initialLoad = flag;
    }

    @Override
    public ResponseBean sendRequest() {
        return new ForumApi().queryForumList("1.0");
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        if (!initialLoad) {
            // The cast expects the success object to be a ListBean whose model list holds the
            // sections.
            ListBean listBean = (ListBean) responseBean.getObject();
            ArrayList sections = listBean.getModelList();
            activity.showSections(sections);
        }
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        ToastUtils.showToast(TApplication.appContext, TApplication.appContext.getString(R.string.bbs_loading_error));
    }
}
