/*
 * Deletes one conversation from local storage for ChatMessageAdapter and then drops its row.
 * fetchResponse clears the stored messages chosen by type and then the session itself.
 * onResponseSuccess removes the entry at position from the adapter's messages, refreshes the list
 * and broadcasts updateui.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.content.Context;
import android.content.Intent;

import com.quavalia.bydfans.task.DataResponse;
import com.quavalia.bydfans.task.ResponseTask;
import com.quavalia.bydfans.util.ChatDataManager;

class DeleteSessionTask extends ResponseTask {
    final ChatMessageAdapter adapter;
    final int position;
    final String type;
    final String account;

    DeleteSessionTask(ChatMessageAdapter adapter, Context context, String message, boolean cancelable,
                      int position, String type, String account) {
        super(context, message, cancelable);
        this.adapter = adapter;
        this.position = position;
        this.type = type;
        this.account = account;
    }

    @Override
    public void onResponseSuccess(DataResponse response) {
        // Removes by the position captured at creation, so it assumes messages has not shifted
        // since the task was built.
        adapter.messages.remove(position);
        adapter.notifyDataSetChanged();
        Intent broadcast = new Intent("com.quavalia.bydfans.service.ChatService.updateui");
        adapter.context.sendBroadcast(broadcast);
    }

    @Override
    public void onResponseFail(DataResponse response) {
    }

    @Override
    public DataResponse fetchResponse() {
        DataResponse response = new DataResponse();
        ChatDataManager chatDataManager = new ChatDataManager();
        // Types "1", "3" and "6" clear chat messages, "2" and "4" clear system messages, and any
        // other type clears none, though the session below is still deleted. A null type passes
        // the first test and then fails on type.equals.
        if ("3".equals(type) || "1".equals(type) || "6".equals(type)) {
            chatDataManager.deleteChatMessages(account);
        } else if (type.equals("2") || type.equals("4")) {
            chatDataManager.deleteSystemMessages(account);
        }
        // The adapter's groupMode chooses deleteGroupSession or deleteSession for the same
        // account.
        if (adapter.groupMode) {
            chatDataManager.deleteGroupSession(account);
        } else {
            chatDataManager.deleteSession(account);
        }
        // fetchResponse sets success whenever it returns, so onResponseFail gets nothing to handle
        // from it.
        response.setSuccess(true);
        return response;
    }
}
