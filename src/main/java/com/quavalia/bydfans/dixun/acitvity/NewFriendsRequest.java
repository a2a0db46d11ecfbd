/*
 * Network task that matches the phone contacts held in TApplication against server accounts,
 * sending both the contact list and its map.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.content.Context;

import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.MessageSender;

class NewFriendsRequest extends RequestTask {

  final NewFriendsActivity activity;

  NewFriendsRequest(NewFriendsActivity activity, Context context, String message, boolean cancelable) {
    super(context, message, cancelable);
    this.activity = activity;
  }

  @Override
  public ResponseBean sendRequest() {
    return new FriendRoomApi().findFriendsByPhones(TApplication.phoneContacts, TApplication.phoneContactMap);
  }

  /**
   * The returned bean is ignored, and the screen is redrawn from TApplication.phoneContacts. A
   * failure instead posts message 24, so the handler shows the server's message.
   */
  @Override
  public void onSuccess(ResponseBean result) {
    activity.showRequests(TApplication.phoneContacts);
  }

  @Override
  public void onFail(ResponseBean responseBean) {
    MessageSender.sendMessage(activity.handler, 24, responseBean);
  }
}
