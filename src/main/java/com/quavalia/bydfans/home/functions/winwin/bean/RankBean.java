/*
 * Carries one ranking entry (id, portrait, nick, amount, rank, total) and, through list, a nested
 * list of further entries, so one object can describe both a single row and a whole ranking
 * response.
 */
package com.quavalia.bydfans.home.functions.winwin.bean;

import java.util.ArrayList;

public class RankBean {
    private String id;
    private String portrait;
    private String nick;
    private String gold;
    private String ranking;
    private String total;
    /**
     * Nested entries; null until setList or setRankList runs. toString prints it recursively
     * through each entry's own toString.
     */
    private ArrayList<RankBean> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }


    /**
     * nick can be written but has no getter; it is read back only through toString.
     */
    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getGold() {
        return gold;
    }

    public String getRanking() {
        return ranking;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getTotal() {
        return total;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public ArrayList<RankBean> getList() {
        return list;
    }

    public void setList(ArrayList<RankBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "RankBean [id=" + id + ", portrait=" + portrait + ", nick=" + nick
                + ", gold=" + gold + ", ranking=" + ranking + ", total="
                + total + ", list=" + list + "]";
    }

    // The ranking service's names for the same values (CarOwnerApi.fetchRankingList).
    public void setCustId(String custId) { setId(custId); }
    /**
     * These aliases call the regular setters rather than writing fields directly, so any logic
     * later added to a regular setter also applies to the service-named path.
     */
    public void setCustName(String custName) { setNick(custName); }
    public void setAmount(String amount) { setGold(amount); }
    public void setRank(String rank) { setRanking(rank); }
    public void setMemberCount(String count) { setTotal(count); }
    public void setRankList(ArrayList<RankBean> list) { setList(list); }
}
