/*
 * Parses one apply record from a JSON object through init, which ResponseParser supplies, into
 * eight strings that are exposed through getters. type is the only field with a setter, so it is
 * the one value that can change after parsing.
 */
package com.quavalia.bydfans.home.functions.onlive.bean;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

/**
 * One application to host (or to join) a live room, as byd.live.LiveService.getHistoryApply lists
 * them. type: 0 waiting, 1 agreed, 2 refused.
 */
public class LiveRecordApplyBean extends ResponseParser {

	private static final long serialVersionUID = 1L;

	private String id, accid, from_uid, icon, message, name, time, type;

	@Override
	protected void init(JSONObject object) throws JSONException {
		// optString returns an empty string for a missing key, so an absent field reads as ""
		// rather than throwing.
		id = object.optString("id");
		accid = object.optString("accid");
		from_uid = object.optString("from_uid");
		icon = object.optString("icon");
		message = object.optString("message");
		name = object.optString("name");
		time = object.optString("time");
		type = object.optString("type");
	}

	public String getId() { return id; }
	public String getAccid() { return accid; }
	public String getFrom_uid() { return from_uid; }
	public String getIcon() { return icon; }
	public String getMessage() { return message; }
	public String getName() { return name; }
	public String getTime() { return time; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
}
