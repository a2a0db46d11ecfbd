/*
 * Confirm action for deleting a friend: dismisses the dialog and runs a non-cancelable
 * DeleteFriendRequest on the parallel executor. The request reads the activity and friend id back
 * from this listener.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.widget.ConfirmDialog;

class DeleteFriendDialogListener implements ConfirmDialog.DialogClickListener {

  final MemberInfoSetActivity activity;
  final String friendId;

  DeleteFriendDialogListener(MemberInfoSetActivity activity, String friendId){
    this.activity = activity;
    this.friendId = friendId;
  }

  @Override
  public void onClick(ConfirmDialog dialog, int which, Object data) {
    dialog.dismiss();
    ParallelTaskExecutor.execute(new DeleteFriendRequest(this, activity, "加载中...", false));
  }
}
