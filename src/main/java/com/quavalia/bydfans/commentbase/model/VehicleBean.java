/*
 * Serializable vehicle record in which several stored fields are reached under more than one name,
 * so a value written under one name is read back under any of its aliases. userName, userId and
 * extColor have setters but no getter here.
 */
package com.quavalia.bydfans.commentbase.model;

import java.io.Serializable;
import java.util.ArrayList;

import com.quavalia.bydfans.home.functions.violation.bean.CityListBean;

/**
 * 违章查询的车辆。IllegalQueryApi 以车辆的字段名写入，违章页面还以另一组名字读写：extraOne 为车牌号，
 * extraTwo 为发动机号，extraThree 为车架号，extraFour 为车系图片，extraFive 为车辆记录 ID，
 * violationList 为查询城市列表。
 */
public class VehicleBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String realCarId;
	private String userName;
	private String userId;
	private String carNo;
	private String ein;
	private String vin;
	private String extColor;
	private String remark;
	/**
	 * canEdit is a String, not a boolean, so callers compare its text.
	 */
	private String canEdit;
	private String carSeries;
	private String carSeriesPic;
	private String type;
	private ArrayList<CityListBean> cityList;

	/**
	 * The getter spells it realcarId, and setRealCarId and setRealcarId both write the same field,
	 * so either spelling fills it.
	 */
	public String getRealcarId() {
		return realCarId;
	}

	public void setRealCarId(String realCarId) {
		this.realCarId = realCarId;
	}

	public void setRealcarId(String realCarId) {
		this.realCarId = realCarId;
	}

	public String getExtraFive() {
		return realCarId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getExtraOne() {
		return carNo;
	}

	public void setExtraOne(String carNo) {
		this.carNo = carNo;
	}

	/**
	 * getPlateNumber, getExtraOne, setExtraOne and setCarNo all share carNo.
	 */
	public String getPlateNumber() {
		return carNo;
	}

	public void setEin(String ein) {
		this.ein = ein;
	}

	public String getExtraTwo() {
		return ein;
	}

	public void setExtraTwo(String ein) {
		this.ein = ein;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getExtraThree() {
		return vin;
	}

	public void setExtraThree(String vin) {
		this.vin = vin;
	}

	public void setExtColor(String extColor) {
		this.extColor = extColor;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCanEdit() {
		return canEdit;
	}

	public void setCanEdit(String canEdit) {
		this.canEdit = canEdit;
	}

	public String getCarSeries() {
		return carSeries;
	}

	public void setCarSeries(String carSeries) {
		this.carSeries = carSeries;
	}

	public void setCarSeriesPic(String carSeriesPic) {
		this.carSeriesPic = carSeriesPic;
	}

	/**
	 * carSeriesPic can be read only through getExtraFour.
	 */
	public String getExtraFour() {
		return carSeriesPic;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * The list stays null until setViolationList or setCityList is called, and it is stored and
	 * returned without copying.
	 */
	public ArrayList<CityListBean> getViolationList() {
		return cityList;
	}

	public void setViolationList(ArrayList<CityListBean> cityList) {
		this.cityList = cityList;
	}

	public void setCityList(ArrayList<CityListBean> cityList) {
		this.cityList = cityList;
	}
}
