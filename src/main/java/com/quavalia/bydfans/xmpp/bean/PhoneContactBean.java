/*
 * A serializable row for one phone-book number and the account it may match. getSortLetter derives
 * the list's section letter from the pinyin fields. Several getters are second names for one
 * field: getPhoneNum reads phone, getUsername reads userName, getDixunNum reads avatarUrl and
 * getNickname reads nickName, so each setter changes both of its getters.
 */
package com.quavalia.bydfans.xmpp.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One phone-book number, later matched with an account: avatarUrl holds the matched dixun number, familyName the account id, shortName the icon, userName the username; state 1 = already a friend, 3 = an account to add, 2 (until matched) = invite.
 */
public class PhoneContactBean implements Serializable {

    /**
     * A fixed id keeps serialized rows readable as long as the class's fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String phone;
    private String pinyin;
    private String pinyinHead;
    private Long contactId;
    private Long photoId;
    private String userName;
    private String userInfoId;
    private String shortName;
    private String avatarUrl;
    private String familyName;
    private int state = 2; // 2 = no account found: invite by SMS (the match sets 1 or 3)
    private String nickName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Same field as getPhone: the two can never disagree.
     */
    public String getPhoneNum() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getPinyinHead() {
        return pinyinHead;
    }

    public void setPinyinHead(String pinyinHead) {
        this.pinyinHead = pinyinHead;
    }

    public Long getContactId() {
        return contactId;
    }

    public void setContactId(Long contactId) {
        this.contactId = contactId;
    }

    public Long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Reads userName, like getUserName.
     */
    public String getUsername() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserInfoId() {
        return userInfoId;
    }

    public void setUserInfoId(String userInfoId) {
        this.userInfoId = userInfoId;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * Reads avatarUrl, so setAvatarUrl is also the way to set this value.
     */
    public String getDixunNum() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Reads nickName, like getNickName.
     */
    public String getNickname() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    /** The catalog letter of the list: the first pinyin letter, or "#" for anything else. */
    public String getSortLetter() {
        // pinyinHead wins only when it has at least one char; null or "" falls back to the full
        // pinyin, e.g. pinyinHead "" and pinyin "zhang" gives "Z".
        String head = pinyinHead != null && pinyinHead.length() > 0 ? pinyinHead : pinyin;
        if (head != null && head.length() > 0) {
            // Upper-casing puts "zhang" and "Zhao" under the same letter; a first char outside A
            // to Z, such as a digit or a Chinese character, falls through to "#".
            char c = Character.toUpperCase(head.charAt(0));
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            }
        }
        // Also the result when both pinyin fields are null or empty.
        return "#";
    }
}
