/*
 * Background thread for a message reply: it calls CarOwnerApi.confirmAffiliation with the message
 * id, the current user id and the reply state, then posts a PostResultRunnable to the view so the
 * result is handled on the UI thread.
 */
package com.quavalia.bydfans.home.functions.winwin.adapter;

import android.view.View;

import com.quavalia.bydfans.api.CarOwnerApi;
import com.quavalia.bydfans.commentbase.model.MessageBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;

class ReplyLoadThread extends Thread {
    final MessageAdapter adapter;
    final MessageBean message;
    /**
     * Carries the reply state given to loadAndPost (1 for accept), not a list index.
     */
    final int position;
    final View view;

    ReplyLoadThread(MessageAdapter adapter, MessageBean message, int position, View view) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
        this.view = view;
    }

    @Override
    public void run() {
        final String userId = TApplication.userInfo.getUserId();
        ResponseBean responseBean = CarOwnerApi.confirmAffiliation(message.getId(),userId, position);
        view.post(adapter.new PostResultRunnable(adapter.context, message, responseBean, position));
    }
}
