/*
 * Main-thread handler that drives the new-friends screen from codes posted by background jobs.
 * Code 23, sent after NewFriendsSyncRunnable stores profiles, replaces the request list with an
 * empty one and resyncs. Code 11 rebuilds the adapter and sets the empty text and the clear button
 * from the list size. Code 15, posted by NewFriendsTimerTask after a delay, closes the loading
 * dialog and reloads from the server. Code 24 shows a failed request's message.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.adapter.NewFriendAdapter;
import com.quavalia.bydfans.util.DialogUtils;

import java.util.ArrayList;

class NewFriendsHandler extends Handler {

  final NewFriendsActivity activity;

  NewFriendsHandler(NewFriendsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {

    switch (msg.what) {
      // Code 8 syncs first and then falls into 17, so both codes show the empty text, grey out and
      // disable the clear button, and refresh the adapter.
      case 8:
        activity.syncRequests();
        // falls through
      case 17:
        activity.emptyText.setVisibility(View.VISIBLE);

        activity.clearButton.setTextColor(activity.getResources().getColor(R.color.gray_99));
        activity.clearButton.setEnabled(false);
        activity.adapter.notifyDataSetChanged();
        break;
      case 11:
        if (activity.requests.size() <= 0) {
          activity.emptyText.setVisibility(View.VISIBLE);

          activity.clearButton.setTextColor(activity.getResources().getColor(R.color.gray_99));
          activity.clearButton.setEnabled(false);
        } else {
          activity.emptyText.setVisibility(View.GONE);
          activity.clearButton.setTextColor(activity.getResources().getColor(R.color.text_blue_1b));
          activity.clearButton.setClickable(true);
          activity.clearButton.setEnabled(true);
        }
        activity.adapter = new NewFriendAdapter(activity, activity.requests);
        activity.listView.setAdapter(activity.adapter);
        activity.widgetListener();
        activity.adapter.notifyDataSetChanged();
        DialogUtils.dismissLoading();
        break;
      case 15:
        DialogUtils.dismissLoading();
        activity.reloadFromServer();
        break;
      case 23:
        activity.requests = new ArrayList<>();
        activity.syncRequests();
        break;
      case 24:
        activity.showMessageDialog(((ResponseBean) msg.obj).getInfo());
        break;
      default:
        break;
    }
  }
}
