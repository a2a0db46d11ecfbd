/*
 * Receives the result of sending one live-chat message. On success it only calls the empty
 * onSendSuccess hook. A failure code and an exception are handled the same way: a toast is shown,
 * then owner.messages is scanned for the first entry whose getPinyin equals messageId. That entry
 * gets a failure marker appended to its text and the adapter is refreshed. The loop breaks at the
 * first match, and if nothing matches the list is left unchanged.
 */
package com.quavalia.bydfans.home.functions.onlive.view;

import com.netease.nimlib.sdk.RequestCallback;
import com.quavalia.bydfans.util.ToastUtils;

/**
 * 发送消息回调
 */
class MessageSendCallback implements RequestCallback<Void> {
    final ChatOnLiveView owner;
    final String messageId;

    MessageSendCallback(ChatOnLiveView owner, String messageId) {
        this.owner = owner;
        this.messageId = messageId;
    }

    @Override
    public void onSuccess(Void param) {
        onSendSuccess(param);
    }

    public void onSendSuccess(Void param) {
    }

    @Override
    public void onFailed(int code) {
        ToastUtils.showToast(owner.context, "发送失败！" + code);
        // equals is called on each entry's getPinyin value, so every entry checked before a match
        // must have a non-null value there.
        for (int i = 0; i < owner.messages.size(); i++) {
            if (owner.messages.get(i).getPinyin().equals(messageId)) {
                if (owner.messages.get(i) != null) {
                    owner.messages.get(i).setMessage(owner.messages.get(i).getMessage() + "[发送失败]");
                    owner.chatAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Override
    public void onException(Throwable exception) {
        ToastUtils.showToast(owner.context, "发送失败！" + exception.toString());
        for (int i = 0; i < owner.messages.size(); i++) {
            if (owner.messages.get(i).getPinyin().equals(messageId)) {
                if (owner.messages.get(i) != null) {

                    owner.messages.get(i).setMessage(owner.messages.get(i).getMessage() + "[发送失败]");
                    owner.chatAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

}
