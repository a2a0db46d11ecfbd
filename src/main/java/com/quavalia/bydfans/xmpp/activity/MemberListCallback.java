package com.quavalia.bydfans.xmpp.activity;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.quavalia.bydfans.xmpp.manager.TeamMemberConverter;

import java.util.List;

/**
 * Receives the team member list and replaces the shared member list with converted entries. It
 * stores the count as the group's member string and passes the comma-joined member ids to
 * owner.requestGroupMembers. Failures and exceptions change nothing.
 */
class MemberListCallback implements RequestCallback {
    final ChatGroupInfo owner;

    MemberListCallback(ChatGroupInfo chatGroupInfo) {
        owner = chatGroupInfo;
    }

    @Override
    public void onSuccess(Object o) {
        updateMembers((List<TeamMember>) o);
    }

    public void updateMembers(List<TeamMember> param) {
        owner.members.clear();
        owner.members.addAll(TeamMemberConverter.convertTeamMembers(param));
        // The count comes from the raw list: three members give "3", and an empty list gives "0"
        // and an empty id string.
        owner.groupInfo.setMembers("" + param.size());

        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < owner.members.size(); i++) {
            stringBuffer.append(owner.members.get(i).getId());
            if (i != owner.members.size() - 1) {
                stringBuffer.append(",");
            }
        }
        owner.requestGroupMembers(stringBuffer.toString());
    }

    @Override
    public void onFailed(int i) {

    }

    @Override
    public void onException(Throwable throwable) {

    }
}
