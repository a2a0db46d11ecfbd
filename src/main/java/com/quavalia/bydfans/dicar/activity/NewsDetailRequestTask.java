package com.quavalia.bydfans.dicar.activity;

import com.quavalia.bydfans.api.ViewHistoryApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;

/**
 * Records the current item in the user's view history.
 */
class NewsDetailRequestTask extends RequestTask {

    final NewsDetailActivity activity;

    NewsDetailRequestTask(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        // Type 1 is recorded as info view history, keyed by the item id; any other type as thread
        // history, keyed by the tid that the post lists store in position.
        if (activity.newsBean.getType() == 1) {//资讯
            return new ViewHistoryApi().updateInfoViewHistory(String.valueOf(activity.newsBean.getId()));
        } else {//帖子
            return new ViewHistoryApi().updateThreadViewHistory(String.valueOf(activity.newsBean.getPosition()));
        }
    }

    /**
     * Both results are ignored; recording history has no effect on the screen.
     */
    @Override
    public void onSuccess(ResponseBean result) {

    }

    @Override
    public void onFail(ResponseBean error) {

    }
}
