/*
 * Holds a key string and a value string that are set only through the setters; init ignores the
 * JSON object it receives, so both fields stay null until the setters are called.
 */
package com.quavalia.bydfans.mine.bean;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class MineKeyValueBean extends ResponseParser {

	private static final long serialVersionUID = 1L;
	private String key;
	private String value;

	@Override
    protected void init(JSONObject object) throws JSONException {
      
    }

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	
}
