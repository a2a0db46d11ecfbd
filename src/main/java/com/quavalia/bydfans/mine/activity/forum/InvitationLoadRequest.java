/*
 * Loads one page of the user's posts, 20 per page and sorted by the activity's orderBy. The result
 * is written back into MineForumInvitationActivity: its list, paging footer and empty state. The
 * activity owns the requestor and the shared dataList, pageInfo and currentPage that later loads
 * and listeners read.
 */
package com.quavalia.bydfans.mine.activity.forum;

import android.content.Context;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class InvitationLoadRequest extends RequestTask {
    final MineForumInvitationActivity activity;
    final boolean refresh;
    final int page;

    InvitationLoadRequest(MineForumInvitationActivity activity, Context context, String message, boolean showLoading, boolean refresh, int page) {
        super(context, message, showLoading);
        this.activity = activity;
        this.refresh = refresh;
        this.page = page;
    }

    @Override
    public ResponseBean sendRequest() {
        return activity.requestor.loadMyPosts("20", String.valueOf(page), activity.orderBy);
    }

    @Override
    public void onSuccess(ResponseBean response) {
        // With refresh set, old rows are cleared, or the list is created, so the new page replaces
        // them; otherwise the rows are appended.
        ArrayList list = (ArrayList) response.getObject();
        if (refresh) {
            if (activity.dataList != null) {
                activity.dataList.clear();
            } else {
                activity.dataList = new ArrayList();
            }
        }

        activity.dataList.addAll(list);
        activity.adapter.notifyDataSetChanged();
        // pageInfo's flag holds the total page count and its label holds the total post count
        // shown in the footer.
        activity.pageInfo = (MineDefaultValueBean) (response.getData());
        activity.currentPage = page;

        // Example: with flag "3" and page 3, setNoMore gets true. With flag "1", totalPage is
        // below 2, so the page buttons are disabled.
        int totalPage = Integer.parseInt(activity.pageInfo.getFlag());
        // When the list is empty, the placeholder is shown, the footer is hidden, and the sort
        // button is disabled.
        if (activity.dataList.size() == 0 || activity.pageInfo == null) {
            activity.defaultBgView.setContent(R.drawable.mine_post_null, activity.getString(R.string.mine_post_null));
            activity.defaultBgView.setVisibility(View.VISIBLE);
            activity.footView.setVisibility(View.GONE);
            activity.titleView.setRightClickable(false);
        } else {
            activity.listView.setNoMore(activity.currentPage == totalPage);
            activity.footView.updatePage(totalPage, page);
            if (totalPage < 2) {
                activity.footView.setPageClickable(false);
            }
            activity.footView.setMiddleText("共" + activity.pageInfo.getLabel()+"贴");
            activity.titleView.setRightClickable(true);
        }

        // Called after either branch so the pull indicator always stops.
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onFail(ResponseBean response) {
        activity.listView.onRefreshComplete();
        // The retry view appears only when a refresh failed and no rows remain; otherwise the old
        // rows stay and only the toast appears.
        if (refresh && activity.dataList.size() == 0) {
            activity.retryView.setVisibility(View.VISIBLE);
        }
        ToastUtils.showToast(activity, response.getInfo());
    }
}
