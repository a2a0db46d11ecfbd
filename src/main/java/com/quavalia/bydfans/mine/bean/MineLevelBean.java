/*
 * Holds a level number, a name and a code, all filled only through the setters because init reads
 * nothing from the JSON object; until they are set, level is 0 and name is null.
 */
package com.quavalia.bydfans.mine.bean;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class MineLevelBean extends ResponseParser{

	private static final long serialVersionUID = 1L;

	private String code;
	private int level;
	private String name;
	
	@Override
	protected void init(JSONObject object) throws JSONException {
		
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCode(String c) {
		code = c;
	}
	
}
