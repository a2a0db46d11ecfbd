/*
 * Response task that deletes the session and all chat messages stored for userId through
 * ChatDataManager. It then reloads the chat history on LiveUserChatListActivity.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import com.quavalia.bydfans.task.DataResponse;
import com.quavalia.bydfans.task.ResponseTask;
import com.quavalia.bydfans.util.ChatDataManager;

class LiveChatTask extends ResponseTask {
    final LiveUserChatListActivity activity;
    final String userId;

    LiveChatTask(LiveUserChatListActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onResponseSuccess(DataResponse dataResponse) {
        activity.loadChatHistory();
    }

    /**
     * Because fetchResponse marks every response that it returns as successful, this branch has
     * nothing to handle.
     */
    @Override
    public void onResponseFail(DataResponse dataResponse) {
    }

    @Override
    public DataResponse fetchResponse() {
        DataResponse dataResponse = new DataResponse();
        // Success is set before the deletions and is never changed afterwards. Nothing the delete
        // calls return is checked.
        dataResponse.setSuccess(true);
        ChatDataManager chatDataManager = new ChatDataManager();
        chatDataManager.deleteSession(this.userId);
        chatDataManager.deleteChatMessages(this.userId);
        return dataResponse;
    }
}
