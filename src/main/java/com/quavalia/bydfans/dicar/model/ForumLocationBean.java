/*
 * Holds a forum post location (detail URL, position, pid, tid and page) filled by fromJson. It is
 * made serializable through Serializable directly.
 */
package com.quavalia.bydfans.dicar.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ForumLocationBean implements Serializable {

	private String position;
	private String pid;
	private String tid;
	private String page;
	private String forumDetailUrl;

	/**
	 * getString throws JSONException when a key is missing, and fields set before that key keep
	 * their new values. For example, a missing pid leaves forumDetailUrl and position updated but
	 * tid and page unchanged.
	 */
	public void fromJson(JSONObject obj) throws JSONException {
		setForumDetailUrl(obj.getString("forumDetailUrl"));
		setPosition(obj.getString("position"));
		setPid(obj.getString("pid"));
		setTid(obj.getString("tid"));
		setPage(obj.getString("page"));
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setForumDetailUrl(String forumDetailUrl) {
		this.forumDetailUrl = forumDetailUrl;
	}

}
