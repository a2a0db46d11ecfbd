/*
 * Holds one member of the win-win referral tree: the member's identity, revenue and settlement
 * totals, per-level member counts and revenues as strings, plus bank and referrer details.
 * Children sit in presentees and the owning node in parent, so a tree is built by filling
 * presentees and setting parent on each child. The setEncrypted* setters decrypt their input with
 * StringCipher using the current user's key. The plain setters and the service-named aliases at
 * the end store values as given into the same fields. Any identity field not overwritten keeps the
 * current user's id and nick copied at construction.
 */
package com.quavalia.bydfans.home.functions.winwin.bean;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.StringCipher;

import java.util.ArrayList;

/**
 * 我的win-win数据模型
 */
public class PresenteeBean {
    /**
     * Unread count; written by setNumNotRead and by the alias setUnreadCount, and read back here
     * only by toString.
     */
    private int num_Not_Read;
    private String userId;
    private String nick;
    private String auth_name;
    private String portrait;
    private String greyPortrait;
    private int portraitId;
    private int greyPortraitId;
    /**
     * Starts as "1" until setEncryptedLevel replaces it; there is no getter, so it surfaces only
     * through toString.
     */
    private String level = "1";
    /**
     * Revenue and settlement amounts default to "0" instead of null, so a node whose amounts were
     * never filled still returns a numeric string from its getter.
     */
    private String totalRevenue = "0";
    private String notSettlement = "0";
    private String hasSettled = "0";
    private String lv3Revenue = "0";
    /**
     * Member counts have no default and stay null until set; callers that display them must cope
     * with null, as FunctionWinwinView does by passing them through StringUtils.emptyToZero.
     */
    private String lv3Members;
    private String lv2Revenue = "0";
    private String lv2Members;
    private String lv1Revenue = "0";
    private String lv1Members;
    private String referrerID;
    private String referrerNick;
    private String referrerPortrait;
    private String bankProvince;
    private String bankCity;
    private String bankArea;
    private String bank;
    private String bankCard;
    /**
     * Child nodes; null until setPresentees or setChildren stores a list. The list reference is
     * kept as given, so later changes the caller makes to that list show up here.
     */
    private ArrayList<PresenteeBean> presentees;
    /**
     * Back-reference to the owning node; toString prints it only as its userId.
     */
    private PresenteeBean parent;
    private int location;

    /**
     * Requires TApplication.userInfo to be non-null when the bean is created, because id and nick
     * are copied from the logged-in user; server data later replaces them through setUserId,
     * setCustId or the nick setters.
     */
    public PresenteeBean() {
        userId = TApplication.userInfo.getUserId();
        nick = TApplication.userInfo.getNickName();
    }

    public void setNumNotRead(int num_Not_Read) {
        this.num_Not_Read = num_Not_Read;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    /**
     * Like every setEncrypted* method, this reads the user key from TApplication.userInfo at call
     * time and stores the decrypted text, so the getters hand out the decrypted value, not the
     * ciphertext.
     */
    public void setEncryptedNick(String nick) {
        this.nick = StringCipher.decryptString(TApplication.userInfo.getUserKey(), nick);
    }

    public void setEncryptedLevel(String level) {
        this.level = StringCipher.decryptString(TApplication.userInfo.getUserKey(), level);
    }

    public void setEncryptedTotalRevenue(String totalRevenue) {
        this.totalRevenue = StringCipher.decryptString(TApplication.userInfo.getUserKey(), totalRevenue);
    }

    public String getTotalRevenue() {
        return totalRevenue;
    }

    public void setTotalRevenue(String totalRevenue) {
        this.totalRevenue = totalRevenue;
    }

    public void setEncryptedNotSettlement(String notSettlement) {
        this.notSettlement = StringCipher.decryptString(TApplication.userInfo.getUserKey(), notSettlement);
    }

    public String getNotSettlement() {
        return notSettlement;
    }

    public void setNotSettlement(String notSettlement) {
        this.notSettlement = notSettlement;
    }

    public String getHasSettled() {
        return hasSettled;
    }

    public void setHasSettled(String hasSettled) {
        this.hasSettled = hasSettled;
    }

    public void setEncryptedHasSettled(String hasSettled) {
        this.hasSettled = StringCipher.decryptString(TApplication.userInfo.getUserKey(), hasSettled);
    }

    public void setLv3Revenue(String lv3Revenue) {
        this.lv3Revenue = lv3Revenue;
    }

    public void setEncryptedLv3Revenue(String lv3Revenue) {
        this.lv3Revenue = StringCipher.decryptString(TApplication.userInfo.getUserKey(), lv3Revenue);
    }

    public void setLv2Revenue(String lv2Revenue) {
        this.lv2Revenue = lv2Revenue;
    }

    public void setEncryptedLv2Revenue(String lv2Revenue) {
        this.lv2Revenue = StringCipher.decryptString(TApplication.userInfo.getUserKey(), lv2Revenue);
    }

    public void setLv1Revenue(String lv1Revenue) {
        this.lv1Revenue = lv1Revenue;
    }

    public void setEncryptedLv1Revenue(String lv1Revenue) {
        this.lv1Revenue = StringCipher.decryptString(TApplication.userInfo.getUserKey(), lv1Revenue);
    }

    public ArrayList<PresenteeBean> getPresentees() {
        return presentees;
    }

    public void setPresentees(ArrayList<PresenteeBean> presentees) {
        this.presentees = presentees;
    }

    public void setParent(PresenteeBean parent) {
        this.parent = parent;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public int getPortraitId() {
        return portraitId;
    }

    public void setPortraitId(int portraitId) {
        this.portraitId = portraitId;
    }

    public void setGreyPortraitId(int greyPortraitId) {
        this.greyPortraitId = greyPortraitId;
    }

    public String getLv3Members() {
        return lv3Members;
    }

    public void setLv3Members(String lv3Members) {
        this.lv3Members = lv3Members;
    }

    public String getLv2Members() {
        return lv2Members;
    }

    public void setLv2Members(String lv2Members) {
        this.lv2Members = lv2Members;
    }

    public String getLv1Members() {
        return lv1Members;
    }

    public void setLv1Members(String lv1Members) {
        this.lv1Members = lv1Members;
    }

    public String getLv3Revenue() {
        return lv3Revenue;
    }

    public String getLv2Revenue() {
        return lv2Revenue;
    }

    public String getLv1Revenue() {
        return lv1Revenue;
    }

    public String getReferrerId() {
        return referrerID;
    }

    public void setReferrerId(String referrerID) {
        this.referrerID = referrerID;
    }

    public void setReferrerNick(String referrerNick) {
        this.referrerNick = referrerNick;
    }

    public void setEncryptedReferrerNick(String referrerNick) {
        this.referrerNick = StringCipher.decryptString(TApplication.userInfo.getUserKey(), referrerNick);
    }

    public void setReferrerPortrait(String referrerPortrait) {
        this.referrerPortrait = referrerPortrait;
    }

    public void setEncryptedReferrerPortrait(String referrerPortrait) {
        this.referrerPortrait = StringCipher.decryptString(TApplication.userInfo.getUserKey(), referrerPortrait);
    }

    public void setEncryptedBankProvince(String bankProvince) {
        this.bankProvince = StringCipher.decryptString(TApplication.userInfo.getUserKey(), bankProvince);
    }

    public void setEncryptedBankCity(String bankCity) {
        this.bankCity = StringCipher.decryptString(TApplication.userInfo.getUserKey(), bankCity);
    }

    public void setEncryptedBankArea(String bankArea) {
        this.bankArea = StringCipher.decryptString(TApplication.userInfo.getUserKey(), bankArea);
    }

    public void setEncryptedBank(String bank) {
        this.bank = StringCipher.decryptString(TApplication.userInfo.getUserKey(), bank);
    }

    public void setAuthName(String authName) {
        this.auth_name = authName;
    }

    /**
     * Prints presentees in full, which recurses through every descendant's toString, but prints
     * the parent only as its userId; printing the whole parent would call back into this child's
     * toString and never end.
     */
    @Override
    public String toString() {
        return "PresenteeBean [id=" + userId + ", nick=" + nick + ", auth_name=" + auth_name + ", portrait=" + portrait + ", greyPortrait=" + greyPortrait
                + ", level=" + level + ", totalRevenue=" + totalRevenue + ", notSettlement=" + notSettlement + ", hasSettled=" + hasSettled + ", lv3Revenue="
                + lv3Revenue + ", lv2Revenue=" + lv2Revenue + ", lv1Revenue=" + lv1Revenue + ", lv3Members=" + lv3Members + ", lv2Members=" + lv2Members
                + ", lv1Members=" + lv1Members + ", referrerID=" + referrerID + ", referrerNick=" + referrerNick + ", referrerPortrait=" + referrerPortrait
                + ", bankProvince=" + bankProvince + ", bankCity=" + bankCity + ", bankArea=" + bankArea + ", bank=" + bank + ", bankCard=" + bankCard
                + ", presentees=" + presentees + ", parent=" + (parent == null ? null : parent.userId) + ", location=" + location + ", num_Not_Read=" + num_Not_Read + ", portraitID=" + portraitId
                + ", greyPortraitID=" + greyPortraitId + "]";
    }

    // The affiliation service's names for the same values (CarOwnerApi.fetchAffiliation).
    public String getCustId() { return userId; }
    /**
     * Each alias below writes the same field as its differently named counterpart, so a value set
     * through either name is read back through both; e.g. setCustId("42") makes getUserId() return
     * "42".
     */
    public void setCustId(String custId) { this.userId = custId; }
    public String getParentCustId() { return referrerID; }
    /**
     * The parent id maps onto referrerID, so getReferrerId and getParentCustId return the same
     * value.
     */
    public void setParentCustId(String parentCustId) { this.referrerID = parentCustId; }
    public ArrayList<PresenteeBean> getChildren() { return presentees; }
    public void setChildren(ArrayList<PresenteeBean> children) { this.presentees = children; }
    /**
     * Both setCurryuserName and setPresenteeName overwrite nick, so whichever runs last wins, also
     * replacing a nick set by setEncryptedNick or the constructor.
     */
    public void setCurryuserName(String name) { this.nick = name; }
    public void setPresenteeName(String name) { this.nick = name; }
    /**
     * Unlike the two name setters above, this one writes auth_name, not nick.
     */
    public void setCustName(String name) { this.auth_name = name; }
    public void setPhotoUrl(String url) { this.portrait = url; }
    /**
     * Both resource ids are plain ints that stay 0 until one of their setters runs.
     */
    public void setAvatarResId(int resId) { this.portraitId = resId; }
    public void setIconResId(int resId) { this.greyPortraitId = resId; }
    public void setPosition(int position) { this.location = position; }
    public void setUnreadCount(int count) { this.num_Not_Read = count; }
    public void setCountMoney(String money) { this.totalRevenue = money; }
    /**
     * Paid maps to hasSettled and unpaid to notSettlement; swapping them would swap the settled
     * and unsettled figures FunctionWinwinView shows.
     */
    public void setPayMoney(String money) { this.hasSettled = money; }
    public void setUnpayMoney(String money) { this.notSettlement = money; }
    /**
     * Level counts map to lvNMembers and level fees to lvNRevenue with the same digit, e.g.
     * setLevel2Fee fills what getLv2Revenue returns.
     */
    public void setLevel1Num(String num) { this.lv1Members = num; }
    public void setLevel2Num(String num) { this.lv2Members = num; }
    public void setLevel3Num(String num) { this.lv3Members = num; }
    public void setLevel1Fee(String fee) { this.lv1Revenue = fee; }
    public void setLevel2Fee(String fee) { this.lv2Revenue = fee; }
    public void setLevel3Fee(String fee) { this.lv3Revenue = fee; }
}
