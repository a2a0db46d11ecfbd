/*
 * Holds one channel category, an int catid and a catname string, parsed from JSON in init and
 * printed by toString.
 */
package com.quavalia.bydfans.dicar.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class MegChannelBean extends ResponseParser {

	private static final long serialVersionUID = 1L;

	private int catid;
	private String catname;

	public int getCatid() {
		return catid;
	}

	public void setCatid(int catid) {
		this.catid = catid;
	}

	public String getCatname() {
		return catname;
	}

	public void setCatname(String catname) {
		this.catname = catname;
	}

	@Override
	protected void init(JSONObject obj) throws JSONException {
		// optInt gives 0 for an absent or non-numeric catid, so 0 cannot tell a missing id from a
		// real zero.
		setCatid(obj.optInt("catid"));
		setCatname(obj.optString("catname"));	
	}
	
	@Override
	public String toString() {
		return "MegChannelBean [catid=" + catid + ", catname=" + catname + "]";
	}

}
