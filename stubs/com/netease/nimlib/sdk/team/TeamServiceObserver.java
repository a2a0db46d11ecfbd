// Stand-in for the NetEase IM (NIM) SDK: an in-memory IM service (see NimStandIn).
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public interface TeamServiceObserver {
    /** Teams of the logged-in account that were created or changed. */
    void observeTeamUpdate(Observer<List<Team>> observer, boolean register);

    /** A team that the logged-in account left, was removed from, or that was dismissed. */
    void observeTeamRemove(Observer<Team> observer, boolean register);
}
