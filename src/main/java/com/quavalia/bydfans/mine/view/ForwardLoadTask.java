/*
 * Fetches one page of forwarded items for a MineForwardView and writes the result straight into
 * the view's fields: the row list, pageInfo, currentPage and totalPages. The adapter holds the
 * same dataList object, so rows change by clear and addAll followed by notifyDataSetChanged. On
 * success the task picks one of three outcomes: the empty background, a step back to the previous
 * page through the view's handler, or the normal list with footer paging.
 */
package com.quavalia.bydfans.mine.view;

import android.os.Message;
import android.view.View;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class ForwardLoadTask extends RequestTask {
    final MineForwardView outer;
    final int page;
    final boolean clearFirst;
    final boolean scrollTop;

    ForwardLoadTask(MineForwardView mineForwardView, int page, boolean clearFirst, boolean scrollTop) {
        this.outer = mineForwardView;
        this.page = page;
        this.clearFirst = clearFirst;
        this.scrollTop = scrollTop;
    }

    @Override
    public ResponseBean sendRequest() {
        String str;
        // The view's type picks the key sent with the request: 0 gives "aid", 1 gives "tid", 2
        // gives "atid", and any other value gives an empty string.
        if (this.outer.type == 0) {
            str = "aid";
        } else if (this.outer.type == 1) {
            str = "tid";
        } else {
            str = this.outer.type == 2 ? "atid" : "";
        }
        return this.outer.api.findTranspondList("20", this.page, str);
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        ArrayList arrayList = (ArrayList) responseBean.getObject();
        // With clearFirst false, the new rows are appended after the old ones.
        if (this.clearFirst) {
            if (this.outer.dataList != null) {
                this.outer.dataList.clear();
            } else {
                this.outer.dataList = new ArrayList();
            }
        }
        this.outer.dataList.addAll(arrayList);
        this.outer.adapter.notifyDataSetChanged();
        if (this.scrollTop) {
            this.outer.listView.getRefreshableView().setSelection(0);
        }
        this.outer.pageInfo = (MineDefaultValueBean) responseBean.getData();
        this.outer.currentPage = this.page;
        if (this.outer.pageInfo != null) {
            // getFlag() is read as the last page number: on page 3 with flag "3", the list stops
            // offering a further page.
            this.outer.listView.setNoMore(this.outer.currentPage == Integer.parseInt(this.outer.pageInfo.getFlag()));
        }
        // A null pageInfo is handled as empty, which also keeps the else branch from parsing its
        // flag.
        if ((this.outer.dataList.size() == 0 && this.outer.currentPage == 1) || this.outer.pageInfo == null) {
            this.outer.listView.setClickable(false);
            this.outer.bgView.setVisibility(View.VISIBLE);
            this.outer.footView.setVisibility(View.GONE);
        } else {
            this.outer.listView.setClickable(true);
            if (this.outer.dataList.size() == 0 && this.outer.currentPage > 1) {
                // the current page became empty, so reload the previous one
                Message message = new Message();
                message.what = 80;
                message.obj = Integer.valueOf(this.outer.currentPage - 1);
                // Posting to the handler runs the reload from a later message instead of inside
                // this callback.
                this.outer.handler.sendMessage(message);
            } else {
                this.outer.bgView.setVisibility(View.GONE);
                this.outer.totalPages = Integer.parseInt(this.outer.pageInfo.getFlag());
                this.outer.footView.updatePage(this.outer.totalPages, this.outer.currentPage);
                this.outer.footView.setMiddleText("共" + this.outer.pageInfo.getLabel() + "条");
            }
        }
        this.outer.listView.onRefreshComplete();
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        // The retry view appears only when a replacing load fails with no rows left; a failed load
        // that still has rows only shows a toast.
        if (this.clearFirst && this.outer.dataList.size() == 0) {
            this.outer.retryView.setVisibility(View.VISIBLE);
        }
        this.outer.footView.setVisibility(View.GONE);
        this.outer.listView.onRefreshComplete();
        ToastUtils.showToast(this.outer.context, responseBean.getInfo());
    }
}
