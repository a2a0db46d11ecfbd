/*
 * Loads one page of recently viewed forums through ForumListService for MineTabListView and merges
 * it into the shared items list. On success it updates the rows, page number, pageInfo and footer,
 * then tells clearListener whether any rows exist. On failure it ends the pull state, reports
 * emptiness, and may show the retry view. loadRecentPage and MineTabListView's own pull handlers
 * start it.
 */
package com.quavalia.bydfans.mine.view;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.mine.bean.BbsForumBean;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class LookRequestTask extends RequestTask {
    final MineTabListView owner;
    final int page;
    final boolean refresh;
    final boolean scrollToTop;
    LookRequestTask(MineTabListView mineTabListView, int queryPage, boolean refresh, boolean scrollToTop) {
        this.owner = mineTabListView;
        this.page = queryPage;
        this.refresh = refresh;
        this.scrollToTop = scrollToTop;
    }
    @Override
    public ResponseBean sendRequest() {
        // The page size is fixed at 20, and page is passed as an int.
        return owner.dataFetcher.loadLastViewForums("20", page);
    }
    @Override
    public void onSuccess(ResponseBean result) {
        // The result object is the list itself; RecentRequestTask unwraps a ListBean instead.
        ArrayList<BbsForumBean> resultItems = (ArrayList<BbsForumBean>) result.getObject();
        if (refresh) {
            if (owner.items != null) {
                owner.items.clear();
            } else {
                owner.items = new ArrayList<>();
            }
        }
        owner.items.addAll(resultItems);
        // recentAdapter is created only in switchMode(1), so it must exist before this task
        // succeeds.
        owner.recentAdapter.notifyDataSetChanged();
        if (scrollToTop) {
            owner.listView.getRefreshableView().setSelection(0);
        }
        owner.currentPage = page;
        owner.pageInfo = (MineDefaultValueBean) result.getData();
        owner.updateFooter();
        // Any empty result shows the empty view, whatever the page number, and no earlier page is
        // tried.
        if (owner.items.size() == 0) {
            owner.emptyView.setContent(R.drawable.mine_look_null, owner.context.getString(R.string.mine_look_null));
            owner.emptyView.setVisibility(View.VISIBLE);
            owner.clearListener.showEmpty();
        } else {
            owner.emptyView.setVisibility(View.GONE);
            owner.clearListener.showContent();
        }
        owner.finishRefresh();
    }
    @Override
    public void onFail(ResponseBean resultBean) {
        owner.finishRefresh();
        // clearListener hears showEmpty on failure only when no items are listed.
        if (owner.items == null || owner.items.size() == 0) {
            owner.clearListener.showEmpty();
        }
        // Retry is shown only when a refresh fails and no rows are listed.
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
