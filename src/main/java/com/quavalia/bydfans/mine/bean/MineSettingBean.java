/*
 * Holds six settings as strings that are set and read only through plain accessors. Unlike most
 * beans in this package it does not extend ResponseParser, so nothing here parses JSON and every
 * field starts as null.
 */
package com.quavalia.bydfans.mine.bean;

public class MineSettingBean {
	private String needVerify;
	private String searchByPhone;
	private String recomPhonebook;
	private String recommend;
	private String location;
	private String push;

	public String getNeedVerify() {
		return needVerify;
	}

	public void setNeedVerify(String needVerify) {
		this.needVerify = needVerify;
	}

	public String getSearchByPhone() {
		return searchByPhone;
	}

	public void setSearchByPhone(String searchByPhone) {
		this.searchByPhone = searchByPhone;
	}

	public String getRecomPhonebook() {
		return recomPhonebook;
	}

	public void setRecomPhonebook(String recomPhonebook) {
		this.recomPhonebook = recomPhonebook;
	}

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getPush() {
		return push;
	}

	public void setPush(String push) {
		this.push = push;
	}

	@Override
	public String toString() {
		return "MineSettingBean [NeadVerify=" + needVerify + ", SearchByPhone="
				+ searchByPhone + ", RecomPhonebook=" + recomPhonebook
				+ ", Recommend=" + recommend + ", Location=" + location
				+ ", Push=" + push + "]";
	}

}
