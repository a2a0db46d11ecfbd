/*
 * One bank option parsed from JSON into a name, a logo path and a numeric id.
 */
package com.quavalia.bydfans.home.functions.winwin.bean;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class BankItemBean extends ResponseParser {
	private static final long serialVersionUID = 1L;
	private String bankName;
	private String bankIco;
	private int bankId;

	@Override
	protected void init(JSONObject jObj) throws JSONException {
		// optString turns a missing name or logo into an empty string.
		this.setBankName(jObj.optString("bankName"));
		this.setBankIco(jObj.optString("bankIco"));
		// optInt turns a missing or non-numeric bankId into 0, while a numeric string such as "12"
		// becomes 12.
		this.setBankId(jObj.optInt("bankId"));
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankIco() {
		return bankIco;
	}

	public void setBankIco(String bankIco) {
		this.bankIco = bankIco;
	}

	public void setBankId(int bankId) {
		this.bankId = bankId;
	}

}
