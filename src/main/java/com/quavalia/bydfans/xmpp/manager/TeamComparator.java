/*
 * Orders teams by their team type string using a Chinese-locale Collator, so teams of the same
 * type group together and compare as 0 with each other.
 */
package com.quavalia.bydfans.xmpp.manager;

import com.quavalia.bydfans.xmpp.bean.TeamBean;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class TeamComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        TeamBean obj1 = (TeamBean) o1;
        TeamBean obj2 = (TeamBean) o2;
        return compareTeams(obj1, obj2);
    }

    public int compareTeams(TeamBean o1, TeamBean o2) {

        Comparator cmp = Collator.getInstance(Locale.CHINA);

        return cmp.compare(o1.getTeamType(), o2.getTeamType());
    }

}
