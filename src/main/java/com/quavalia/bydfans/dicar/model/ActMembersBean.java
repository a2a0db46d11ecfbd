/*
 * Holds one member entry parsed from a JSON object. init copies nine string keys into fields, and
 * getters expose the name, header icon, avatar and sex. Every key is read with optString, so a
 * missing key gives an empty string instead of a JSONException.
 */
package com.quavalia.bydfans.dicar.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class ActMembersBean extends ResponseParser {

	private static final long serialVersionUID = 1L;

	private String uid;
	private String username;
	private String headerIco;
	private String applyTime;
	private String avatar;
	private String sex;
	private String byduid;
	private String userAccount;
	private String userId;
	

	/**
	 * JSON key names differ from some field names. For example, userHeadIco fills headerIco and
	 * dateline fills applyTime. Renaming a field does not change which key is read.
	 */
	@Override
	protected void init(JSONObject obj) throws JSONException {
		setUid(obj.optString("uid"));
		setHeaderIco(obj.optString("userHeadIco"));
		setUsername(obj.optString("username"));
		setApplyTime(obj.optString("dateline"));
		setSex(obj.optString("sex"));
		setAvatar(obj.optString("avatar"));
		setByduid(obj.optString("byduid"));
		setUserAccount(obj.optString("userAccount"));
		setUserId(obj.optString("userId"));
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
	
	

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setByduid(String byduid) {
		this.byduid = byduid;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getHeaderIco() {
		return headerIco;
	}

	public void setHeaderIco(String headerIco) {
		this.headerIco = headerIco;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}

	/**
	 * Only uid, username, headerIco and applyTime appear in the text; the other five fields are
	 * left out.
	 */
	@Override
	public String toString() {
		return "ActMembersBean [uid=" + uid + ", userName=" + username
				+ ", header=" + headerIco + ", applyTime=" + applyTime
				+ "]";
	}

	
}
