/*
 * A RequestTask that calls uploadFile with sessionId and routes a successful result by type. Type
 * 3 with content updates the matching shown message and posts a code 9 result. Type 3 without
 * content starts a new photo message, and type 2 starts a voice message. Other types post code 9
 * with position and type, and onFail has an empty body.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.text.TextUtils;

import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.MessageSender;
import com.quavalia.bydfans.configs.AppPaths;

class SendMessageCallback extends RequestTask {

    final GroupChatActivity activity;
    final String sessionId;
    final int type;
    final String content;
    final int position;

    SendMessageCallback(GroupChatActivity activity, String sessionId, int type, String content, int position) {
        this.activity = activity;
        this.sessionId = sessionId;
        this.type = type;
        this.content = content;
        this.position = position;
    }

    @Override
    public ResponseBean sendRequest() {
        return (new FriendRoomApi()).uploadFile(this.sessionId);
    }

    @Override
    public void onSuccess(ResponseBean response) {
        if(this.type == 3) {
            if(!TextUtils.isEmpty(this.content)) {
                this.activity.saveSetting((String)response.getObject(), this.content);

                // Finds the first message whose pinyin equals content, which is the time key
                // SendChatMessageTask stores there, and replaces its text with the uploaded
                // object; the loop stops at the first match.
                for(int i = 0; i < this.activity.messages.size(); ++i) {
                    if(!TextUtils.isEmpty(this.activity.messages.get(i).getPinyin()) && this.activity.messages.get(i).getPinyin().equals(this.content)) {
                        this.activity.messages.get(i).setMessage((String)response.getObject());
                        this.activity.messageAdapter.notifyDataSetChanged();
                        break;
                    }
                }

                // The data is overwritten with content so the code 9 receiver gets the time key;
                // the message is posted with arg1 1 and arg2 3.
                response.setData(this.content);
                MessageSender.sendMessage(this.activity.handler, 9, 1, 3, response);
                return;
            }
            // With no content, the upload result goes to sendMessageTask with type 3 and the
            // sendByPhoto marker.
            this.activity.sendMessageTask((String)response.getObject(), "3", "0", "sendByPhoto", "");
        } else if(this.type == 2) {
            this.activity.sendMessageTask(this.sessionId, "2", "0", (String)response.getObject(), "");
        } else {
            if(this.type == 4) {
                response.setData(this.content);
                // For type 4, the data becomes content and the extra becomes a jpg path; for
                // example, content abc gives imageDir + abc.jpg.
                response.setExtra(AppPaths.imageDir + this.content + ".jpg");
            }

            MessageSender.sendMessage(this.activity.handler, 9, this.position, this.type, response);
        }

    }

    @Override
    public void onFail(ResponseBean response) {
    }
}
