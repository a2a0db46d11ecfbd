/*
 * Holds one group member for member lists: account id, group id, names, number, portrait and sort
 * pinyin. populateFromMember fills it from an IM SDK TeamMember. Alias setters such as setAccount,
 * setNickName and setAvatar write the same fields under other names.
 */
package com.quavalia.bydfans.xmpp.bean;

import com.netease.nimlib.sdk.team.model.TeamMember;

public class GroupMemberBean{

	/**
	 * The member's account id. It is separate from userId, which populateFromMember does not set.
	 */
	private String id;
	private String groupId;

	private String userId;
	private String userName;
	
	private String dixunNum;
	private String dixunNumExtra;
	private String portrait;

	public String getId() {
		return this.id;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public void setHeadPinyin(String headPinyin) {
		this.headPinyin = headPinyin;
	}

	private String pinyin; // 拼音
	private String headPinyin; // 拼音首字母


	public void setId(String id) {
		this.id = id;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDixunNum() {
		return dixunNum;
	}

	public void setDixunNum(String dixunNum) {
		this.dixunNum = dixunNum;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setDixunNumExtra(String extra) {
		// Printed in toString right after dixunNum, with no separator between them.
		dixunNumExtra = extra;
	}	
	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getUserNick() {
		return userNick;
	}

	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	private String userNick;
	private String signature;

	@Override
	public String toString() {
		return "GroupMemberBean [id=" + id + ", group_Id=" + groupId
				+ ", user_Id=" + userId + ", user_Name=" + userName
				+ ", dixunNum=" + dixunNum + ""+dixunNumExtra+", portrait=" + portrait + ", user_Nick="
				+ userNick + ", signature=" + signature + ", pinyin=" + pinyin
				+ ", headPinyin=" + headPinyin + "]";
	}

	public void populateFromMember(TeamMember member) {
		this.setId(member.getAccount());
		// The team nick fills both userName and userNick. portrait, dixunNum, groupId and userId
		// keep whatever they held before.
		this.setUserName(member.getTeamNick());
		this.setUserNick(member.getTeamNick());
	}









	/** The member's account id (the same as getId()). */
	public String getAlias() {
		return id;
	}

	public void setAccount(String account) {
		this.id = account;
	}

	public void setNickName(String nickName) {
		this.userNick = nickName;
	}

	public void setAvatar(String avatar) {
		this.portrait = avatar;
	}

	public String getUserId() {
		return userId;
	}
}
