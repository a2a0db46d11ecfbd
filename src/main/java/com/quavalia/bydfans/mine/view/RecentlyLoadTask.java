/*
 * Loads one page for a MineRecentlyView and writes the outcome into its fields. sendRequest picks
 * the service call from listType. onSuccess acts only for status "10000": it stores currentPage
 * and pageInfo, calls updatePageState, then refills replyList or dataList, refreshes the matching
 * adapter, and shows or hides the shared empty background. completeRefresh runs at the end of both
 * onSuccess and onFail, whatever the status.
 */
package com.quavalia.bydfans.mine.view;

import android.view.View;
import android.widget.ListView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class RecentlyLoadTask extends RequestTask {
    final MineRecentlyView outer;
    final int page;
    final boolean clearFirst;
    final boolean scrollTop;

    RecentlyLoadTask(MineRecentlyView mineRecentlyView, int page, boolean clearFirst, boolean scrollTop) {
        this.outer = mineRecentlyView;
        this.page = page;
        this.clearFirst = clearFirst;
        this.scrollTop = scrollTop;
    }

    @Override
    public ResponseBean sendRequest() {
        // The three calls take the page and the "20" argument in different orders and types: an
        // int page second, a String page first, and a String page second.
        if (this.outer.listType == 1) {
            return this.outer.api.loadLastViewThreads("20", this.page);
        }
        if (this.outer.listType == 2) {
            return this.outer.api.loadMyCollectThreads(String.valueOf(this.page), "20");
        }
        if (this.outer.listType == 3) {
            return this.outer.api.loadMyReplies("20", String.valueOf(this.page));
        }
        // Any listType other than 1, 2 or 3 sends no request and returns null.
        return null;
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        ArrayList arrayList;
        // "10000" marks a successful response
        if (responseBean.getStatus().equals("10000")) {
            // Both values are set before updatePageState, which reads them.
            this.outer.currentPage = this.page;
            this.outer.pageInfo = (MineDefaultValueBean) responseBean.getData();
            this.outer.updatePageState();
            if (this.outer.listType == 3) {
                ArrayList arrayList2 = (ArrayList) responseBean.getObject();
                // With clearFirst false the rows would be appended, but every loadPage caller in
                // these files passes true.
                if (this.clearFirst) {
                    if (this.outer.replyList != null) {
                        this.outer.replyList.clear();
                    } else {
                        this.outer.replyList = new ArrayList();
                    }
                }
                this.outer.replyList.addAll(arrayList2);
                this.outer.replyAdapter.notifyDataSetChanged();
                if (this.scrollTop) {
                    this.outer.recentlyList.getRefreshableView().setSelection(0);
                }
                // Type 3 shows the empty background whenever replyList is empty, on any page, and
                // never steps back a page.
                if (this.outer.replyList.size() == 0) {
                    // The content is set each time because defaultBgView is shared with the other
                    // list types.
                    this.outer.defaultBgView.setContent(R.drawable.mine_repaly_null, this.outer.context.getString(R.string.mine_repaly_null));
                    this.outer.defaultBgView.setVisibility(View.VISIBLE);
                } else {
                    this.outer.defaultBgView.setVisibility(View.GONE);
                }
            } else if (this.outer.listType == 2) {
                arrayList = (ArrayList) responseBean.getObject();
                if (this.clearFirst) {
                    if (this.outer.dataList != null) {
                        this.outer.dataList.clear();
                    } else {
                        this.outer.dataList = new ArrayList();
                    }
                }
                this.outer.dataList.addAll(arrayList);
                this.outer.collectAdapter.notifyDataSetChanged();
                if (this.scrollTop) {
                    ((ListView) this.outer.collectListView.getRefreshableView()).setSelection(0);
                }
                if ((this.outer.dataList.size() == 0 && this.outer.currentPage == 1) || this.outer.pageInfo == null) {
                    this.outer.defaultBgView.setContent(R.drawable.mine_collect_null, this.outer.context.getString(R.string.mine_collect_null));
                    this.outer.defaultBgView.setVisibility(View.VISIBLE);
                } else {
                    // the current page became empty, so step back one page
                    if (this.outer.dataList.size() == 0 && this.outer.currentPage > 1) {
                        // Example: removing the last row on page 3 reloads page 3 through
                        // RecentlyReloadCallback. It comes back empty with currentPage 3, so page
                        // 2 is requested directly.
                        this.outer.loadPage(this.outer.currentPage - 1, true, false);
                    }
                    this.outer.defaultBgView.setVisibility(View.GONE);
                }
            } else if (this.outer.listType == 1) {
                arrayList = (ArrayList) responseBean.getObject();
                if (this.clearFirst) {
                    if (this.outer.dataList != null) {
                        this.outer.dataList.clear();
                    } else {
                        this.outer.dataList = new ArrayList();
                    }
                }
                this.outer.dataList.addAll(arrayList);
                this.outer.lookAdapter.notifyDataSetChanged();
                if (this.scrollTop) {
                    this.outer.recentlyList.getRefreshableView().setSelection(0);
                }
                if (this.outer.dataList.size() == 0) {
                    this.outer.defaultBgView.setContent(R.drawable.mine_look_null, this.outer.context.getString(R.string.mine_look_null));
                    // List type 1 also tells hideClearCallback whether any rows exist, so the
                    // callback's owner learns when the list is empty.
                    this.outer.hideClearCallback.showEmpty();
                    this.outer.defaultBgView.setVisibility(View.VISIBLE);
                } else {
                    this.outer.hideClearCallback.showContent();
                    this.outer.defaultBgView.setVisibility(View.GONE);
                }
            }
        }
        // This also runs for other statuses, which change nothing else here.
        this.outer.completeRefresh();
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        // Ends the refresh first, then reports emptiness. showEmpty fires only when a callback was
        // set and the current type's list is null or empty.
        this.outer.completeRefresh();
        ArrayList rows = this.outer.listType == 3 ? this.outer.replyList : this.outer.dataList;
        if (this.outer.hideClearCallback != null && (rows == null || rows.size() == 0)) {
            this.outer.hideClearCallback.showEmpty();
        }
        // The retry view shows only after a replacing load that leaves this type's list null or
        // empty; a failed load with rows on screen only shows a toast.
        if (this.clearFirst) {
            if (this.outer.listType == 3) {
                if (this.outer.replyList == null) {
                    this.outer.retryView.setVisibility(View.VISIBLE);
                } else if (this.outer.replyList.size() == 0) {
                    this.outer.retryView.setVisibility(View.VISIBLE);
                }
            } else if (this.outer.dataList == null) {
                this.outer.retryView.setVisibility(View.VISIBLE);
            } else if (this.outer.dataList.size() == 0) {
                this.outer.retryView.setVisibility(View.VISIBLE);
            }
        }
        ToastUtils.showToast(this.outer.context, responseBean.getInfo());
    }
}
