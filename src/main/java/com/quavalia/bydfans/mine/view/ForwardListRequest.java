/*
 * Loads one page of forwarded items for a KnowledgeView and puts it on screen. sendRequest asks a
 * new KnowledgeService for 20 items of the given page. On success the items are merged into the
 * view's shared items list, the adapter is created or notified, and the page number, page info,
 * footer, empty background and refresh state are updated. On failure the refresh ends, a retry
 * view may appear and the server message is shown as a toast.
 */
package com.quavalia.bydfans.mine.view;

import android.view.View;
import android.widget.ListView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.KnowledgeService;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.mine.adapter.KnowledgeForwardAdapter;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class ForwardListRequest extends RequestTask {
    final KnowledgeView collectView;
    final int page;
    final boolean isRefresh;

    ForwardListRequest(KnowledgeView collectView, int page, boolean isRefresh) {
        this.collectView = collectView;
        this.page = page;
        this.isRefresh = isRefresh;
    }

    @Override
    public ResponseBean sendRequest() {
        // A new service object is made for each request; getTranspondList takes the page size
        // first and the page number second.
        KnowledgeService service = new KnowledgeService();
        return service.getTranspondList("20", page + "");
    }

    @Override
    public void onSuccess(ResponseBean result) {
        ListBean listBean = ((ListBean) result.getObject());
        ArrayList list = listBean.getModelList();

        // A refresh replaces what is listed with this page, while a non-refresh load appends this
        // page to the existing items.
        if (isRefresh) {
            collectView.items.clear();
        }
        collectView.items.addAll(list);

        // An adapter over the whole items list is built and set once; later successes notify it.
        if (collectView.adapter == null) {
            collectView.adapter = new KnowledgeForwardAdapter(collectView.context, collectView.items);
            ((ListView) collectView.listView.getRefreshableView()).setAdapter(collectView.adapter);
        } else {
            collectView.adapter.notifyDataSetChanged();
        }
        // The callback is set again on every success, so the adapter always holds one that
        // refreshes this view's list.
        collectView.adapter.setListener(new ForwardRefreshCallback(this));

        // The view's page only moves after a successful load, so a failed request keeps the page
        // number it had.
        collectView.page = page;
        // pageInfo is stored before updateFooter runs, so the footer reflects this response.
        collectView.pageInfo = (MineDefaultValueBean) result.getData();
        collectView.updateFooter();

        // An empty result, after any merging, swaps the list for the forwarded-items empty
        // background.
        if (collectView.items.size() == 0) {
            collectView.defaultBgView.setContent(R.drawable.mine_forward_null,
                    collectView.context.getString(R.string.mine_forward_null));
            collectView.defaultBgView.setVisibility(View.VISIBLE);
        } else {
            ((ListView) collectView.listView.getRefreshableView()).setFooterDividersEnabled(true);
            collectView.defaultBgView.setVisibility(View.GONE);
        }

        // The pull-to-refresh indicator is stopped last, after the items and footer are up to
        // date.
        collectView.listView.onRefreshComplete();
    }

    @Override
    public void onFail(ResponseBean result) {
        collectView.listView.onRefreshComplete();

        // The retry view appears only when a refresh fails with nothing listed; a failed append
        // leaves the current items in view.
        if (isRefresh && collectView.items.size() == 0) {
            collectView.retryView.setVisibility(View.VISIBLE);
        }
        ToastUtils.showToast(collectView.context, result.getInfo());
    }
}
