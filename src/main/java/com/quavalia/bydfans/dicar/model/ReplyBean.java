/*
 * Holds one reply to an answer, parsed in init, with two flags computed at parse time. self is set
 * when the reply's authorid matches the current user's id from TApplication.userInfo, and expert
 * when the expert key is "1". quote and flagged are not read from JSON and are set by callers.
 * clone and copy both route to the superclass clone and return the result as a ReplyBean.
 */
package com.quavalia.bydfans.dicar.model;

import android.text.TextUtils;

import com.quavalia.bydfans.configs.TApplication;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class ReplyBean extends ResponseParser {

	private static final long serialVersionUID = 1L;
	private String content;
	private String pictures;
	private String portirt; // 头像
	private String time;
	private boolean self;// 是否为自己的回复
	private String authorid;
	private String quote; // 引用的回复
	private boolean expert;
	private boolean flagged;

	@Override
	public Object clone() throws CloneNotSupportedException {

		return copy();
	}

	@Override
	protected void init(JSONObject obj) throws JSONException {
		setContent(obj.optString("content"));
		setTime(obj.optString("time"));
		setPortirt(obj.optString("portirt"));
		setPictures(obj.optString("pictures"));
		setAuthorid(obj.optString("authorid"));
		// authorid is read again from obj and compared with the current user's id. A match such as
		// "1001" against "1001" marks the reply as the user's own; any difference clears the flag.
		if (obj.optString("authorid").equals(TApplication.userInfo.getUserId())) {
			setSelf(true);
		} else {
			setSelf(false);
		}

		// The isEmpty check comes before the comparison. "1" sets expert, while "0", "true" or an
		// absent key clear it.
		if (!TextUtils.isEmpty(obj.optString("expert"))
				&& obj.optString("expert").equals("1")) {
			setExpert(true);
		} else {
			setExpert(false);
		}
	}

	public boolean isExpert() {
		return expert;
	}

	public void setExpert(boolean expert) {
		this.expert = expert;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}

	public String getAuthorid() {
		return authorid;
	}

	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}

	/**
	 * Returns whatever the superclass clone produces, cast to ReplyBean. clone above routes
	 * through here, so both entry points give the same result and the same
	 * CloneNotSupportedException.
	 */
	public ReplyBean copy() throws CloneNotSupportedException {
		return (ReplyBean) super.clone();
	}

	public String getQuote() {
		return quote;
	}

	public void setQuote(String quote) {
		this.quote = quote;
	}

	public String getPortirt() {
		return portirt;
	}

	public void setPortirt(String portirt) {
		this.portirt = portirt;
	}

	public boolean isSelf() {
		return self;
	}

	public void setSelf(boolean self) {
		this.self = self;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPictures() {
		return pictures;
	}

	public void setPictures(String pictures) {
		this.pictures = pictures;
	}

}
