/*
 * Holds one entry of an application list parsed from a JSONObject; init copies each key into a
 * string field with optString, so an absent key leaves an empty string rather than null or an
 * exception.
 */
package com.quavalia.bydfans.home.bean;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用列表标签数据
 */
public class AppBean extends ResponseParser {
	private static final long serialVersionUID = 1L;
	private String appTitle; // 标题
	private String appUrl;  // 链接
	private String remark;  // 标识
	private String appIco;  // 图标
	private String appType;
	private String isWap;// 是否是 wap
	private String extra;
	/**
	 * Unlike ActivityBean, app_url and remark are read whatever is_wap holds, so an entry that is
	 * not wap still carries whatever URL and remark the object has.
	 */
	@Override
	protected void init(JSONObject object) throws JSONException {
		setAppType(object.optString("app_type"));
		setAppTitle(object.optString("app_title"));
		setAppIco(object.optString("app_ico"));
		setExtra(object.optString(""));
		setIsWap(object.optString("is_wap"));
		setAppUrl(object.optString("app_url"));
		setRemark(object.optString("remark"));
	}
	public String getIsWap() {
		return isWap;
	}
	public void setIsWap(String isWap) {
		this.isWap = isWap;
	}
	public String getAppTitle() {
		return appTitle;
	}
	public void setAppTitle(String appTitle) {
		this.appTitle = appTitle;
	}
	public String getAppUrl() {
		return appUrl;
	}
	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getAppIco() {
		return appIco;
	}
	public void setAppIco(String appIco) {
		this.appIco = appIco;
	}
	public String getAppType() {
		return appType;
	}
	public void setAppType(String appType) {
		this.appType = appType;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	
}
