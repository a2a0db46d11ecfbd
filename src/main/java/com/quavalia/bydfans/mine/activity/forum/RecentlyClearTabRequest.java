/*
 * Deletes the current user's recently viewed records for the selected forum tab, then shows a
 * toast and refreshes that tab.
 */
package com.quavalia.bydfans.mine.activity.forum;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.ForumListService;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class RecentlyClearTabRequest extends RequestTask {
    final MineForRecentlyViewActivity activity;

    RecentlyClearTabRequest(MineForRecentlyViewActivity activity, Context context, String message, boolean showLoading) {
        super(context, message, showLoading);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        // The key comes from the pager's current item: "aid", "tid" or "fid" for pages 0 to 2.
        // onSuccess switches on currentTab instead, and the listeners keep the two in step.
        return new ForumListService().deleteLastView(TApplication.userInfo.getUserId(), activity.getTabKey(false));
    }

    @Override
    public void onSuccess(ResponseBean response) {
        // The toast joins the tab's display name and the success text; for example, on page 0 it
        // starts with the message tab's name.
        ToastUtils.showToast(activity, activity.getTabKey(true) + activity.getString(R.string.mine_recent_clear_success));
        // Tab 0 refreshes with fromType and shows the clear button again. Tab 3 is not listed
        // because the live tab clears through RecentlyClearRequest.
        switch (activity.currentTab) {
            case 0:
                activity.newsView.refreshByType(activity.fromType);
                activity.titleView.setRightViewHide(false);
                break;
            case 1:
                activity.invitationView.stopCollectRefresh();
                break;
            case 2:
                activity.versionView.refreshMode(activity.fromType);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(ResponseBean response) {
        // Failures only show the server's message; the list is left as it is.
        ToastUtils.showToast(activity, response.getInfo());
    }
}
