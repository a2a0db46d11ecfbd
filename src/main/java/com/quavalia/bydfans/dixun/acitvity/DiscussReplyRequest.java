/*
 * Network task that fetches one page of reply notifications, sending pageSize and pageIndex as
 * strings. On success it replaces the reply list, resets pageIndex to 1, sets the footer text and
 * hasMore from the page size, and shows the empty view when no replies came back.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class DiscussReplyRequest extends RequestTask {

  final DiscussReplyActivity activity;

  DiscussReplyRequest(DiscussReplyActivity activity) {
    this.activity = activity;
  }

  @Override
  public ResponseBean sendRequest() {
    return new FriendRoomApi().getNotificationList("" + activity.pageSize, "" + activity.pageIndex);
  }

  @Override
  public void onSuccess(ResponseBean responseBean) {
    activity.replies.clear();
    activity.pageIndex = 1;
    // If pageSize were 20, a page of 12 sets hasMore to true and shows the no-more text, while a
    // full page of 20 sets it to false. Only the false state lets the scroll listener fetch the
    // next page.
    if (((ArrayList) responseBean.getObject()).size() < activity.pageSize) {

      activity.footerText.setText(R.string.no_more_replys);
      activity.hasMore = true;
    } else {
      activity.hasMore = false;
      activity.footerText.setText(R.string.pull_to_refresh_down_label);
    }

    activity.replies.addAll((ArrayList) responseBean.getObject());

    if (null == activity.replies || activity.replies.size() == 0) {

      activity.defaultBgView.setContent(R.drawable.mine_repaly_null,
          activity.getString(R.string.dixun_remind_repaly_null));
      activity.defaultBgView.setVisibility(View.VISIBLE);
    } else {
      activity.defaultBgView.setVisibility(View.GONE);
    }

    // onLoadComplete runs on both success and failure, so the loading state ends either way.
    activity.adapter.notifyDataSetChanged();
    activity.onLoadComplete();

  }

  @Override
  public void onFail(ResponseBean responseBean) {
    activity.onLoadComplete();
    ToastUtils.showToast(activity, responseBean.getInfo());
  }

}
