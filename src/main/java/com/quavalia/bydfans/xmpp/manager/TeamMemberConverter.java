/*
 * Maps each NIM TeamMember to a new GroupMemberBean via populateFromMember and returns them in
 * input order in a fresh ArrayList. An empty input gives an empty result.
 */
package com.quavalia.bydfans.xmpp.manager;

import com.netease.nimlib.sdk.team.model.TeamMember;
import com.quavalia.bydfans.xmpp.bean.GroupMemberBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TeamMemberConverter {

    public static Collection<? extends GroupMemberBean> convertTeamMembers(
            List<TeamMember> members) {

        List<GroupMemberBean> gm = new ArrayList<GroupMemberBean>();

        for (TeamMember m : members) {
            GroupMemberBean mem = new GroupMemberBean();
            mem.populateFromMember(m);
            gm.add(mem);
        }

        return gm;
    }

}
