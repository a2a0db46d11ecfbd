/*
 * Receives team-list events from the messaging SDK and converts them to TeamBean objects. Matching
 * entries in the activity's group list are replaced by team id, and then the adapter is refreshed
 * and the list is saved.
 */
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
		// Each converted team is compared with every current group, and a match is swapped in at
		// the same index i, which keeps the list order. Teams with no match are not added.
		for (int k = 0; k < convertTeam.size(); k++)
		{
			for (int i = 0; i < activity.groups.size(); i++)
			{
				if (((TeamBean) convertTeam.get(k)).getTeamId()
						.equals(activity.groups.get(i).getTeamId()))
				{
					activity.groups.remove(i);
					activity.groups.add(i, (TeamBean) convertTeam.get(k));
				}
			}
		}
		activity.groupAdapter.notifyDataSetChanged();
		activity.saveGroups();
	}
}
