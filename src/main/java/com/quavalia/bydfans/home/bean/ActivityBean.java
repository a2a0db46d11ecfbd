/*
 * Holds one activity entry read from a JSONObject: init copies category id and name, text, icon
 * and the is_wap flag into fields, and reads app_url and remark only when that flag is exactly
 * "1". Absent keys give empty strings or zero through the opt readers instead of throwing.
 */
package com.quavalia.bydfans.home.bean;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityBean extends ResponseParser {

	private static final long serialVersionUID = 1L;

	/**
	 * Set by init but without getters; lastPublish and dateline show up only through toString.
	 */
	private long lastPublish;
	private long dateline;
	private int catId;
	private String catName;
	private String detail;
	private String appIco;
	private String isWap;
	private String appUrl;// URL页面地址
	private String remark;

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	@Override
	protected void init(JSONObject object) throws JSONException {
		setLastPublish(object.optLong("lastpublish"));
		setDateline(object.optLong("dateline"));
		setCatId(object.optInt("catid"));
		setCatName(object.optString("catname"));
		setDetail(object.optString("detail"));
		setAppIco(object.optString("app_ico"));
		setIsWap(object.optString("is_wap"));
		// When is_wap is anything but "1", including an absent key read as an empty string, appUrl
		// and remark keep their earlier values, which are null on a fresh object.
		if (getIsWap().equals("1")) {
			setAppUrl(object.optString("app_url"));
			setRemark(object.optString("remark"));
		}
	}

	public String getAppUrl() {
		return appUrl;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public String getIsWap() {
		return isWap;
	}

	public void setIsWap(String isWap) {
		this.isWap = isWap;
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

	public void setLastPublish(long lastPublish) {
		this.lastPublish = lastPublish;
	}

	public void setDateline(long dateline) {
		this.dateline = dateline;
	}

	public int getCatId() {
		return catId;
	}

	public void setCatId(int catId) {
		this.catId = catId;
	}

	public String getCatName() {
		return catName;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

	@Override
	public String toString() {
		// Reports only the two timestamps and the category pair; detail, icon, flag and URL fields
		// are left out.
		return "ActivityBean [lastpublish=" + lastPublish + ", dateline=" + dateline + ", catid=" + catId + ", catname=" + catName + "]";
	}

}
