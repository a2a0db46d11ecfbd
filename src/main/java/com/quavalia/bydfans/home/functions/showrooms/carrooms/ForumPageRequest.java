/*
 * Background request for one page of threads in the forum section, 20 per page, using the view's
 * sort and type. loadMode 0 replaces the list and ends the pull-to-refresh, and any other value
 * appends the page. On success it also updates the total page count, the page indicator text and
 * the page picker.
 */
package com.quavalia.bydfans.home.functions.showrooms.carrooms;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.ForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class ForumPageRequest extends RequestTask {
    final ForumView forumView;
    final int pageNo;
    /**
     * sortKey and typeKey are captured when the request is built, while sendRequest reads the
     * view's values at the moment it runs.
     */
    final String sortKey;
    final int loadMode;
    private final String typeKey;

    ForumPageRequest(ForumView forumView, int pageNo, String sortKey, int loadMode) {
        this.forumView = forumView;
        this.pageNo = pageNo;
        this.sortKey = sortKey;
        this.loadMode = loadMode;
        this.typeKey = String.valueOf(forumView.type);
    }

    @Override
    public ResponseBean sendRequest() {
        return new ForumApi().queryForumThreadListByFid(forumView.fid, "20", String.valueOf(pageNo),
                forumView.sortValue, forumView.type);
    }

    @Override
    public void onSuccess(ResponseBean response) {
        // Drops the response when the sort key or type changed since the request was built.
        if (sortKey.equals(forumView.sortValue) && typeKey.equals(String.valueOf(forumView.type))) {
            if (forumView.bottomBar.getVisibility() != View.VISIBLE) {
                forumView.bottomBar.setVisibility(View.VISIBLE);
            }
            /* 过滤页码数与当前页码数 */
            forumView.pageCount = Integer.parseInt((String) response.getData());
            // pageCount comes from data as a decimal string. pageIndex moves only to a page that
            // exists: asking for page 4 when pageCount is 3 keeps the old index, and the indicator
            // then shows it as, for example, 3/3.
            if (pageNo <= forumView.pageCount) {
                forumView.pageIndex = pageNo;
            }
            // A count of 0 hides the page indicator, since there is nothing to pick.
            if (forumView.pageCount == 0) {
                forumView.replyCountView.setVisibility(View.GONE);
            } else {
                forumView.replyCountView.setVisibility(View.VISIBLE);
                forumView.pager.setPageCount(forumView.pageCount);
            }
            forumView.pager.setPageCount(forumView.pageCount);
            forumView.replyCountView.setText(forumView.pageIndex + "/"
                    + forumView.pageCount);
            if (loadMode == 0) {
                forumView.onForumListLoaded(response);
                forumView.pullList.onRefreshComplete();
            } else {
                forumView.onMoreLoaded(response);
            }
        }
    }

    @Override
    public void onFail(ResponseBean response) {
        // A failed first-page load hides the list and bottom bar and shows the empty view. A
        // failed append instead shows the no-more text on the footer.
        if (loadMode == 0) {
            forumView.bottomBar.setVisibility(View.GONE);
            forumView.emptyView.setVisibility(View.VISIBLE);
            forumView.pullList.setVisibility(View.INVISIBLE);
            forumView.pullList.onRefreshComplete();
        } else {
            forumView.onLoadFailed();
            forumView.footerText.setText(R.string.no_more_forum);
            ToastUtils.showToast(forumView.context, response.getInfo());
        }
    }
}
