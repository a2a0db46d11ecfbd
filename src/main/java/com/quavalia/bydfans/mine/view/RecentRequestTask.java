/*
 * Loads one page of the user's collected forums through ForumApi for MineTabListView's type-2
 * list. onSuccess replaces or appends items and notifies lookAdapter. It stores the page and
 * pageInfo before updateFooter, then shows the empty view or steps back when a later page is
 * empty. onFail ends the pull state and may show retry. loadLookPage starts it, including after
 * TabClearCallback.
 */
package com.quavalia.bydfans.mine.view;

import android.view.View;
import android.widget.ListView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.mine.bean.BbsForumBean;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class RecentRequestTask extends RequestTask {
    final MineTabListView owner;
    final int page;
    final boolean refresh;
    final boolean scrollToTop;
    RecentRequestTask(MineTabListView mineTabListView, int queryPage, boolean refresh, boolean scrollToTop) {
        this.owner = mineTabListView;
        this.page = queryPage;
        this.refresh = refresh;
        this.scrollToTop = scrollToTop;
    }
    @Override
    public ResponseBean sendRequest() {
        // The page size is fixed at 20.
        return owner.lookFetcher.queryMyCollectList("20", page);
    }
    @Override
    public void onSuccess(ResponseBean result) {
        // The rows are unwrapped from a ListBean, unlike in LookRequestTask.
        ArrayList<BbsForumBean> resultItems = ((ListBean<BbsForumBean>) result.getObject()).getModelList();
        // Without refresh, items must already exist for the addAll below.
        if (refresh) {
            if (owner.items != null) {
                owner.items.clear();
            } else {
                owner.items = new ArrayList<>();
            }
        }
        owner.items.addAll(resultItems);
        // lookAdapter exists only after switchMode(2).
        owner.lookAdapter.notifyDataSetChanged();
        if (scrollToTop) {
            ((ListView) owner.lookListView.getRefreshableView()).setSelection(0);
        }
        owner.currentPage = page;
        owner.pageInfo = (MineDefaultValueBean) result.getData();
        owner.updateFooter();
        // The empty view shows on an empty first page or when the response carried no paging data.
        if ((owner.items.size() == 0 && owner.currentPage == 1) || owner.pageInfo == null) {
            owner.emptyView.setContent(R.drawable.mine_collect_null, owner.context.getString(R.string.mine_collect_null));
            owner.emptyView.setVisibility(View.VISIBLE);
        } else {
            // the page came back empty, step back to the previous one
            if (owner.items.size() == 0 && owner.currentPage > 1) {
                // Example: removing the only row on page 2 returns an empty page 2, so page 1 is
                // loaded instead.
                owner.loadLookPage(owner.currentPage - 1, true, true);
            }
            owner.emptyView.setVisibility(View.GONE);
        }
        owner.finishRefresh();
    }
    @Override
    public void onFail(ResponseBean resultBean) {
        owner.finishRefresh();
        // Retry is shown only after a failed refresh that leaves no rows.
        if (owner.items == null) {
            if (refresh) {
                owner.retryView.setVisibility(View.VISIBLE);
            }
        } else {
            if (refresh) {
                if (owner.items.size() == 0) {
                    owner.retryView.setVisibility(View.VISIBLE);
                }
            }
        }
        ToastUtils.showToast(owner.context, resultBean.getInfo());
    }
}
