/*
 * Forum section parsed by init from fid, name and an optional subs array. The subs entries become
 * BbsForumBean children through the same datalist wrapping that BbsForumBean uses. subsLength
 * records how many entries the array had and appears only in toString.
 */
package com.quavalia.bydfans.mine.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class BbsSectionBean extends ResponseParser {
	private static final long serialVersionUID = 1L;
	private String fid;
	private ArrayList<BbsForumBean> subSections;
	private String name;
	private int subsLength;

	@Override
	protected void init(JSONObject jsonObject) throws JSONException {
		setFid(jsonObject.optString("fid"));
		setName(jsonObject.optString("name"));
		JSONArray array = jsonObject.optJSONArray("subs");
		// A missing or empty subs array leaves subSections null and subsLength at 0.
		if (array != null && array.length() > 0) {
			// Counts the raw array entries before any parsing, for example 3 for a three-element
			// subs array.
			setSubsLength(array.length());
			ArrayList<BbsForumBean> sectionList = new ArrayList<BbsForumBean>();
			ResponseBean responseBean = new ResponseBean();
			responseBean.setObject("{\"datalist\":"
					+ jsonObject.optString("subs") + "}");
			setResponseObjectList(responseBean, BbsForumBean.class);
			sectionList.addAll(((ListBean) responseBean.getObject())
					.getModelList());
			setSubSections(sectionList);
		}
	}

	/** 数组长度 */
	public void setSubsLength(int subsLength) {
		this.subsLength = subsLength;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	/** 集合 */
	public void setSubSections(ArrayList<BbsForumBean> subSections) {
		this.subSections = subSections;
	}

	public ArrayList<BbsForumBean> getSubSections() {
		return this.subSections;
	}

	/** 名称 */
	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	@Override
	public String toString() {
		return "BBSSectionBean [fid=" + fid + ", subSections=" + subSections
				+ ", name=" + name + ", subsLength=" + subsLength + "]";
	}

}
