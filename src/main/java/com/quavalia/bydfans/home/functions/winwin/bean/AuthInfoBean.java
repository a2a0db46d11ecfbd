/*
 * Stores one user's identity and vehicle details as strings, each written through a setter. A
 * second set of setters, using another service's field names, delegates to the standard ones, so
 * either naming fills the same fields. Only authStatus and custId have getters; the remaining
 * values appear only in toString.
 */
package com.quavalia.bydfans.home.functions.winwin.bean;

public class AuthInfoBean {
	private String custId;

	// 真实姓名
	private String realName;
	// 证件类别
	private String idcardType;
	// 汽车类型
	private String carType;

	// 证件号码
	private String idcardNum;

	// 车牌号码
	private String carNum;

	// 车架号码
	private String frameNum;

	/**
	 * authStatus is written by setAuthStatus and by setAuthFlag; isAuth is a separate field with
	 * its own setter, and neither setter writes the other field.
	 */
	private String authStatus;
	/**
	 * vin号
	 */
	private String vin;
	private String date;
	/**
	 * 颜色
	 */
	private String color;
	/**
	 * 生日
	 */
	private String birthday;
	/**
	 * 性别
	 */
	private String sex;
	/**
	 * 认证状态
	 */
	private String isAuth;

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setIdcardType(String idcardType) {
		this.idcardType = idcardType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public void setIdcardNum(String idcardNum) {
		this.idcardNum = idcardNum;
	}

	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}

	public String getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(String authStatus) {
		this.authStatus = authStatus;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setIsAuth(String isAuth) {
		this.isAuth = isAuth;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	@Override
	public String toString() {
		// Leaves out custId and authStatus, so logging this object does not show them.
		return "AuthInfoBean [realName=" + realName + ", idcardType="
				+ idcardType + ", carType=" + carType + ", idcardNum="
				+ idcardNum + ", carNum=" + carNum + ", frameNum=" + frameNum
				+ ", vin=" + vin + ", date=" + date + ", color=" + color
				+ ", birthday=" + birthday + ", sex=" + sex + ", isAuth="
				+ isAuth + "]";
	}

	// The owner-check service's names for the same values (CarOwnerApi.fetchCarList).
	public void setAuthFlag(String flag) { setAuthStatus(flag); }
	/**
	 * Each alias calls the matching standard setter rather than writing the field, so both naming
	 * schemes take one path. For example, setPlateNum(p) stores p in carNum through setCarNum.
	 */
	public void setName(String name) { setRealName(name); }
	public void setGender(String gender) { setSex(gender); }
	public void setIdCard(String idCard) { setIdcardNum(idCard); }
	public void setIdCardType(String type) { setIdcardType(type); }
	public void setMotoSeries(String series) { setCarType(series); }
	public void setPlateNum(String plate) { setCarNum(plate); }
	public void setVinNum(String vin) { setVin(vin); }
	public void setExtColor(String color) { setColor(color); }
	/**
	 * The offline date goes into the plain date field, which toString prints.
	 */
	public void setOfflineDate(String date) { setDate(date); }
	/**
	 * custId has no standard-named setter, so these two methods are its only accessors.
	 */
	public void setCustId(String custId) { this.custId = custId; }
	public String getCustId() { return custId; }
}
