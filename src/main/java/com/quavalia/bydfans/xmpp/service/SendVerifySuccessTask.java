/*
 * Completes a friend verification in three steps. It first sends custom message "10004" to the
 * friend's jid. The chat DAO then sends a notice for the jid and number. Finally it broadcasts
 * "sendverifysuccess" with the list position, jid and number, so a receiver can find the matching
 * list entry.
 */
package com.quavalia.bydfans.xmpp.service;

import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.xmpp.manager.CustomMessageSender;

class SendVerifySuccessTask implements Runnable {
    final ChatService service;
    final String jid;
    final String dixunNum;
    final int position;

    SendVerifySuccessTask(ChatService service, String jid, String dixunNum, int position) {
        this.service = service;
        this.jid = jid;
        this.dixunNum = dixunNum;
        this.position = position;
    }

    @Override
    public void run() {
        CustomMessageSender.sendCustomMessage("10004", jid);
        service.chatDao.sendNotice(jid, dixunNum);
        Intent intentVerify = new Intent();
        intentVerify.putExtra(service.getString(R.string.intent_message_position), position);
        intentVerify.putExtra(service.getString(R.string.activity_addfriend_jid), jid);
        intentVerify.putExtra(service.getString(R.string.intent_key_dixun_num), dixunNum);
        intentVerify.setAction("com.quavalia.bydfans.service.ChatService.sendverifysuccess");
        service.sendBroadcast(intentVerify);
    }
}
