/*
 * Runs a username and password login on a worker thread and posts the ResponseBean to the
 * receiver's handler as message 1, the same code TicketLoginThread uses for platform login
 * replies.
 */
package com.quavalia.bydfans.configs;

import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.util.MessageSender;

class LoginRunnable implements Runnable {
    final NotifiReceiver receiver;
    final String user;
    final String pass;

    LoginRunnable(NotifiReceiver receiver, String user, String pass) {
        this.receiver = receiver;
        this.user = user;
        this.pass = pass;
    }

    @Override
    public void run() {
        // 普通登陆
        ResponseBean responseBean = new AccountApi().login(user, pass);
        MessageSender.sendMessage(receiver.handler, 1, responseBean);
    }
}
