/*
 * Handles the result of a NIM team-creation request for DiXunSendChatActivity. On success, the
 * result is cast to Team, the portrait text is copied onto the activity, and onTeamCreated
 * continues with the group name. On failure or exception, the loading dialog is closed and a
 * creation-failed toast is shown.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.model.Team;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ToastUtils;

class CreateGroupCallback implements RequestCallback {

    final DiXunSendChatActivity activity;
    /**
     * The buffers are read only when the callback fires, so text appended after construction but
     * before the result arrives is still included.
     */
    final StringBuffer portraitBuffer;
    final StringBuffer groupNameBuffer;

    CreateGroupCallback(DiXunSendChatActivity activity, StringBuffer portraitBuffer, StringBuffer groupNameBuffer) {
        this.activity = activity;
        this.portraitBuffer = portraitBuffer;
        this.groupNameBuffer = groupNameBuffer;
    }

    @Override
    public void onSuccess(Object paramObject) {
        onGroupCreated((Team) paramObject);
    }

    public void onGroupCreated(Team paramTeam) {
        activity. groupPortrait = portraitBuffer.toString();
        activity.onTeamCreated(paramTeam, groupNameBuffer.toString());
    }

    @Override
    public void onFailed(int paramInt) {
        // onFailed and onException run identical steps, so the error code and the throwable are
        // not used.
        activity.submitting = true;
        DialogUtils.dismissLoading();
        ToastUtils.showToast(activity, activity.getString(R.string.activity_creategroup_fail));
    }

    @Override
    public void onException(Throwable paramThrowable) {
        activity.submitting = true;
        DialogUtils.dismissLoading();
        ToastUtils.showToast(activity, activity.getString(R.string.activity_creategroup_fail));
    }
}
