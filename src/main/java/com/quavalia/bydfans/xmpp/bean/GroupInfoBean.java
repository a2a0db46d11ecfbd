/*
 * Holds a group's profile: id, alias, name, image, member counts, notice and extra data. Each
 * setEncrypted* method decrypts its argument with the current user's key from
 * TApplication.userInfo before storing it. Those methods therefore dereference userInfo and need a
 * loaded user.
 */
package com.quavalia.bydfans.xmpp.bean;

import com.quavalia.bydfans.util.StringCipher;
import com.quavalia.bydfans.configs.TApplication;

public class GroupInfoBean{

	private String id;
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	private String alias; // 别名
	private String extra;

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setSecondaryNumber(String secondaryNumber) {
		this.secondaryNumber = secondaryNumber;
	}

	private String secondaryNumber;
	private String encryptedNumber;

	/**
	 * 传递加密号用
	 * 
	 * @param encryptedNumber
	 *            加密号
	 */
	public void setEncryptedNumber(String encryptedNumber) {
		// Stores the decrypted text in encryptedNumber, which is a separate field from
		// secondaryNumber, the one getSecondaryNumber returns.
		this.encryptedNumber = StringCipher.decryptString(TApplication.userInfo.getUserKey(), encryptedNumber);
	}

	/**
	 * 获取群名
	 * 
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置群名
	 * 
	 * @param name
	 *            群名
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 传递加密群名用
	 * 
	 * @param encryptedName
	 *            加密群名
	 */
	public void setEncryptedName(String encryptedName) {
		// Decrypts, then stores through setName. The image and notice setters follow the same
		// pattern through their plain setters.
		setName(StringCipher.decryptString(TApplication.userInfo.getUserKey(), encryptedName));
	}

	private String name; // 群名
	private String image;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setEncryptedImage(String encryptedImage) {
		setImage(StringCipher.decryptString(TApplication.userInfo.getUserKey(), encryptedImage));
	}

	/**
	 * Kept as text, like members, and no numeric range is checked.
	 */
	private String maxMembers;

	public void setMaxMembers(String maxMembers) {
		this.maxMembers = maxMembers;
	}

	public String getMembers() {
		return members;
	}

	public void setMembers(String members) {
		this.members = members;
	}

	private String members;

	public void setNotice(String notice) {
		this.notice = notice;
	}

	private String notice;

	public void setEncryptedNotice(String encryptedNotice) {
		setNotice(StringCipher.decryptString(TApplication.userInfo.getUserKey(), encryptedNotice));
	}

	@Override
	public String toString() {
		return "GroupInfoBean [id=" + id + ", number=" + number + ", name=" + name + ", image=" + image
				+ ", maxMembers=" + maxMembers + ", members=" + members + ", notice=" + notice + ", owner=" + owner
				+ ", distance=" + distance + "]";
	}

	/**
	 * The owner is held as a MemberInfoBean object rather than as an id string.
	 */
	private MemberInfoBean owner;

	private String number;
	private Long distance;


	/** "1" when the group is saved in the user's list. */
	public String getSecondaryNumber() {
		return secondaryNumber;
	}
}
