/*
 * Serializable node of a city selection tree: a province keeps its cities in list, and
 * CityListView treats a bean whose list is empty as a selectable leaf with a check box. Besides
 * the identifying strings it carries untreated, point and money values and a selected flag that
 * the view reads and changes.
 */
package com.quavalia.bydfans.home.functions.violation.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 城市列表Bean
 * 
 */
public class CityListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String apiKey;
	private String needCap;
	private String eCode;
	private String vCode;
	/**
	 * Starts empty rather than null, so size checks on getList() work for beans whose list was
	 * never set; setList or setSubCities replace the reference itself, including with null.
	 */
	private ArrayList<CityListBean> list = new ArrayList<CityListBean>();
	private String untreated;
	private String point;
	private String money;
	private boolean selected;

	public String getUntreated() {
		return untreated;
	}

	public void setUntreated(String untreated) {
		this.untreated = untreated;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean isSelected) {
		this.selected = isSelected;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apikey) {
		this.apiKey = apikey;
	}

	public void setNeedCap(String needCap) {
		this.needCap = needCap;
	}

	/**
	 * setECode and setEcode both write eCode, and setVCode and setVcode both write vCode, so
	 * either spelling of the key fills the same field.
	 */
	public void setECode(String ecode) {
		this.eCode = ecode;
	}

	public void setVCode(String vcode) {
		this.vCode = vcode;
	}

	public void setEcode(String ecode) {
		this.eCode = ecode;
	}

	public void setVcode(String vcode) {
		this.vCode = vcode;
	}

	/**
	 * Same effect as setList: the given list object is stored as is, so later changes to it show
	 * through getList().
	 */
	public void setSubCities(ArrayList<CityListBean> list) {
		this.list = list;
	}

	public ArrayList<CityListBean> getList() {
		return list;
	}

	public void setList(ArrayList<CityListBean> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		// The nested list is printed through its own toString, so each child city is rendered
		// recursively inside its parent.
		return "{CityListBean [name=" + name + ", apikey=" + apiKey + ", needcap=" + needCap + ", ecode=" + eCode + ", vcode=" + vCode + ", untreated="
				+ untreated + ", point=" + point + ", money=" + money + ", isSelected=" + selected + ", list=" + list + "]}";
	}
}
