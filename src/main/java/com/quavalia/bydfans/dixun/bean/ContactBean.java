/*
 * Holds one contact record for the messaging screens (identity, names, avatar, type, sort keys and
 * list state) as plain fields with getters and setters. setNoteName also builds the search and
 * sort keys (pinyin, head pinyin and section letter) from the note name, or from the nick name
 * when the note is empty, so the nick and type should already be set when it runs. The
 * setEncrypted and getDecrypted pairs pass a field through StringCipher with the current user's
 * key from TApplication.userInfo, which is read on each call. Some getters fill in defaults for
 * missing values, and copy makes a shallow clone.
 */
package com.quavalia.bydfans.dixun.bean;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.PinyinUtils;
import com.quavalia.bydfans.util.StringCipher;

import java.io.Serializable;

/**
 * 联系人
 *
 */
public class ContactBean implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    private String contactId;
    private String userId;

    private String userInfoId;

    private String userJid;

    private String account;

    private String nickName;

    private String noteName;

    private String realName;

    private String nameTag;

    private String sex;

    private String portrait;

    /**
     * Transient, so the decoded avatar is not serialized and a deserialized contact has null here
     * until it is set again; copy still shares the same Bitmap object with the source.
     */
    private transient Bitmap portraitBitmap;

    private int icon;

    // 用户类型，"2" 为公众号
    private String type;

    private String dixunNum;

    private String signature;

    private String groupFlag = "0";

    // 职位信息
    private String position = "暂无职位信息";

    // A-Z或者#排序用
    private String pinyin;
    /**
     * Starts as an empty string rather than null, and is replaced with the upper-cased pinyin
     * initials each time setNoteName runs; getPinyinInitials returns this same field.
     */
    private String headPinyin = "";
    /**
     * Section key for the A-Z index: an upper-case letter, '#', or the official-account label; set
     * only through setNoteName or setHeadChar.
     */
    private String headChar;

    private int counts;

    private String countsS;

    private String lastMessage;

    private String lastMessageDate;

    // 是否允许朋友推荐，默认为1
    private String isAllowRecommend;

    private String weight;

    // 当前记录状态，默认为1
    private String state;

    // 标记是否被选中
    private boolean selected = false;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getGroupFlag() {
        return groupFlag;
    }

    public void setGroupFlag(String groupFlag) {
        this.groupFlag = groupFlag;
    }

    public Bitmap getPortraitBitmap() {
        return portraitBitmap;
    }

    public void setPortraitBitmap(Bitmap portraitBitmap) {
        this.portraitBitmap = portraitBitmap;
    }

    public String getWeight() {
        // A null or empty weight becomes "0" and is written back to the field, so later reads and
        // toString also see "0".
        if (TextUtils.isEmpty(weight))
            weight = "0";

        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getType() {
        // Uses the same write-back default as getWeight. setNoteName calls this, so building the
        // sort keys also fills in the type.
        if (TextUtils.isEmpty(type))
            type = "0";

        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsAllowRecommend() {
        // A null value reads as "1" without being stored; an empty string is returned unchanged,
        // unlike getType.
        return isAllowRecommend == null ? "1" : isAllowRecommend;
    }

    public void setIsAllowRecommend(String isAllowRecommend) {
        this.isAllowRecommend = isAllowRecommend;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserInfoId() {
        return userInfoId;
    }

    public void setUserInfoId(String userInfoId) {
        this.userInfoId = userInfoId;
    }

    public String getUserJid() {
        return userJid;
    }

    public void setUserJid(String userJid) {
        this.userJid = userJid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNoteName() {
        return noteName;
    }

    public void setNoteName(String noteName) {
        // Besides storing the note, this recomputes pinyin, headPinyin and headChar. The nick is
        // read from the field at call time, so calling setNickName afterwards leaves the keys
        // built from the old nick.
        this.noteName = noteName;

        if (TextUtils.isEmpty(noteName)) {
            // 转换为拼音和简拼，方便输入法搜索查找
            setPinyin(PinyinUtils.toPinyin(nickName).toUpperCase());
            setHeadPinyin(PinyinUtils.toPinyinHeadLetters(nickName)
                            .toUpperCase());
        } else {
            setPinyin(PinyinUtils.toPinyin(noteName).toUpperCase());
            setHeadPinyin(PinyinUtils.toPinyinHeadLetters(noteName)
                            .toUpperCase());
        }

        // 设置排序值
        if (getType().equals("2")) {
            // Contacts of type "2" all go into one section titled by the
            // activity_newfriend_official string, whatever their pinyin.
            setHeadChar(TApplication.appContext
                    .getString(R.string.activity_newfriend_official));
        } else {
            // An empty pinyin is grouped under '#'. Only 'A' to 'Z' (65 to
            // 90) become sections; anything else is grouped under '#'. For example, "ZHANGSAN"
            // gives "Z" and "3DFAN" gives "#".
            char c = TextUtils.isEmpty(getPinyin()) ? '#' : getPinyin().charAt(0);
            if (c < 65 || c > 90)
                c = '#';
            setHeadChar(c + "");
        }
    }

    public String getNameTag() {
        return nameTag;
    }

    public void setNameTag(String nameTag) {
        this.nameTag = nameTag;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getDixunNum() {
        return dixunNum;
    }

    public void setDixunNum(String dixunNum) {
        this.dixunNum = dixunNum;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getHeadChar() {
        return headChar;
    }

    public void setHeadChar(String headChar) {
        this.headChar = headChar;
    }

    public String getHeadPinyin() {
        return headPinyin;
    }

    public void setHeadPinyin(String headPinyin) {
        this.headPinyin = headPinyin;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        // Null reads as "1" without changing the field, so toString still prints null.
        return state == null ? "1" : state;
    }

    /*
     * 加解密属性
     */
    public void setEncryptedAccount(String account) {
        // Stores StringCipher.decryptString of the incoming value with the current user's key.
        // Every setEncrypted method follows this pattern, and every getDecrypted method returns
        // encryptString of the stored field with the same key. All of them need
        // TApplication.userInfo to be non-null.
        this.account = StringCipher.decryptString(
                TApplication.userInfo.getUserKey(), account);
    }

    public String getDecryptedAccount() {
        return StringCipher.encryptString(
                TApplication.userInfo.getUserKey(), account);
    }

    public void setEncryptedUserJid(String userJid) {
        this.userJid = StringCipher.decryptString(
                TApplication.userInfo.getUserKey(), userJid);
    }

    public String getDecryptedUserJid() {
        return StringCipher.encryptString(
                TApplication.userInfo.getUserKey(), userJid);
    }

    public void setEncryptedNickName(String nickName) {
        this.nickName = StringCipher.decryptString(
                TApplication.userInfo.getUserKey(), nickName);
    }

    public String getDecryptedNickName() {
        return StringCipher.encryptString(
                TApplication.userInfo.getUserKey(), nickName);
    }

    public void setEncryptedNoteName(String noteName) {
        // Assigns the field directly, so unlike setNoteName it leaves pinyin, headPinyin and
        // headChar unchanged.
        this.noteName = StringCipher.decryptString(
                TApplication.userInfo.getUserKey(), noteName);
    }

    public String getDecryptedNoteName() {
        return StringCipher.encryptString(
                TApplication.userInfo.getUserKey(), noteName);
    }

    public void setEncryptedPortrait(String portrait) {
        this.portrait = StringCipher.decryptString(
                TApplication.userInfo.getUserKey(), portrait);
    }

    public String getDecryptedRealName() {
        return StringCipher.encryptString(
                TApplication.userInfo.getUserKey(), realName);
    }

    public String getDecryptedPortrait() {
        return StringCipher.encryptString(
                TApplication.userInfo.getUserKey(), portrait);
    }

    public void setEncryptedDixunNum(String dixunNum) {
        this.dixunNum = StringCipher.decryptString(
                TApplication.userInfo.getUserKey(), dixunNum);
    }

    public void setEncryptedSignature(String signature) {
        this.signature = StringCipher.decryptString(
                TApplication.userInfo.getUserKey(), signature);
    }

    public String getDecryptedDixunNum() {
        return StringCipher.encryptString(
                TApplication.userInfo.getUserKey(), dixunNum);
    }

    public String getDecryptedSignature() {
        return StringCipher.encryptString(
                TApplication.userInfo.getUserKey(), signature);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public static ContactBean copy(ContactBean src) {
        // Object.clone copies each field value, so strings and the Bitmap are shared rather than
        // duplicated. The class is Cloneable, so the catch branch is not expected to run; if it
        // did, the method would return null. A null src throws NullPointerException.
        ContactBean dest = null;
        try {
            dest = (ContactBean) src.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return dest;
    }

    @Override
    public String toString() {
        // Reads the raw fields, so type, weight, state and isAllowRecommend print null instead of
        // the getter defaults; nameTag, groupFlag and position are not printed.
        return "ContactBean [id=" + contactId + ", userId=" + userId
                + ", user_Info_Id=" + userInfoId + ", user_Jid=" + userJid
                + ", account=" + account + ", nickName=" + nickName
                + ", noteName=" + noteName + ", realName=" + realName
                + ", sex=" + sex + ", portrait=" + portrait + ", portrait_l="
                + portraitBitmap + ", icon=" + icon + ", type=" + type
                + ", dixunNum=" + dixunNum + ", signature=" + signature
                + ", pinyin=" + pinyin + ", headPinyin=" + headPinyin
                + ", headChar=" + headChar + ", counts=" + counts
                + ", counts_s=" + countsS + ", lastMessage=" + lastMessage
                + ", lastMessageDate=" + lastMessageDate + ", weight="
                + weight + ", is_allow_recommend=" + isAllowRecommend
                + ", state=" + state + ", isSelected=" + selected + "]";
    }

    // Names other screens use for the same fields.
    public String getNick() {
        return nickName;
    }

    public String getRemark() {
        return noteName;
    }

    public String getUserNo() {
        return dixunNum;
    }

    public void setNumber(String number) {
        // Writes dixunNum, the same field as setDixunNum and getUserNo. In the same way, setAvatar
        // shares portrait with setPortrait, and setUserName shares account with setAccount.
        this.dixunNum = number;
    }

    public String getUserImage() {
        return portrait;
    }

    public String getAvatar() {
        return portrait;
    }

    public void setAvatar(String avatar) {
        this.portrait = avatar;
    }

    public void setUserName(String userName) {
        this.account = userName;
    }

    public String getPinyinInitials() {
        return headPinyin;
    }

    /** The shown name (the nick). */
    public String getName() {
        // Always the nick, even when a note name exists, whereas the sort keys built by
        // setNoteName prefer the note name.
        return nickName;
    }
}
