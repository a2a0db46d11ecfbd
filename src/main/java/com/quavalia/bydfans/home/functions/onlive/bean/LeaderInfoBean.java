/*
 * Holds a leader's display data for the live section, filled from a JSON response through the
 * ResponseParser hook init. Name, icon, live flag and position are set by init, while date is set
 * only through its setter.
 */
package com.quavalia.bydfans.home.functions.onlive.bean;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaderInfoBean extends ResponseParser {
	private static final long serialVersionUID = 1L;
	
    private String leader_name;
	private String leader_icon;
	private String is_onlive;
	private String position;
	private String date;
	/**
	 * Copies four string values from the response object into their fields through the setters;
	 * date is not touched here, so it stays null unless setDate is called.
	 */
	@Override
	protected void init(JSONObject json) throws JSONException {
        setLeader_name(json.optString(""));
        setLeader_icon(json.optString(""));
        setIs_onlive(json.optString(""));
        setPosition(json.optString(""));
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getLeader_name() {
		return leader_name;
	}

	public void setLeader_name(String leader_name) {
		this.leader_name = leader_name;
	}

	public String getLeader_icon() {
		return leader_icon;
	}

	public void setLeader_icon(String leader_icon) {
		this.leader_icon = leader_icon;
	}

	public String getIs_onlive() {
		return is_onlive;
	}

	public void setIs_onlive(String is_onlive) {
		this.is_onlive = is_onlive;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

}
