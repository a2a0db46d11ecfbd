/*
 * Fetches one page of the user's favorite Q&A items through BydForumApi on ParallelTaskExecutor
 * and merges it into MineCollectQaView's package-private fields. sendRequest runs the query.
 * onSuccess replaces or appends collectItems, stores the page number and pageInfo, and then calls
 * updateFooter, which reads those values. It shows the empty view or steps back a page when
 * needed. onFail ends the pull state and may show the retry view.
 */
package com.quavalia.bydfans.mine.view;

import android.view.View;
import android.widget.ListView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dicar.model.DiCarQABean;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

/**
 * Loads one page of favorites into MineCollectQaView. refresh clears the list first, and
 * scrollToTop jumps to row 0.
 */
class CollectRequestTask extends RequestTask {
    final MineCollectQaView owner;
    final int page;
    final boolean refresh;
    final boolean scrollToTop;
    CollectRequestTask(MineCollectQaView mineCollectQaView, int queryPage, boolean refresh, boolean scrollToTop) {
        this.owner = mineCollectQaView;
        this.page = queryPage;
        this.refresh = refresh;
        this.scrollToTop = scrollToTop;
    }
    @Override
    public ResponseBean sendRequest() {
        // The page number and the fixed page size of 20 are both sent as strings.
        return new BydForumApi().queryMyFavorites(page + "", "20");
    }
    @Override
    public void onSuccess(ResponseBean resultBean) {
        ArrayList<DiCarQABean> resultItems = ((ListBean<DiCarQABean>)resultBean.getObject()).getModelList();
        // Without refresh, collectItems must already exist, or the addAll below throws
        // NullPointerException.
        if (refresh) {
            if (owner.collectItems != null) {
                owner.collectItems.clear();
            } else {
                owner.collectItems = new ArrayList<>();
            }
        }
        owner.collectItems.addAll(resultItems);
        owner.collectAdapter.setItems(owner.collectItems);
        owner.collectAdapter.notifyDataSetChanged();
        if (scrollToTop) {
            ((ListView) owner.refreshListView.getRefreshableView()).setSelection(0);
        }
        // currentPage and pageInfo are stored before updateFooter because it reads both.
        owner.currentPage = page;
        owner.pageInfo = (MineDefaultValueBean) resultBean.getData();
        owner.updateFooter();
        // The empty view appears when page 1 has no rows or the response carried no paging data.
        if ((owner.collectItems.size() == 0 && owner.currentPage == 1) || owner.pageInfo == null) {
            owner.emptyView.setContent(R.drawable.mine_collect_null, owner.context.getString(R.string.mine_collect_null));
            owner.emptyView.setVisibility(View.VISIBLE);
        } else {
            // the page came back empty, step back to the previous one
            if (owner.collectItems.size() == 0 && owner.currentPage > 1) {
                // Example: deleting the last item on page 3 returns an empty page 3, so page 2 is
                // loaded with refresh and a scroll to the top.
                owner.loadPage(owner.currentPage - 1, true, true);
            }
            owner.emptyView.setVisibility(View.GONE);
        }
        owner.finishRefresh();
    }
    @Override
    public void onFail(ResponseBean resultBean) {
        owner.refreshListView.onRefreshComplete();
        owner.finishRefresh();
        // Retry appears only when nothing has loaded yet, or when a refresh failed and left no
        // rows. A failed load without refresh keeps the current rows.
        if (owner.collectItems == null) {
            owner.retryView.setVisibility(View.VISIBLE);
        } else if (refresh) {
            if (owner.collectItems.size() == 0) {
                owner.retryView.setVisibility(View.VISIBLE);
            }
        }
        ToastUtils.showToast(owner.context, resultBean.getInfo());
    }
}
