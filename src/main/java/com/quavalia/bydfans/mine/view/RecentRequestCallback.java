/*
 * Loads one page of the user's comment list for type 2 into replyList, then updates pageNum,
 * pageInfo, the paging footer, the empty background and the refresh indicator on MineRecordView.
 * With refresh set the page replaces the list; otherwise it is appended.
 */
package com.quavalia.bydfans.mine.view;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.mine.bean.MineArticleBean;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class RecentRequestCallback extends RequestTask {
    final boolean refresh;
    final boolean scrollToTop;
    final int page;
    final MineRecordView view;
    RecentRequestCallback(MineRecordView recordView, boolean refresh, boolean scrollToTop, int page) {
        view = recordView;
        this.refresh = refresh;
        this.scrollToTop = scrollToTop;
        this.page = page;
    }

    @Override
    public ResponseBean sendRequest() {
        // 20 rows per page; the page number goes out as a string.
        return view.newsApi.findMyCommentList("20", String.valueOf(page));
    }

    @Override
    public void onSuccess(ResponseBean response) {
        ListBean listBean = (ListBean) response.getObject();
        ArrayList<MineArticleBean> tmp = listBean.getModelList();
        if (refresh) {
            // Cleared in place, so the ForumReplyAdapter built over this list in setType keeps the
            // same object.
            if (view.replyList != null) {
                view.replyList.clear();
            } else {
                view.replyList = new ArrayList<MineArticleBean>();
            }
        }
        view.replyList.addAll(tmp);
        view.replyAdapter.notifyDataSetChanged();
        if (scrollToTop) {
            view.recentlyListView.getRefreshableView().setSelection(0);
        }
        // pageNum changes only on success; a failed load keeps the last page shown.
        view.pageNum = page;
        view.pageInfo = (MineDefaultValueBean) response.getData();
        view.updatePageState();
        // Unlike the collection callback, an empty page of any number shows the empty background,
        // and there is no step back to an earlier page.
        if (view.replyList.size() == 0) {
            view.defaultBgView.setContent(
                    R.drawable.mine_blank_collection,
                    view.context.getString(R.string.mine_repaly_null));
            view.defaultBgView.setVisibility(View.VISIBLE);
        } else {
            view.defaultBgView.setVisibility(View.GONE);
        }
        view.finishRefresh();
    }

    @Override
    public void onFail(ResponseBean response) {
        view.finishRefresh();
        // Retry appears only for a failed refresh with no rows on screen; otherwise only the toast
        // tells the user.
        if (view.replyList == null) {
            if (refresh) {
                view.retryView.setVisibility(View.VISIBLE);
            }
        } else {
            if ((refresh) && (view.replyList.size() == 0)) {
                view.retryView.setVisibility(View.VISIBLE);
            }
        }
        ToastUtils.showToast(view.context, response.getInfo());
    }
}
