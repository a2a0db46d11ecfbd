/*
 * Response task that deletes the session and the stored chat messages for userId through
 * ChatDataManager. It then calls refreshData on LiverMainActivity.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import com.quavalia.bydfans.task.DataResponse;
import com.quavalia.bydfans.task.ResponseTask;
import com.quavalia.bydfans.util.ChatDataManager;

class MainChatTask extends ResponseTask {
    final LiverMainActivity activity;
    final String userId;

    MainChatTask(LiverMainActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onResponseSuccess(DataResponse dataResponse) {
        activity.refreshData();
    }

    @Override
    public void onResponseFail(DataResponse dataResponse) {
    }

    @Override
    public DataResponse fetchResponse() {
        DataResponse dataResponse = new DataResponse();
        // Success is set unconditionally before the deletions, so the result does not depend on
        // what those calls do. onResponseFail therefore has nothing to handle.
        dataResponse.setSuccess(true);
        ChatDataManager chatDataManager = new ChatDataManager();
        chatDataManager.deleteSession(this.userId);
        chatDataManager.deleteChatMessages(this.userId);
        return dataResponse;
    }
}
