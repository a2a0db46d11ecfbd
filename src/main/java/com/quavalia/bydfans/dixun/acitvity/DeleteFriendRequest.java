/*
 * Network task that deletes a friend by id. On success it notifies the chat, sets the member
 * screen's result to OK, broadcasts the deleted id and JID, then closes the screen with the exit
 * animation. A failure only shows a toast and leaves the screen open.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class DeleteFriendRequest extends RequestTask {

  final DeleteFriendDialogListener parent;

  DeleteFriendRequest(DeleteFriendDialogListener parent, Context context, String message, boolean cancelable){
    super(context, message, cancelable);
    this.parent = parent;

  }

  @Override
  public ResponseBean sendRequest() {
    return new FriendRoomApi().deleteFriend(parent.friendId);
  }

  @Override
  public void onSuccess(ResponseBean responseBean) {
    parent.activity.sendCustomMessage("10001", "delete_friend");
    // setResult is called before finish so that the caller receives RESULT_OK.
    parent.activity.setResult(Activity.RESULT_OK);
    ToastUtils.showToast(parent.activity, parent.activity.getString(R.string.dxun_delete_friend_success));
    // Receivers of this action get both the friend id used in the request and the member's JID.
    Intent deleteIntent = new Intent("com.quavalia.bydfans.service.ChatService.deletefriendresult");
    deleteIntent.putExtra(parent.activity.getString(R.string.intent_key_id), parent.friendId);
    deleteIntent.putExtra(parent.activity.getString(R.string.intent_key_member_jid), parent.activity.memberInfo.getJid());
    parent.activity.sendBroadcast(deleteIntent);
    parent.activity.finish();
    parent.activity.overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
  }

  @Override
  public void onFail(ResponseBean responseBean) {
    ToastUtils.showToast(parent.activity, parent.activity.getString(R.string.dxun_delete_friend_fail));
  }
}
