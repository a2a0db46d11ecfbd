/*
 * Runs a platform login with the saved open id and platform type on its own thread, then posts the
 * ResponseBean to the receiver's handler as message 1, the same code LoginRunnable uses, so both
 * replies arrive the same way.
 */
package com.quavalia.bydfans.configs;

import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.util.MessageSender;

class TicketLoginThread extends Thread {
    final NotifiReceiver receiver;
    final String openId;
    final String platformType;

    TicketLoginThread(NotifiReceiver notifiReceiver, String openId, String loginType) {
        receiver = notifiReceiver;
        this.openId = openId;
        platformType = loginType;
    }

    @Override
    public void run() {
        ResponseBean responseBean = new AccountApi().loginForOpenId(openId, platformType);
        MessageSender.sendMessage(receiver.handler, 1, responseBean);
    }
}
