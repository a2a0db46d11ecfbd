package com.quavalia.bydfans.xmpp.activity;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.model.Team;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.MessageSender;
import com.quavalia.json.JsonUtils;

import java.util.HashMap;

import org.json.JSONException;

class TeamInfoCallback extends RequestCallbackWrapper {
    final ChatGroupInfo owner;

    TeamInfoCallback(ChatGroupInfo chatGroupInfo) {
        owner = chatGroupInfo;
    }

    @Override
    public void onResult(int i, Object o, Throwable throwable) {
        // team must be non-null, or getCreator throws. A failed lookup (no team) is skipped.
        if (o == null) {
            return;
        }
        updateTeamInfo(i, (Team) o, throwable);
    }

    public void updateTeamInfo(int code, Team team, Throwable exception) {
        // Alias records the role: "1" when the logged-in account created the team, "0" otherwise.
        // GroupMemberListRequest reads "1" to add the delete tile.
        if (team.getCreator().equals(TApplication.userInfo.getCityCode())) {// 创建者
            owner.groupInfo.setAlias("1");
        } else {// 普通群员
            owner.groupInfo.setAlias("0");
        }
        owner.groupInfo.setId(team.getId());
        owner.groupInfo.setName(team.getName());

        // 群头像转换
        try {
            // Only the portrait key of the JSON extension is kept. If it is missing or parsing fails,
            // setExtra is skipped and the earlier value stays.
            HashMap<String, String> map = JsonUtils.parseObject(team.getExtension() == null ? "" : team.getExtension());
            owner.groupInfo.setExtra(map.get("portrait"));
        } catch (JSONException e) {
            // ignore
        }

        // Code 2 makes ChatGroupHandler call applyTeamInfo with this team.
        MessageSender.sendMessage(owner.handler, 2, team);// 更新UI
    }
}
