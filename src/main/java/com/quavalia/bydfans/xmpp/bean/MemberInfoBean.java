/*
 * Holds one member's profile: mostly String fields, plus a primitive distance, a photo list and a
 * medal array, written by setters and read by getters, several of which return the same field.
 * merge overlays the set fields of a second bean onto this one by reflection and returns this bean
 * for chaining. getDisplayName picks the remark name over the nick. The class is Serializable, so
 * a bean can be passed whole between screens.
 */
package com.quavalia.bydfans.xmpp.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A member's profile as shown on the profile screen, nearby and shake lists. Several names read the same field: the callers come from different screens.
 */
public class MemberInfoBean implements Serializable {

    /**
     * Fixed at 1, so serialized beans stay readable as long as this value is unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String memberId;
    private String id;
    private String jid;
    private String account;
    private String username;
    private String nick;
    private String realName;
    private String noteName;
    private String dixunNum;
    private String dixunNumExtra;
    private String portrait;
    private String sex;
    private String sign;
    /**
     * Primitive, so an unset distance reads as 0. merge treats 0 as unset and never copies it.
     */
    private long distance;
    private String region;
    /**
     * Written by setPhoto and read by getPhotos. The setter stores the caller's list reference as
     * is.
     */
    private ArrayList<String> photos;
    private String[] medals;
    /**
     * Written by setStars and read only through getLevel.
     */
    private String stars;
    private String lastInfo;
    private String backgroundImage;
    private String flowerCount;
    private String carType;
    private String tel;
    private String memberType;
    private String address;
    private String birthday;
    private String birthplace;
    private String city;
    private String company;
    private String education;
    private String email;
    private String hobby;
    private String hometown;
    private String occupation;
    private String school;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUsername() {
        return username;
    }

    public String getUserName() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick() {
        return nick;
    }

    public String getName() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setUserNick(String nick) {
        this.nick = nick;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNoteName() {
        return noteName;
    }

    public String getNote() {
        return noteName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public String getDixunNum() {
        return dixunNum;
    }

    public String getNumber() {
        return dixunNum;
    }

    public void setDixunNum(String dixunNum) {
        this.dixunNum = dixunNum;
    }

    public String getDixunNumExtra() {
        return dixunNumExtra;
    }

    public void setDixunNumExtra(String dixunNumExtra) {
        this.dixunNumExtra = dixunNumExtra;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getAvatar() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSign() {
        return sign;
    }

    public String getSignature() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Boxes the long field, so a distance that was never set returns 0, not null.
     */
    public Long getDistance() {
        return distance;
    }

    /**
     * The Long is unboxed on assignment, so passing null throws NullPointerException.
     */
    public void setDistance(Long distance) {
        this.distance = distance;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public ArrayList<String> getPhotos() {
        return photos;
    }

    public void setPhoto(ArrayList<String> photos) {
        this.photos = photos;
    }

    public String[] getMedals() {
        return medals;
    }

    public void setMedals(String[] medals) {
        this.medals = medals;
    }

    public String getLevel() {
        return stars;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public String getLastMessage() {
        return lastInfo;
    }

    public void setLastInfo(String lastInfo) {
        this.lastInfo = lastInfo;
    }

    public String getBackgroundUrl() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getFlowerCount() {
        return flowerCount;
    }

    public void setFlowerCount(String flowerCount) {
        this.flowerCount = flowerCount;
    }

    public String getSendForumCount() {
        return birthplace;
    }

    public String getReplyForumCount() {
        return occupation;
    }

    public String getCarType() {
        return carType;
    }

    public void setOwnCarType(String carType) {
        this.carType = carType;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getMemberType() {
        return memberType;
    }

    public String getFriendType() {
        return memberType;
    }

    public String getRelationType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBirthplace() {
        return birthplace;
    }

    public void setBirthplace(String birthplace) {
        this.birthplace = birthplace;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }
    /**
     * Copies the other bean's non-empty fields (the fresh server copy) over this one and keeps
     * the rest, such as the values passed in the intent; returns this bean.
     */
    public MemberInfoBean merge(MemberInfoBean other) {
        // A null source leaves this bean unchanged, and the bean is still returned.
        if (other == null) {
            return this;
        }
        try {
            // Goes through every field declared on this class. The code runs inside
            // MemberInfoBean, so it can read and write the private fields without setAccessible.
            for (java.lang.reflect.Field f : MemberInfoBean.class.getDeclaredFields()) {
                // Skips serialVersionUID and any other static field, because these belong to the
                // class, not to either bean.
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                Object v = f.get(other);
                // A value is copied unless it is null, an empty String, or 0 in a primitive field;
                // distance is the only one, boxed here to Long. Example: this.nick "Li" with
                // other.nick "" keeps "Li"; other.distance 0 keeps this bean's distance, and 120
                // replaces it. An empty list or array counts as set and does replace.
                if (v != null && !"".equals(v) && !(f.getType().isPrimitive() && Long.valueOf(0L).equals(v))) {
                    // Lists and arrays are assigned by reference, so both beans then share the
                    // same photos list or medals array.
                    f.set(this, v);
                }
            }
        } catch (IllegalAccessException e) {
            // Fields copied before the failure stay copied, and the rest keep this bean's values.
            e.printStackTrace();
        }
        return this;
    }

    /**
     * getUserJid and getFullJid both return jid, the same value as getJid.
     */
    public String getUserJid() {
        return jid;
    }

    public String getFullJid() {
        return jid;
    }

    public String getLastInfo() {
        return lastInfo;
    }

    /** The remark name when there is one, else the nick. */
    public String getDisplayName() {
        // An empty remark name counts as none. If it falls back and nick is unset, the result is
        // null.
        return noteName != null && noteName.length() > 0 ? noteName : nick;
    }
}
