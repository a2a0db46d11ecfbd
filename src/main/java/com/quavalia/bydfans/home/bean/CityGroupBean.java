/*
 * Groups a named, coded list of CityBean objects; init reads nothing from the JSON, so every value
 * comes only from the setters.
 */
package com.quavalia.bydfans.home.bean;

import java.util.ArrayList;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class CityGroupBean extends ResponseParser {

	private static final long serialVersionUID = 1L;

	private String name, code;

	/**
	 * Null until setCities runs; getCities hands back that same list, so edits made by a caller
	 * show up here.
	 */
	private ArrayList<CityBean> cities;

	@Override
	protected void init(JSONObject object) throws JSONException {

	}

	public String getName() {
		return name;
	}

	public void setName(String letters) {
		this.name = letters;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public ArrayList<CityBean> getCities() {
		return cities;
	}

	public void setCities(ArrayList<CityBean> cities) {
		this.cities = cities;
	}

}
