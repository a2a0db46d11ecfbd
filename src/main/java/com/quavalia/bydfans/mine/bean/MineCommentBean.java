/*
 * Holds one user comment read from a JSON object: init copies six string keys into fields through
 * the setters, and the getters return them unchanged. Any key missing from the object yields an
 * empty string from optString.
 */
package com.quavalia.bydfans.mine.bean;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class MineCommentBean extends ResponseParser{

	private static final long serialVersionUID = 1L;
	private String content;
	private String goodGrade;
	private String createTime;
	private String shopName;
	private String pictures;
	private String extend;
	
	@Override
	protected void init(JSONObject object) throws JSONException {
		// Several JSON keys differ from the field names: "goodgrade" fills goodGrade, "ctime"
		// fills createTime and "c_jxs_name" fills shopName; pictures and extend are kept as raw
		// strings with no further parsing.
		setContent(object.optString("content"));
		setGoodGrade(object.optString("goodgrade"));
		setCreateTime(object.optString("ctime"));
		setShopName(object.optString("c_jxs_name"));
		setPictures(object.optString("pictures"));
		setExtend(object.optString("extend"));
	}

	
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getGoodGrade() {
		return goodGrade;
	}

	public void setGoodGrade(String goodGrade) {
		this.goodGrade = goodGrade;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String ct) {
		createTime = ct;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getPictures() {
		return pictures;
	}

	public void setPictures(String pictures) {
		this.pictures = pictures;
	}

	public String getExtend() {
		return extend;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}

	
}
