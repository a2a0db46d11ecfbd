/*
 * Receives the messaging SDK's result for one outgoing group message and records it on the
 * matching item in the activity's messages list. The item is found by comparing messageId with
 * each item's getPinyin() value. Success marks the item "1"; failure or exception marks it "2" and
 * shows a toast. Each path then saves the status through saveNotice and refreshes the adapter.
 * Only the first matching item is changed, and a message not found in the list is left untouched.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.sdk.RequestCallback;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ToastUtils;

/**
 *  消息发送回调
 */
class GroupMessageSendCallback implements RequestCallback {
    final GroupChatActivity activity;
    /**
     * Key of the sent message, compared with getPinyin() of each list item.
     */
    final String messageId;

    GroupMessageSendCallback(GroupChatActivity activity, String messageId) {
        this.activity = activity;
        this.messageId = messageId;
    }

    @Override
    public void onSuccess(Object o) {
        // The result object is cast to Void and passed on; markSent never reads it.
        markSent((Void) o);
    }

    /**
     * Null items and items with an empty key are skipped. Only the first match gets status "1"
     * (sent). If nothing matches, no notice is saved and nothing is refreshed.
     */
    public void markSent(Void result) {
        for (int i = 0; i < activity.messages.size(); i++) {
            if (activity.messages.get(i) != null && !TextUtils.isEmpty(activity.messages.get(i).getPinyin())
                    && activity.messages.get(i).getPinyin().equals(this.messageId)) {
                // 将消息的发送状态设置为成功
                activity.messages.get(i).setSendStatus("1");
                activity.saveNotice("1", this.messageId);
                activity.messageAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onFailed(int errorId) {
        // The loop is wrapped so that an exception from the list, saveNotice or the toast is
        // printed instead of reaching the caller. The return stops the loop after the first match.
        try {
            for (int i = 0; i < activity.messages.size(); i++) {
                if (this.messageId != null && activity.messages.get(i) != null && this.messageId.equals(activity.messages.get(i).getPinyin())) {
                    if (activity.messages.get(i) != null) {
                        // 将消息设置为发送失败
                        activity.messages.get(i).setSendStatus("2");
                        activity.saveNotice("2", this.messageId);
                        ToastUtils.showToast((Context) activity, (Object) activity.getString(R.string.activity_chat_sendfail));
                        activity.messageAdapter.notifyDataSetChanged();
                    }
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onException(Throwable throwable) {
        // Same steps as onFailed but without the catch, so an exception here propagates to the
        // caller.
        for (int i = 0; i < activity.messages.size(); i++) {
            if (this.messageId != null && activity.messages.get(i) != null && this.messageId.equals(activity.messages.get(i).getPinyin())) {
                if (activity.messages.get(i) != null) {
                    // 将消息设置为发送失败
                    activity.messages.get(i).setSendStatus("2");
                    activity.saveNotice("2", this.messageId);
                    ToastUtils.showToast((Context) activity, (Object) activity.getString(R.string.activity_chat_sendfail));
                    activity.messageAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }
}
