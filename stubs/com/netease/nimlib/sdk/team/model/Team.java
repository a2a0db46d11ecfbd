// Stand-in for the NetEase IM (NIM) SDK: an in-memory IM service (see NimStandIn).
package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

public interface Team extends Serializable {
    String getId();

    String getName();

    String getCreator();

    /** The JSON text set with TeamFieldEnum.Extension. */
    String getExtension();

    String getAnnouncement();

    String getIntroduce();

    int getMemberCount();

    int getMemberLimit();

    /** Whether the logged-in account is a member. */
    boolean isMyTeam();
}
