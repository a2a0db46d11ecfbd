/*
 * Background request that loads the category list through ForumApi and passes a successful
 * response to showCategoryList on the sliding menu activity; a failure takes no action and shows
 * nothing.
 */
package com.quavalia.bydfans.dicar.activity;

import com.quavalia.bydfans.api.ForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;

class CategoryListRequest extends RequestTask {

    final DiCarSlidingMenuActivity activity;

    CategoryListRequest(DiCarSlidingMenuActivity diCarSlidingMenuActivity) {
        activity = diCarSlidingMenuActivity;
    }

    @Override
    public ResponseBean sendRequest() {
        return new ForumApi().queryCategoryList();
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        activity.showCategoryList(responseBean);
    }

    @Override
    public void onFail(ResponseBean responseBean) {
    }
}
