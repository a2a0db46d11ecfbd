package com.quavalia.bydfans.dixun.acitvity;

import android.content.Context;
import android.os.Message;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.MessageSender;

class NearByRequest extends RequestTask {

  final NearByPeopleActivity activity;

  NearByRequest(NearByPeopleActivity activity, Context context, String message, boolean cancelable) {
    super(context, message, cancelable);
    this.activity = activity;
  }

  @Override
  public ResponseBean sendRequest() {
    // shows the retry hint if nothing has arrived after 3 seconds
    Message msg = Message.obtain();
    msg.what = 2;
    // Always fetches page 1. Message 2 is queued for 3000 ms later, and the handler shows the
    // retry hint if loadFinished is still false then.
    activity.handler.sendMessageDelayed(msg, 3000L);
    activity.loadFinished = false;
    return activity.dataManager.getAroundFriends(String.valueOf(1));
  }

  @Override
  public void onSuccess(ResponseBean responseBean) {
    // Uses the same message 1 as later pages, with arg1 1 (a first page, which replaces the list).
    // onFail is empty, so the delayed hint is the only failure feedback.
    MessageSender.sendMessage(activity.handler, 1, 1, responseBean);

  }

  @Override
  public void onFail(ResponseBean responseBean) {

  }
}
