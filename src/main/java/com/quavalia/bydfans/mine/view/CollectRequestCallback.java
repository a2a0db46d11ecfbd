/*
 * Loads one page of the user's collected albums for type 3 and writes the result back into
 * MineRecordView: newsList, pageNum and pageInfo, then the paging footer, the empty background and
 * the refresh indicator. With refresh set the page replaces the list; otherwise it is appended.
 */
package com.quavalia.bydfans.mine.view;

import android.widget.ListView;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class CollectRequestCallback extends RequestTask {
    final int page;
    final boolean refresh;
    final boolean scrollToTop;
    final MineRecordView view;
    CollectRequestCallback(MineRecordView recordView, int page, boolean refresh, boolean scrollToTop) {
        view = recordView;
        this.page = page;
        this.refresh = refresh;
        this.scrollToTop = scrollToTop;
    }

    @Override
    public ResponseBean sendRequest() {
        // Page size and page number both go out as strings, 20 rows per page.
        return view.collectApi.loadMyCollectAlbums("20", "" + page);
    }

    @Override
    public void onSuccess(ResponseBean response) {
        ListBean temp = (ListBean) response.getObject();
        ArrayList<HomeNewsBean> lists_temp = temp.getModelList();
        // The list is cleared in place rather than replaced, so the CollectAdapter built in
        // setType keeps holding the same object.
        if (refresh) {
            if (view.newsList != null) {
                view.newsList.clear();
            } else {
                view.newsList = new ArrayList<HomeNewsBean>();
            }
        }
        view.newsList.addAll(lists_temp);
        view.collectAdapter.notifyDataSetChanged();
        if (scrollToTop) {
            ((ListView) view.collectListView.getRefreshableView()).setSelection(0);
        }
        // pageNum moves only on success, so a failed request leaves it on the last page shown.
        view.pageNum = page;
        view.pageInfo = (MineDefaultValueBean) response.getData();
        view.updatePageState();
        // The empty background shows only for an empty first page or a response with no paging
        // data. An empty later page steps back instead: with pageNum 3 and no rows, page 2 is
        // requested with refresh, so removing the last entry of a page falls back one page.
        if ((view.newsList.size() == 0 && view.pageNum == 1)
                || view.pageInfo == null) {
            view.defaultBgView.setContent(R.drawable.mine_collect_null,
                    view.context.getString(R.string.mine_collect_null));
            view.defaultBgView.setVisibility(View.VISIBLE);
        } else {
            if ((view.newsList.size() == 0) && (view.pageNum > 1)) {
                view.requestCollectList(view.pageNum - 1, true, true);
            }
            view.defaultBgView.setVisibility(View.GONE);
        }
        view.finishRefresh();
    }

    @Override
    public void onFail(ResponseBean response) {
        view.collectListView.onRefreshComplete();
        view.finishRefresh();
        // The retry view appears only when this was a refresh and nothing is left on screen; a
        // failed load with rows still shown just toasts.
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
