/*
 * Describes one expert decoded from a JSON object: identity and profile fields, answer totals, and
 * three rating levels each paired with a status string. All values are strings from optString. The
 * six rating and status fields default to "0" when their keys are absent, and the rest default to
 * an empty string. The class only stores values and derives nothing from them.
 */
package com.quavalia.bydfans.dicar.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class ExpertBean extends ResponseParser {
	private static final long serialVersionUID = 1L;

	private String uid;
	private String portirt;
	private String username;
	private String position;
	private String specialty;// 专业性程度等级
	private String reply;// 回答速度等级
	private String service;// 服务水平等级
	/**
	 * Each status pairs with the level field of the same topic above it. Their JSON keys are the
	 * lowercase spestatus, repstatus and serstatus.
	 */
	private String speStatus;// 专业性程度是否决定
	private String repStatus;// 回答速度水平是否决定
	private String serStatus;// 服务水平是否决定
	private String answers;
	private String count;
	private String categoryNames;
	private String extra;
	private String msg;

	public String getSpeStatus() {
		return speStatus;
	}

	public void setSpeStatus(String speStatus) {
		this.speStatus = speStatus;
	}

	public String getRepStatus() {
		return repStatus;
	}

	public void setRepStatus(String repStatus) {
		this.repStatus = repStatus;
	}

	public String getSerStatus() {
		return serStatus;
	}

	public void setSerStatus(String serStatus) {
		this.serStatus = serStatus;
	}

	public String getSpecialty() {
		return specialty;
	}

	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPortirt() {
		return portirt;
	}

	public void setPortirt(String portirt) {
		this.portirt = portirt;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getAnswers() {
		return answers;
	}

	public void setAnswers(String answers) {
		this.answers = answers;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getCategoryNames() {
		return categoryNames;
	}

	public void setCategoryNames(String categoryNames) {
		this.categoryNames = categoryNames;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Key spelling is mixed: categoryNames is camel case while the status keys are all lowercase.
	 * Because optString hides a missing key, a mismatched name just yields the fallback value with
	 * no error.
	 */
	@Override
	protected void init(JSONObject obj) throws JSONException {
		setPortirt(obj.optString("portirt"));
		setUsername(obj.optString("username"));
		setUid(obj.optString("uid"));
		setPosition(obj.optString("position"));

		setCategoryNames(obj.optString("categoryNames"));
		setAnswers(obj.optString("answers"));
		setExtra(obj.optString("extra"));//自己添加的字段
		setCount(obj.optString("count"));
		// The "0" fallback applies only when the key is absent; a present value such as "3" is
		// kept as given. A response without specialty therefore reads as "0" rather than an empty
		// string.
		setSpecialty(obj.optString("specialty", "0"));
		setReply(obj.optString("reply", "0"));
		setService(obj.optString("service", "0"));
		setSpeStatus(obj.optString("spestatus", "0"));
		setRepStatus(obj.optString("repstatus", "0"));
		setSerStatus(obj.optString("serstatus", "0"));
		setMsg(obj.optString("msg"));
	}

}
