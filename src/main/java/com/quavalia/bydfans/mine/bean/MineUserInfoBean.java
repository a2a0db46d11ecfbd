/*
 * Holds a user's profile read from a JSON object: init copies nine keys into fields through the
 * setters, while extraInfo and remark are set only by direct calls to their setters. Only the
 * username, club status and fan status have getters.
 */
package com.quavalia.bydfans.mine.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class MineUserInfoBean extends ResponseParser{

	private static final long serialVersionUID = 1L;
	private String username;
	private String name;
	private String tel;
	private String plateNo;
	private String vin;
	private String buyDate;
	private String identity;
	private String clubStatus;
	private String fanStatus;
	private String extraInfo;
	private String remark;
	@Override
	protected void init(JSONObject object) throws JSONException { 
		setUsername(object.optString("username"));
		setName(object.optString("name"));
		// The plate number comes from the JSON key "chepaihao", not "plateNo".
		setPlateNo(object.optString("chepaihao"));
		setBuyDate(object.optString("buydate"));
		setTel(object.optString("tel"));
		setVin(object.optString("vin"));
		setIdentity(object.optString("identity"));
		setClubStatus(object.optString("clubStatus"));
		setFanStatus(object.optString("fanStatus"));
	}

	
	public String getUsername() {
		return username;
	}


	public void setUsername(String username) {
		this.username = username;
	}


	public void setName(String name) {
		this.name = name;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	
	public void setPlateNo(String plateNo) {
		this.plateNo = plateNo;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public void setBuyDate(String buyDate) {
		this.buyDate = buyDate;
	}

	public void setIdentity(String identitiy) {
		this.identity = identitiy;
	}

	public String getClubStatus() {
		return clubStatus;
	}

	public void setClubStatus(String clubStatus) {
		this.clubStatus = clubStatus;
	}

	public String getFanStatus() {
		return fanStatus;
	}

	public void setFanStatus(String fanStatus) {
		// Null and empty input both become "", so getFanStatus returns "" rather than null once
		// this setter has run, including when init calls it.
		if(TextUtils.isEmpty(fanStatus)){
			this.fanStatus = "";
		}else{
			this.fanStatus = fanStatus;
		}
	}

	
	public void setExtraInfo(String extraInfo) {
		// Uses the same rule as setFanStatus: null or empty input is stored as an empty string.
		if(TextUtils.isEmpty(extraInfo)){
			this.extraInfo = "";
		}else{
			this.extraInfo = extraInfo;
		}
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	
}
