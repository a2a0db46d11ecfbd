/*
 * Holds one IM team, for display and for storage in encrypted form. populateFromTeam copies an SDK
 * Team into the fields, reading the portrait from the team's extension JSON and the joined flag
 * from TApplication.savedGroupIds. The getDecrypted* getters return a field encrypted with the
 * current user's key, and the setEncrypted* setters decrypt into the field. Both read
 * TApplication.userInfo on each call. Pinyin for the team name is computed on demand rather than
 * stored.
 */
package com.quavalia.bydfans.xmpp.bean;

import android.text.TextUtils;

import com.netease.nimlib.sdk.team.model.Team;
import com.quavalia.bydfans.util.StringCipher;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.json.JsonUtils;

import java.util.HashMap;

import org.json.JSONException;

public class TeamBean{

	private String teamId;
	private String teamName;		//群名
	private String intro;		//群简介
	private String memberLimit;
	private String memberCount;
	private String portrait;
	private String extraInfo;
	/**
	 * Set by populateFromTeam to "1" when the SDK reports the team as the user's own, else "0".
	 */
	private String isMyTeam;

	/**
	 * 是否已加入群
	 */
	private String isInTeam;

	public String getIsInTeam() {
		return isInTeam;
	}

	public void setIsInTeam(String isInTeam) {
		this.isInTeam = isInTeam;
	}

	//群组标签
	private String tag;
	
		private String teamType;
		private String memberOwner;

		public String getTeamId() {
			return teamId;
		}

		public void setTeamId(String teamId) {
			this.teamId = teamId;
		}

		public String getTeamType() {
			return teamType;
		}

		public void setTeamType(String teamType) {
			this.teamType = teamType;
		}

		/**
		 * 获取群拥有着id
		 *
		 * @return 群拥有者id
		 */
		public String getMemberOwner() {
			return memberOwner;
		}

		/**
		 * 设置群拥有者id
		 *
		 * @param memberOwner
		 *            要写入的群拥有者id
		 */
		public void setMemberOwner(String memberOwner) {
			this.memberOwner = memberOwner;
		}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getMemberLimit() {
		return memberLimit;
	}

	public void setMemberLimit(String memberLimit) {
		this.memberLimit = memberLimit;
	}

	public String getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(String memberCount) {
		this.memberCount = memberCount;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getIsMyTeam() {
		return isMyTeam;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public String getTag() {
		return tag;
	}

	public void setIsMyTeam(String isMyTeam) {
		this.isMyTeam = isMyTeam;
	}

	/**
	 * 获取已加密的群名
	 * @return
     */
	public String getDecryptedTeamName(){
		return StringCipher.encryptString(TApplication.userInfo.getUserKey(),teamName);
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * 获取已加密的群简介
	 * @return
     */
	public String getDecryptedIntro(){
		return StringCipher.encryptString(TApplication.userInfo.getUserKey(),intro);
	}

	/**
	 * 传递加密群名
	 * @param encryptedTeamName
     */
	public void setEncryptedTeamName(String encryptedTeamName){
		this.teamName=StringCipher.decryptString(TApplication.userInfo.getUserKey(),encryptedTeamName);
	}

	/**
	 * 获取已加密的头像
	 * @return
     */
	public String getDecryptedPortrait(){
		return StringCipher.encryptString(TApplication.userInfo.getUserKey(),portrait);
	}

	/**
	 * 传递加密群简介
	 * @param encryptedIntro
     */
	public void setEncryptedIntro(String encryptedIntro){
		intro=StringCipher.decryptString(TApplication.userInfo.getUserKey(),encryptedIntro);
	}
	public String getDecryptedExtraInfo(){
		return StringCipher.encryptString(TApplication.userInfo.getUserKey(),extraInfo);
	}

	/**
	 * 传递加密的头像
	 * @param encryptedPortrait
     */
	public void setEncryptedPortrait(String encryptedPortrait){
		this.portrait=StringCipher.decryptString(TApplication.userInfo.getUserKey(),encryptedPortrait);
	}

	/**
	 * 从Team填充Bean
	 * @param team
     */
	public void populateFromTeam(Team team){
		try{
			// A null extension is passed as the empty string. A JSONException from parsing sends
			// control to the catch branch below.
			HashMap<String,String > extension=JsonUtils.parseObject(team.getExtension() == null ? "" : team.getExtension());
			// Membership comes from the app's saved group id set, not from the SDK. The flag is
			// "1" only when this team id is in that set.
			if (TApplication.savedGroupIds.contains(team.getId())) {
				setIsInTeam("1");
			} else {
				setIsInTeam("0");
			}
			// When the extension has no "portrait" key, the map returns null and the portrait is
			// set to null.
			setPortrait(extension.get("portrait"));
			setTeamId(team.getId());
			// Counts and limits are stored as text through string concatenation, so 12 becomes
			// "12".
			setMemberCount(team.getMemberCount()+"");
			setIsMyTeam(team.isMyTeam()?"1":"0");
			// A null or empty team name is stored as the empty string.
			setTeamName(TextUtils.isEmpty(team.getName())?"":team.getName());
			setMemberLimit(team.getMemberLimit() + "");
			setOwner(team.getCreator());
			setExtraInfo(team.getExtension());
		}catch (JSONException e){
			// Fallback when the extension does not parse as JSON. isInTeam is forced to "0" and
			// the team announcement is used as the portrait. owner and extraInfo keep their
			// earlier values.
			setIsInTeam("0");
			setPortrait(team.getAnnouncement());
			setTeamId(team.getId());
			setMemberCount(team.getMemberCount() + "");
			setIsMyTeam(team.isMyTeam() ? "1" : "0");
			setTeamName(TextUtils.isEmpty(team.getName()) ? "" : team.getName());
			setMemberLimit(team.getMemberLimit() + "");
		}

	}

	public String getName() {
		return teamName;
	}

	public String getIcon() {
		return portrait;
	}

	public String getExtension() {
		return extraInfo;
	}

	/** The team's creator (set from the team). */
	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	private String owner;

	public String getPinyin() {
		// Recomputed on every call. A null name gives the empty string instead of calling
		// PinyinUtils.
		return teamName == null ? "" : com.quavalia.bydfans.util.PinyinUtils.toPinyin(teamName).toUpperCase();
	}

	public String getPinyinInitials() {
		// Same null rule as getPinyin, but it keeps only the head letters of the name.
		return teamName == null ? "" : com.quavalia.bydfans.util.PinyinUtils.toPinyinHeadLetters(teamName).toUpperCase();
	}
}
