/*
 * Sets the friend with this jid and number to status "4" through ChatDataManager, then broadcasts
 * verification success. If the returned value is null, it fetches the user's info. If it is "4",
 * it sends a group message with the service's chat titles and portraits. Any other value ends the
 * task.
 */
package com.quavalia.bydfans.xmpp.service;

import com.quavalia.bydfans.util.ChatDataManager;

class VerifyFriendTask implements Runnable {
    final ChatService service;
    final String jid;
    final String dixunNum;

    VerifyFriendTask(ChatService service, String jid, String dixunNum) {
        this.service = service;
        this.jid = jid;
        this.dixunNum = dixunNum;
    }


    @Override
    public void run() {
        String num = new ChatDataManager().updateFriendStatus(jid, dixunNum, "4");
        service.sendVerifySuccesBroadcastListener(jid);
        if (num == null) {
            service.chatDao.fetchUserInfoAsync(jid);
        } else if (num.equals("4")) {
            service.chatDao.sendGroupMessage(jid, dixunNum, 0, service.chatTitles, service.chatPortraits);
        }
    }
}
