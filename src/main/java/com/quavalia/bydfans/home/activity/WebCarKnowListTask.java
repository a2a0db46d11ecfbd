/*
 * Loads the user's favorites in a single request and replaces WebCarKnowActivity's collectList
 * with the returned models. A failure leaves collectList unchanged and shows nothing to the user.
 */
package com.quavalia.bydfans.home.activity;

import com.quavalia.bydfans.api.KnowledgeService;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;

import java.util.ArrayList;

class WebCarKnowListTask extends RequestTask {

    final WebCarKnowActivity activity;

    WebCarKnowListTask(WebCarKnowActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        return new KnowledgeService().getMyFavorites("1000", "1");
    }

    @Override
    public void onSuccess(ResponseBean paramResponseBean) {
        ArrayList localArrayList = ((ListBean) paramResponseBean.getObject()).getModelList();
        this.activity.collectList.clear();
        this.activity.collectList.addAll(localArrayList);
    }

    @Override
    public void onFail(ResponseBean paramResponseBean) {
    }
}
