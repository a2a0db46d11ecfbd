/*
 * Turns a list of NIM Team objects into a new ArrayList of TeamBean, one bean per team in the same
 * order, each filled by populateFromTeam. An empty input yields an empty list.
 */
package com.quavalia.bydfans.xmpp.manager;

import com.netease.nimlib.sdk.team.model.Team;
import com.quavalia.bydfans.xmpp.bean.TeamBean;

import java.util.ArrayList;
import java.util.List;

public class TeamConverter {

    public static ArrayList<TeamBean> convertTeams(List<Team> ts) {
        ArrayList<TeamBean> groupinfos = new ArrayList<TeamBean>();
        for (Team team : ts) {
            com.quavalia.bydfans.xmpp.bean.TeamBean groupinfo = new com.quavalia.bydfans.xmpp.bean.TeamBean();
            groupinfo.populateFromTeam(team);
            groupinfos.add(groupinfo);
        }
        return groupinfos;
    }
}
