/*
 * Fetches one page of digest threads (20 per page) in the given sort order for a DiCarForumView.
 * The response goes to showPosts only if the view is still on the same page and sort. Failures end
 * loading, set the footer to the no-more-forum text and toast the server message. loadCache
 * returns null and onCacheLoaded does nothing, so no cached page is shown.
 */
package com.quavalia.bydfans.dicar.view;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.CacheTask;
import com.quavalia.bydfans.util.ToastUtils;

class ForumPageLoader extends CacheTask {
    final DiCarForumView view;
    final int page;
    final String sortType;

    ForumPageLoader(DiCarForumView view, int page, String sortType) {
        this.view = view;
        this.page = page;
        this.sortType = sortType;
    }

    @Override
    public ResponseBean sendRequest() {
        BydForumApi byd = new BydForumApi();
        return byd.queryDigestThreadList("20", String.valueOf(page), sortType);
    }

    @Override
    public void onSuccess(ResponseBean response) {
        // Late responses are dropped. For example, a page-2 request that completes after the user
        // switched the sort to digest is ignored.
        if (this.view.page == page) {
            if (sortType.equals(this.view.orderBy)) {
                this.view.showPosts(response);
            }
        }
    }

    @Override
    public void onFail(ResponseBean response) {
        this.view.finishLoading();
        this.view.footerText.setText(R.string.no_more_forum);
        ToastUtils.showToast(this.view.getContext(), response.getInfo());
    }

    @Override
    public void onCacheLoaded(ResponseBean response) {

    }

    @Override
    public ResponseBean loadCache() {
        return null;
    }
}
