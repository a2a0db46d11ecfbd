/*
 * Parses the version-check reply: init copies eight keys from the JSON object as text, and the
 * getters and setters then expose them unchanged. Every value stays a String, including
 * versionCode and bytesize, so callers convert them before comparing numbers.
 */
package com.quavalia.bydfans.commentbase.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最新版本信息：版本号、是否强制更新（isSure 为 "1"）、更新说明和下载地址（serverUrl + url）
 */
public class VersionBean extends ResponseParser {
	private static final long serialVersionUID = 1L;

	private String versionCode;
	private String versionName;
	private String type;
	private String isSure;
	private String note;
	private String bytesize;
	private String serverUrl;
	private String url;

	@Override
	protected void init(JSONObject object) throws JSONException {
		// optString never throws, and a missing key becomes an empty string, so init leaves no
		// field null and raises no JSONException.
		versionCode = object.optString("versionCode");
		versionName = object.optString("versionName");
		type = object.optString("type");
		// Example: {"isSure":1} gives "1" because optString turns the number into text, while a
		// missing key gives "", which does not equal "1".
		isSure = object.optString("isSure");
		note = object.optString("note");
		bytesize = object.optString("bytesize");
		serverUrl = object.optString("serverUrl");
		url = object.optString("url");
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIsSure() {
		return isSure;
	}

	public void setIsSure(String isSure) {
		this.isSure = isSure;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getBytesize() {
		return bytesize;
	}

	public void setBytesize(String bytesize) {
		this.bytesize = bytesize;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
