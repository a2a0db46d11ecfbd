// Stand-in for the NetEase IM (NIM) SDK: an in-memory IM service (see NimStandIn).
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** Failure codes: 801 team full, 802 not allowed (not a member, or not the creator), 803 no such team. */
public interface TeamService {
    InvocationFuture<Team> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type, String postscript, List<String> members);

    InvocationFuture<List<Team>> queryTeamList();

    InvocationFuture<Team> queryTeam(String teamId);

    InvocationFuture<List<TeamMember>> queryMemberList(String teamId);

    InvocationFuture<Void> addMembers(String teamId, List<String> accounts);

    InvocationFuture<Void> removeMember(String teamId, String account);

    InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value);

    InvocationFuture<Void> dismissTeam(String teamId);

    InvocationFuture<Void> quitTeam(String teamId);
}
