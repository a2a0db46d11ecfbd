/*
 * A RequestTask that uploads the path held in the stored response's extra and then sends the chat
 * message with the returned object. If the request fails, it sends the message with the text
 * "error" instead.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;

class ForwardMessageCallback extends RequestTask {

    final GroupChatActivity activity;
    final ResponseBean response;
    final ChatShowBean message;

    ForwardMessageCallback(GroupChatActivity activity, ResponseBean response, ChatShowBean message) {
        this.activity = activity;
        this.response = response;
        this.message = message;
    }

    @Override
    public ResponseBean sendRequest() {
        // The stored extra must be a String; any other type throws ClassCastException here, on the
        // request thread.
        return (new BydForumApi()).uploadPortrait((String)this.response.getExtra());
    }

    @Override
    public void onSuccess(ResponseBean result) {
        // The message is sent before the notice is saved, and the returned object must be a
        // String.
        this.activity.sendChatMessage(this.message, (String)result.getObject());
        // The notice comes from the stored response's data, not from the upload result.
        this.activity.saveNotice("1", (String)this.response.getData());
    }

    @Override
    public void onFail(ResponseBean result) {
        this.activity.sendChatMessage(this.message, "error");
    }
}
