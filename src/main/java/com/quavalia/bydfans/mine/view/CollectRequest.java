/*
 * Runs one favourites-page request for MineCollectView and passes the outcome back to it.
 * sendRequest works out the page number from the view's loadMode, needReload and pageIndex, then
 * asks collectApi for 20 items. A success is handed to handleCollectResponse, and a failure ends
 * the loading state and shows a toast.
 */
package com.quavalia.bydfans.mine.view;

import android.view.View;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class CollectRequest extends RequestTask {
    final MineCollectView collectView;
    final boolean isRefresh;

    CollectRequest(MineCollectView collectView, boolean isRefresh) {
        this.collectView = collectView;
        this.isRefresh = isRefresh;
    }

    @Override
    public ResponseBean sendRequest() {
        // A loadMode 0 load with no reload pending always restarts at page 1, while a pending
        // reload keeps the page already chosen.
        if (collectView.loadMode == 0 && !collectView.needReload) {
            collectView.pageIndex = 1;
        }
        int current = collectView.pageIndex;
        // loadMode 1 asks for the page after the current one without changing pageIndex; for
        // example, pageIndex 3 requests "4", and handleCollectResponse moves pageIndex forward
        // only if that page comes back non-empty.
        if (collectView.loadMode == 1) {
            current++;
        }

        return collectView.collectApi.findMyFavorite(current + "", "20");
    }

    @Override
    public void onSuccess(ResponseBean result) {
        collectView.handleCollectResponse(result, isRefresh);
    }

    @Override
    public void onFail(ResponseBean result) {
        collectView.finishLoading();

        // The retry view appears only when nothing is listed, so a failed load never hides items
        // already shown.
        if (collectView.collectList.size() == 0) {
            collectView.retryView.setVisibility(View.VISIBLE);
        }
        ToastUtils.showToast(collectView.context, result.getInfo());
    }
}
