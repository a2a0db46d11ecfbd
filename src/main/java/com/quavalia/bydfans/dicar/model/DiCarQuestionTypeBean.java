/*
 * Holds one question category: an id and a name from JSON, plus a selected marker kept as a string
 * and reset whenever init runs.
 */
package com.quavalia.bydfans.dicar.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class DiCarQuestionTypeBean extends ResponseParser {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String selected;

	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	protected void init(JSONObject obj) throws JSONException {
		setId(obj.optString("id"));
		setName(obj.optString("name"));
		// selected is not read from JSON. Each parse resets it to "0", and callers change it
		// through setSelected.
		setSelected("0");
	}

	@Override
	public String toString() {
		return "DiCarQuestionTypeBean [id=" + id + ", name=" + name + "]";
	}

}
