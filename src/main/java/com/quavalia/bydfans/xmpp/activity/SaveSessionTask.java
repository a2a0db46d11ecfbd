/*
 * A Runnable that GroupChatTeamInfoCallback queues on ThreadPoolHelper; it saves the built
 * TeamBean through a new ChatDataManager and reports nothing back.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.xmpp.bean.TeamBean;

class SaveSessionTask implements Runnable {

    final GroupChatTeamInfoCallback callback;
    final TeamBean team;

    SaveSessionTask(GroupChatTeamInfoCallback callback, TeamBean team) {
        this.callback = callback;
        this.team = team;
    }

    @Override
    public void run() {
        (new ChatDataManager()).saveTeam(this.team);
    }
}
