/*
 * Removes a forum favourite, identified by url, for the logged-in user on behalf of a
 * ViolationListAdapter. It provides no cached result. On success it removes the entry at the
 * owner's currentPosition from its items, refreshes the list, ends the pull-to-refresh state and
 * shows a toast. On failure it only ends the refresh state and shows the response's info text.
 */
package com.quavalia.bydfans.mine.adapter;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.CacheTask;
import com.quavalia.bydfans.util.ToastUtils;

/**
 * 取消收藏
 */
class CancelCollectTask extends CacheTask {
  final ViolationListAdapter owner;
  final String url;

  CancelCollectTask(ViolationListAdapter owner, Context context,
      String loadingMessage, boolean isLoading, String url) {
    super(context, loadingMessage, isLoading);
    this.owner = owner;
    this.url = url;
  }

  @Override
  public ResponseBean loadCache() {
    return null;
  }

  @Override
  public ResponseBean sendRequest() {
    BydForumApi service = new BydForumApi();
    // TApplication.userInfo must already be set when the request runs.
    return service.removeFavoriteForum(TApplication.userInfo.getUid(),
        url);
  }

  @Override
  public void onSuccess(ResponseBean response) {
    // Relies on the owner's currentPosition still pointing at the removed entry when the response
    // arrives.
    owner.items.remove(owner.currentPosition);
    owner.notifyDataSetChanged();
    this.owner.listView.onRefreshComplete();
    ToastUtils.showToast(this.owner.context,
        this.owner.context.getString(R.string.bbs_toast_uncollect_success));
  }

  @Override
  public void onCacheLoaded(ResponseBean response) {

  }

  @Override
  public void onFail(ResponseBean response) {
    this.owner.listView.onRefreshComplete();
    ToastUtils.showToast(this.owner.context, response.getInfo());
  }


}
