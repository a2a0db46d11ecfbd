/*
 * One store comment parsed from a JSON object with short keys. init maps each key to a field
 * through its setter. The user, product and dealer ids have setters only, while the grade, text,
 * time, account, pictures and hidden flag also have getters.
 */
package com.quavalia.bydfans.home.functions.stores.bean;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentBean  extends ResponseParser{
	private static final long serialVersionUID = 1L;
	
	private int userId;
	private int productId;
	private int dealerId;
	private double goodGrade;
	private String content;
	private String createTime;
	private String userAccount;
	private String pictures;
	private String hidden;
	
	
	@Override
	protected void init(JSONObject json) throws JSONException {
		// Missing keys fall back to the org.json opt defaults: 0 for the ints, NaN for goodgrade
		// and "" for the strings.
		this.setUserId(json.optInt("uid"));
		this.setProductId(json.optInt("pid"));
		this.setDealerId(json.optInt("did"));
		this.setGoodGrade(json.optDouble("goodgrade"));
		this.setContent(json.optString("content"));
		this.setCreateTime(json.optString("ctime"));
		this.setUserAccount(json.optString("c_user_accounts"));
		this.setPictures(json.optString("pictures"));
		this.setHidden(json.optString("hidden"));
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setProductId(int productId) {
		this.productId = productId;
	}
	public void setDealerId(int dealerId) {
		this.dealerId = dealerId;
	}
	public double getGoodGrade() {
		return goodGrade;
	}
	public void setGoodGrade(double goodGrade) {
		this.goodGrade = goodGrade;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getUserAccount() {
		return userAccount;
	}
	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}
	public String getPictures() {
		return pictures;
	}
	public void setPictures(String pictures) {
		this.pictures = pictures;
	}
	public String getHidden() {
		return hidden;
	}
	public void setHidden(String hidden) {
		this.hidden = hidden;
	}
}
