/*
 * Main-thread handler for ChatRecordActivity that dispatches on msg.what. Background tasks post
 * results here: loaded records under code 3 and upload responses under code 9. List and view
 * changes therefore run on the handler's thread.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.os.Handler;
import android.os.Message;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;

import java.util.ArrayList;

class ChatRecordHandler extends Handler {
    final ChatRecordActivity activity;

    ChatRecordHandler(ChatRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ArrayList<ChatShowBean> list;

        // Codes without a case are ignored.
        switch (msg.what) {
            case 6:
                ChatShowBean chat = (ChatShowBean) msg.obj;
                activity.appendMessage(chat);
                // Non-group chats also refresh the title with the nickname from
                // TApplication.chatObject.
                if (!activity.isGroup) {
                    activity.titleView.setTitle(TApplication.chatObject.getNickName());
                }
                break;
            case 41:
                activity.chatAdapter.notifyDataSetChanged();
                activity.listView.getRefreshableView().setSelection(activity.messages.size());
                break;
            case 3:
                // arg1 is 0 from LoadRecordsTask and 1 from LoadLatestRecordsTask, and arg2 is the
                // number of records in the list. All three are passed to showMessages unchanged.
                list = (ArrayList<ChatShowBean>) msg.obj;
                activity.showMessages(msg.arg1, msg.arg2, list);
                break;
            case 9:
                // arg1 and arg2 are the values LoadRecordTask was built with, carried back
                // unchanged with the upload response.
                activity.handleUploadResponse((ResponseBean) msg.obj, msg.arg1, msg.arg2);
                break;
            case 18:
                activity.faceView.refresh();
                break;
        }
    }
}
