/*
 * A Serializable record of one car: VIN, date, type, series, colour, plate number, three reserve
 * slots and further descriptive fields. Some fields have both getter and setter, some only a
 * setter, and the rest are read only by toString.
 */
package com.quavalia.bydfans.home.functions.winwin.bean;

import java.io.Serializable;

public class CarInfoBean implements Serializable {
	/**
	 * The fixed serialVersionUID keeps serialized instances loadable after compatible changes;
	 * changing it makes earlier serialized data unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * vin号
	 */
	private String vin;
	private String date;
	/**
	 * 类型
	 */
	private String type;
	/**
	 * 系列
	 */
	private String series;
	/**
	 * 颜色
	 */
	private String color;
	/**
	 * 内饰
	 */
	private String upholstery;
	/**
	 * 引擎
	 */
	private String engine;
	/**
	 * 引擎号
	 */
	private String engineNumber;
	/**
	 * 购车证明
	 */
	private String certificate;
	/**
	 * 车功能
	 */
	private String function;
	/**
	 * 车牌号
	 */
	private String carNum;

	/**
	 * 保留字段1
	 */
	private String reserveOne;
	
	/**
	 * 保留字段2
	 */
	private String reserveTwo;
	
	/**
	 * 保留字段3
	 */
	private String reserveThree;
	

	
	
	
	/**
	 * Accessors store and return values as given, with no checks, trimming or null handling.
	 */
	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSeries() {
		return series;
	}

	public void setSeries(String series) {
		this.series = series;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getCarNum() {
		return carNum;
	}

	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}

	/**
	 * The three reserve fields are plain strings with no fixed meaning in this class; whatever a
	 * caller stores is returned unchanged.
	 */
	public String getReserveOne() {
		return reserveOne;
	}

	public void setReserveOne(String reserveOne) {
		this.reserveOne = reserveOne;
	}

	public String getReserveTwo() {
		return reserveTwo;
	}

	public void setReserveTwo(String reserveTwo) {
		this.reserveTwo = reserveTwo;
	}

	public String getReserveThree() {
		return reserveThree;
	}

	public void setReserveThree(String reserveThree) {
		this.reserveThree = reserveThree;
	}

	@Override
	public String toString() {
		// Leaves out reserveOne, reserveTwo and reserveThree, so those values never appear in this
		// text.
		return "CarInfoBean [vin=" + vin + ", date=" + date + ", type=" + type
				+ ", series=" + series + ", color=" + color + ", upholstery="
				+ upholstery + ", engine=" + engine + ", engineNumber="
				+ engineNumber + ", certificate=" + certificate + ", function="
				+ function + ", carNum=" + carNum + "]";
	}
	
}
