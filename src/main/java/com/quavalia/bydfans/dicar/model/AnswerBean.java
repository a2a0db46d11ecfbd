/*
 * Holds one answer to a question, built from a JSON object by init. It also carries client-side
 * state the JSON does not supply: a checked flag reset on each parse and a list of ReplyBean
 * replies set only through setReplies. Most values are strings from optString; genius, expert and
 * appends are ints from optInt. status is folded from a boolean into 1 or 0.
 */
package com.quavalia.bydfans.dicar.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class AnswerBean extends ResponseParser {
	private static final long serialVersionUID = 1L;
	private String id; // 回复id
	private String content; // 内容
	private String author; // 作者
	private String time; // 回复时间
	private int status;
	private String authorid; // 作者id
	private String userNo; // 回答者的编号
	private String qid;
	private String goods; // 点赞
	private String adopttime;
	private String comments; // 回复数
	private String pictures;
	private String portirt;
	private int genius;
	private int expert;
	private int appends; // 追问
	/**
	 * checked is not read from JSON; init resets it to false, and callers change it through
	 * setChecked.
	 */
	private boolean checked;
	/**
	 * init never fills replies, so it stays null until setReplies is called.
	 */
	private ArrayList<ReplyBean> replies;

	public ArrayList<ReplyBean> getReplies() {
		return replies;
	}

	public void setReplies(ArrayList<ReplyBean> replies) {
		this.replies = replies;
	}

	public int getAppends() {
		return appends;
	}

	public void setAppends(int appends) {
		this.appends = appends;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public int getGenius() {
		return genius;
	}

	public void setGenius(int genius) {
		this.genius = genius;
	}

	public int getExpert() {
		return expert;
	}

	public void setExpert(int expert) {
		this.expert = expert;
	}

	public String getPictures() {
		return pictures;
	}

	public void setPictures(String pictures) {
		this.pictures = pictures;
	}

	public String getPortirt() {
		return portirt;
	}

	public void setPortirt(String portirt) {
		this.portirt = portirt;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getAuthorid() {
		return authorid;
	}

	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}

	public String getUserNo() {
		return userNo;
	}

	public String getQid() {
		return qid;
	}

	public void setQid(String qid) {
		this.qid = qid;
	}

	public String getGoods() {
		return goods;
	}

	public void setGoods(String goods) {
		this.goods = goods;
	}

	public String getAdopttime() {
		return adopttime;
	}

	public void setAdopttime(String adopttime) {
		this.adopttime = adopttime;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	/**
	 * Missing keys give empty strings or 0 rather than exceptions. userNo is assigned directly
	 * because the class has no setter for it.
	 */
	@Override
	protected void init(JSONObject obj) throws JSONException {

		setAdopttime(obj.optString("adopttime"));
		setAuthor(obj.optString("author"));
		setAuthorid(obj.optString("authorid"));
		userNo = obj.optString("user_no");
		setComments(obj.optString("comments"));
		setContent(obj.optString("content"));
		setId(obj.optString("id"));
		setQid(obj.optString("qid"));
		setGoods(obj.optString("goods"));
		setTime(obj.optString("time"));
		setPortirt(obj.optString("portirt"));
		setPictures(obj.optString("pictures"));
		setGenius(obj.optInt("genius"));
		setExpert(obj.optInt("expert"));
		// optBoolean gives true only for a JSON true or the string "true" in any case. So
		// {"status":true} stores 1, while {"status":1} or a missing key stores 0.
		if (obj.optBoolean("status")) {
			setStatus(1);
		} else {
			setStatus(0);
		}
		// Each parse clears the checked mark, so a re-parsed answer starts unchecked whatever its
		// previous state.
		setChecked(false);

		setAppends(obj.optInt("appends"));
	}

}
