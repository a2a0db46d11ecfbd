/*
 * Receives single-team change events for ChoiceGroupActivity and forwards each event to
 * onTeamChanged, which leaves the group list unchanged.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.model.Team;

class TeamChangeObserver implements Observer<Team>
{
	final ChoiceGroupActivity activity;
	TeamChangeObserver(final ChoiceGroupActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onEvent(Team t)
	{
		onTeamChanged(t);
	}

	/**
	 * 监听群信息变化
	 */
	public void onTeamChanged(Team team)
	{
	}
}
