/*
 * Detail form of the knowledge item. init reads the same knowlegeUrl, title, titlepic, mid and
 * classid keys as KnowledgeBean, plus remark, and takes the cdate string in place of plnum and
 * ctime.
 */
package com.quavalia.bydfans.mine.bean;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class KnowledgeDetailBean extends ResponseParser {
	private static final long serialVersionUID = 1L;



	private String title;
	private String titlePic;
	private String remark;
	private String cdate;
	private int mid;
	private int classid;
	private String knowledgeUrl;

	@Override
	protected void init(JSONObject jsonObject) throws JSONException {
		// Same knowlegeUrl key as KnowledgeBean, so the two must change together if the JSON key
		// changes.
		setKnowledgeUrl(jsonObject.optString("knowlegeUrl"));
		setTitle(jsonObject.optString("title"));
		setTitlePic(jsonObject.optString("titlepic"));
		setRemark(jsonObject.optString("remark"));
		// cdate stays text; unlike KnowledgeBean's ctime, no number parsing is done.
		setCdate(jsonObject.optString("cdate"));
		// mid and classid become 0 when the key is absent or not a number.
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

	public void setMid(int mid) {
		this.mid = mid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	public void setClassid(int classid) {
		this.classid = classid;
	}

	public String getTitlePic() {
		return titlePic;
	}

	public void setTitlePic(String titlePic) {
		this.titlePic = titlePic;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCdate() {
		return cdate;
	}

	public void setCdate(String cdate) {
		this.cdate = cdate;
	}

	public int getMid() {
		return mid;
	}


	public int getClassid() {
		return classid;
	}
}
