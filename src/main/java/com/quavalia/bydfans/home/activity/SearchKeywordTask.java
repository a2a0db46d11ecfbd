/*
 * Sends the typed keyword to the car-type search service. On success it replaces SearchActivity's
 * showroomItems with the results, shows or hides the no-content view and refreshes the showroom
 * adapter. On failure the previous results stay and only a toast with the server message is shown.
 */
package com.quavalia.bydfans.home.activity;

import android.content.Context;
import android.view.View;

import com.quavalia.bydfans.api.CarTypeService;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class SearchKeywordTask extends RequestTask {
    final SearchActivity activity;
    final String        keyword;

    /**
     * The first four arguments are the activity and the RequestTask context, message and flag;
     * paramString2 is the search keyword.
     */
    SearchKeywordTask(SearchActivity paramSearchActivity, Context paramContext, String paramString1,
                      boolean paramBoolean, String paramString2) {
        super(paramContext, paramString1, paramBoolean);
        this.activity = paramSearchActivity;
        this.keyword = paramString2;
    }

    public ResponseBean sendRequest() {
        return new CarTypeService().searchCarTypes(this.keyword);
    }

    public void onSuccess(ResponseBean paramResponseBean) {
        ArrayList localArrayList = ((ListBean) paramResponseBean.getObject()).getModelList();
        activity.showroomItems.clear();
        activity.showroomItems.addAll(localArrayList);
        // An empty result shows noContentView; any non-empty result hides it.
        if (localArrayList.size() == 0) {
            activity.noContentView.setVisibility(View.VISIBLE);
        } else {
            activity.noContentView.setVisibility(View.GONE);
        }
        // The adapter is notified only after showroomItems has been cleared and refilled.
        this.activity.showroomAdapter.notifyDataSetChanged();
    }

    public void onFail(ResponseBean paramResponseBean) {
        ToastUtils.showToast(activity, paramResponseBean.getInfo());
    }
}
