/*
 * Holds one user's credit entry: uid, portrait, username, answers, credit2 and count. Each is read
 * as a string with optString in init, so absent keys become empty strings and numeric values
 * arrive as text.
 */
package com.quavalia.bydfans.dicar.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class UserCreditBean extends ResponseParser {
	private static final long serialVersionUID = 1L;

	private String uid;
	private String portirt;
	private String username;
	private String answers;
	private String credit2;
	private String count;

	@Override
	protected void init(JSONObject obj) throws JSONException {
		// Numbers stay strings, so {"credit2":120} is stored as "120". Any arithmetic on credit2,
		// count or answers needs the caller to parse the text first.
		setCredit2(obj.optString("credit2"));
		setPortirt(obj.optString("portirt"));
		setUsername(obj.optString("username"));
		setCount(obj.optString("count"));
		setAnswers(obj.optString("answers"));
		setUid(obj.optString("uid"));
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPortirt() {
		return portirt;
	}

	public void setPortirt(String portirt) {
		this.portirt = portirt;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAnswers() {
		return answers;
	}

	public void setAnswers(String answers) {
		this.answers = answers;
	}

	public String getCredit2() {
		return credit2;
	}

	public void setCredit2(String credit2) {
		this.credit2 = credit2;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

}
