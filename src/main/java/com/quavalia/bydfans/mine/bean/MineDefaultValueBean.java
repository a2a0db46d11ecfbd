/*
 * Carries a flag and a label that are set only through the setters, because init reads nothing
 * from the JSON object.
 */
package com.quavalia.bydfans.mine.bean;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class MineDefaultValueBean extends ResponseParser{

	private static final long serialVersionUID = 1L;
	private String flag;
	private String label;
	
	@Override
	protected void init(JSONObject object) throws JSONException {
	}

	public String getFlag() {
		// A flag that was never set, or was set to null, is stored and returned as "0", so this
		// getter never returns null.
		if(flag == null){
			flag = "0";
		}
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	
}
