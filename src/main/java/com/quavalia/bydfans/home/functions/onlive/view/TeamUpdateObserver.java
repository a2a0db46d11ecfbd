/*
 * Listens for team updates; for the team whose id equals owner.groupId, it shows that team's
 * member count and reloads its members.
 */
package com.quavalia.bydfans.home.functions.onlive.view;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

class TeamUpdateObserver implements Observer<List<Team>> {

    final AllOnlineUserView owner;

    TeamUpdateObserver(AllOnlineUserView owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(List<Team> teams) {
        // 更新群资料
        refreshMemberCount(teams);
    }

    /**
     * 刷新群人数
     *
     * @param teams
     */
    public void refreshMemberCount(List<Team> teams) {
        for (Team team : teams) {
            // While groupId is null no team matches, because String.equals returns false for null;
            // each matching team triggers one reload.
            if (team.getId().equals(owner.groupId)) {
                // 更新当前群人数
                owner.countText.setText("当前在线人数：" + team.getMemberCount());
                // 获取最新的在线用户
                owner.getGroupMemberData();
            }
        }
    }
}
