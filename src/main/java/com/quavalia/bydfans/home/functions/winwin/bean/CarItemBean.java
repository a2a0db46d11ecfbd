/*
 * Serializable holder for one car entry in a CarGroupBean list, filled field by field during
 * CarGroupBean.init. Every field is a string, including flags such as isIntroduce, so callers
 * compare text rather than booleans.
 */
package com.quavalia.bydfans.home.functions.winwin.bean;

import java.io.Serializable;

public class CarItemBean implements Serializable {
	/**
	 * The fixed serialVersionUID keeps serialized items loadable across compatible class changes.
	 */
	private static final long serialVersionUID = 165445L;
	// 手机号
	private String phone;
	// Vin号
	private String vinNum;
	// 注册时间
	private String registTime;
	// 推荐人
	private String introduce;
	// 是否推荐
	private String isIntroduce;
	// 车牌号
	private String plateNumber;
	// 类型
	private String type;
	// 用户标示
	private String userId;
	// 关联ID
	private String relId;
	// 旧用户标示
	private String oldCustId;

	public String getIsIntroduce() {
		return isIntroduce;
	}

	/**
	 * Stores the parsed text unchanged; when the isIntroduce key is missing, CarGroupBean passes
	 * "".
	 */
	public void setIsIntroduce(String isIntroduce) {
		this.isIntroduce = isIntroduce;
	}

	public String getOldCustId() {
		return oldCustId;
	}

	public void setOldCustId(String oldCustId) {
		this.oldCustId = oldCustId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getVinNum() {
		return vinNum;
	}

	public void setVinNum(String vinNum) {
		this.vinNum = vinNum;
	}

	/**
	 * Keeps the raw t_regist_tm text from CarGroupBean without parsing it as a date.
	 */
	public void setRegistTime(String registTime) {
		this.registTime = registTime;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}


	public String getRelId() {
		return relId;
	}

	public void setRelId(String relId) {
		this.relId = relId;
	}

	/**
	 * Receives the n_user_id value during CarGroupBean parsing.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

}
