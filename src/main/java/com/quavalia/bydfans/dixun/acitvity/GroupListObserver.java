package com.quavalia.bydfans.dixun.acitvity;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.model.Team;
import com.quavalia.bydfans.xmpp.bean.TeamBean;
import com.quavalia.bydfans.xmpp.manager.TeamConverter;

import java.util.ArrayList;
import java.util.List;

class GroupListObserver implements Observer<List<Team>>
{
	final ChoiceGroupActivity activity;
	GroupListObserver(final ChoiceGroupActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onEvent(List<Team> t)
	{
		refreshTeams(t);
	}

	/**
	 * 刷新群聊
	 */
	public void refreshTeams(List<Team> t)
	{
		ArrayList convertTeam = TeamConverter.convertTeams(t);
		for (int k = 0; k < convertTeam.size(); k++)
		{
			for (int i = 0; i < activity.teamList.size(); i++)
			{
				if (((TeamBean) convertTeam.get(k)).getTeamId()
						.equals(((TeamBean) activity.teamList.get(i)).getTeamId()))
				{
					activity.teamList.remove(i);
					activity.teamList.add(i, convertTeam.get(k));
				}
			}
		}
		activity.adapter.notifyDataSetChanged();
		activity.refreshView();
	}
}
