/*
 * Knowledge-article row parsed by init from seven JSON keys. Text keys become strings, while
 * ctime, mid and classid become numbers that default to 0 when absent or not numeric.
 */
package com.quavalia.bydfans.mine.bean;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class KnowledgeBean extends ResponseParser {

	private static final long serialVersionUID = 1L;

	private String title;
	private String titlePic;
	private String plnum;
	private long ctime;
	private int mid;
	private int classid;
	private String knowledgeUrl;

	@Override
	protected void init(JSONObject jsonObject) throws JSONException {
		// The key is spelled knowlegeUrl; reading any other spelling would leave knowledgeUrl an
		// empty string.
		setKnowledgeUrl(jsonObject.optString("knowlegeUrl"));
		setTitle(jsonObject.optString("title"));
		setTitlePic(jsonObject.optString("titlepic"));
		// Comment count is kept as text, not converted.
		setPlnum(jsonObject.optString("plnum"));
		// optLong also accepts a numeric string, so "1500" gives 1500; anything else gives 0.
		setCtime(jsonObject.optLong("ctime"));
		setMid(jsonObject.optInt("mid"));
		setClassid(jsonObject.optInt("classid"));
	}

	/** 知识地址 */
	public String getKnowledgeUrl() {
		return knowledgeUrl;
	}

	public void setKnowledgeUrl(String knowledgeUrl) {
		this.knowledgeUrl = knowledgeUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitlePic() {
		return titlePic;
	}

	public void setTitlePic(String titlePic) {
		this.titlePic = titlePic;
	}
	/** 评论数量 */
	public String getPlnum() {
		return plnum;
	}
	/** 评论数量 */
	public void setPlnum(String plnum) {
		this.plnum = plnum;
	}

	public long getCtime() {
		return ctime;
	}

	public void setCtime(long ctime) {
		this.ctime = ctime;
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public int getClassid() {
		return classid;
	}

	public void setClassid(int classid) {
		this.classid = classid;
	}
}
