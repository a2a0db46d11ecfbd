/*
 * Callback for the group rename request. Success dismisses the progress dialog and starts
 * GroupNameChangeTask on ParallelTaskExecutor to store the new name locally. Failure or exception
 * only dismisses the dialog.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.netease.nimlib.sdk.RequestCallback;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.task.ProgressDialogUtil;

/**
 * 群名变更完成的回调。
 */
class GroupNameCallback implements RequestCallback<Void> {
    final ChatGroupInfo group;
    /**
     * GroupNameChangeTask reads this buffer with toString() when it runs, so it sees the contents
     * at that moment rather than at construction.
     */
    final StringBuffer groupName;

    GroupNameCallback(ChatGroupInfo group, StringBuffer groupName) {
        this.group = group;
        this.groupName = groupName;
    }

    @Override
    public void onSuccess(Void aVoid) {
        onGroupNameSaved(aVoid);
    }

    @Override
    public void onFailed(int i) {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void onException(Throwable throwable) {
        ProgressDialogUtil.dismiss();
    }

    public void onGroupNameSaved(Void param) {
        ProgressDialogUtil.dismiss();
        ParallelTaskExecutor.execute(new GroupNameChangeTask(this));
    }
}
