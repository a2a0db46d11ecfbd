/*
 * Holds one notice parsed from JSON: init copies "type", "note" and "msgNum" with optString, so
 * missing keys become empty strings.
 */
package com.quavalia.bydfans.dixun.bean;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知
 *
 */
public class NoticeBean extends ResponseParser {

	private static final long serialVersionUID = 1L;
	private String type;
	private String note;
	private String msgNum;
	/**
	 * Not read by init; it stays null until setExtra is called.
	 */
	private String extra;

	@Override
	protected void init(JSONObject paramJsonObject) throws JSONException {
		setType(paramJsonObject.optString("type"));
		setNote(paramJsonObject.optString("note"));
		setMsgNum(paramJsonObject.optString("msgNum"));
	}

	public String getType() {
		return type;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getMsgNum() {
		return msgNum;
	}

	public void setMsgNum(String msgNum) {
		this.msgNum = msgNum;
	}

	
}
