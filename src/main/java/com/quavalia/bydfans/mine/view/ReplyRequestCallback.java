/*
 * Loads one page of last-viewed albums for type 1 into newsList, refreshes mineAdapter and the
 * paging state, and reports through hideClearListener whether the list has rows. With refresh set
 * the page replaces the list; otherwise it is appended.
 */
package com.quavalia.bydfans.mine.view;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class ReplyRequestCallback extends RequestTask {
    final int page;
    final boolean refresh;
    final boolean scrollToTop;
    final MineRecordView view;
    ReplyRequestCallback(MineRecordView recordView, int page, boolean refresh, boolean scrollToTop) {
        view = recordView;
        this.page = page;
        this.refresh = refresh;
        this.scrollToTop = scrollToTop;
    }

    @Override
    public ResponseBean sendRequest() {
        // Takes the page as an int first and the page size "20" second, the reverse of the other
        // loaders.
        return view.collectApi.loadLastViewAlbums(page, "20");
    }

    @Override
    public void onSuccess(ResponseBean response) {
        ListBean tempBean = (ListBean) response.getObject();
        ArrayList<HomeNewsBean> lists_temp = tempBean.getModelList();
        if (refresh) {
            // Cleared in place, so the MessageListAdapter built in setType keeps the same object.
            if (view.newsList != null) {
                view.newsList.clear();
            } else {
                view.newsList = new ArrayList<HomeNewsBean>();
            }
        }
        view.newsList.addAll(lists_temp);
        view.mineAdapter.notifyDataSetChanged();
        if (scrollToTop) {
            view.recentlyListView.getRefreshableView().setSelection(0);
        }
        view.pageNum = page;
        view.pageInfo = (MineDefaultValueBean) response.getData();
        view.updatePageState();
        // Any empty page, first or later, shows the empty background and calls showEmpty;
        // otherwise dividers come back on and showContent is called.
        if (view.newsList.size() == 0) {
            view.defaultBgView.setContent(R.drawable.mine_look_null,
                    view.context.getString(R.string.mine_look_null));
            view.defaultBgView.setVisibility(View.VISIBLE);
            view.hideClearListener.showEmpty();
        } else {
            view.recentlyListView.getRefreshableView().setFooterDividersEnabled(true);
            view.defaultBgView.setVisibility(View.GONE);
            view.hideClearListener.showContent();
        }
        view.finishRefresh();
    }

    @Override
    public void onFail(ResponseBean response) {
        view.finishRefresh();
        // On failure showEmpty is sent whenever no rows are held, even without refresh, while the
        // retry view needs both a refresh and an empty list.
        if (view.newsList == null || view.newsList.size() == 0) {
            view.hideClearListener.showEmpty();
        }
        if (view.newsList == null) {
            if (refresh) {
                view.retryView.setVisibility(View.VISIBLE);
            }

        } else {
            if ((refresh) && (view.newsList.size() == 0)) {
                view.retryView.setVisibility(View.VISIBLE);
            }
        }
        ToastUtils.showToast(view.context, response.getInfo());
    }
}
