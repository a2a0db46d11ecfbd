/*
 * Holds one activity channel entry: a summary, className and aid read from JSON in init, with
 * toString listing all three.
 */
package com.quavalia.bydfans.dicar.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class ActsChannelBean extends ResponseParser {
	private static final long serialVersionUID = 1L;

	private String summary;
	private String className;
	private String aid;

	@Override
	protected void init(JSONObject obj) throws JSONException {
		// summary uses getString, so a missing summary key throws JSONException and stops init
		// before className and aid are read. Those two keys are optional and fall back to empty
		// strings.
		setSummary(obj.getString("summary"));
		setClassName(obj.optString("className"));
		setAid(obj.optString("aid"));
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	@Override
	public String toString() {
		return "ActsChannelBean [summary=" + summary + ", className="
				+ className + ", aid=" + aid + "]";
	}

	
}
