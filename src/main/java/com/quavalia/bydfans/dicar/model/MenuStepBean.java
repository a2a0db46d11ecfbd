/*
 * Holds a menu step record: an id, status, menu label, menuId and step count. All are read in init
 * with optInt or optString, so absent keys yield 0 or an empty string.
 */
package com.quavalia.bydfans.dicar.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class MenuStepBean extends ResponseParser {

	private static final long serialVersionUID = 1L;

	private int id;
	private int status; // 状态
	private String menu;
	private int menuId;
	private int step; // 步数
	
	/**
	 * Each int key goes through optInt, which parses a string such as "3" to 3 and turns "x" into
	 * 0.
	 */
	@Override
	protected void init(JSONObject obj) throws JSONException {
		setId(obj.optInt("id"));
		setMenu(obj.optString("menu"));
		setMenuId(obj.optInt("menuId"));
		setStatus(obj.optInt("status"));
		setStep(obj.optInt("step"));
	}

	public void setId(int id) {
		this.id = id;
	}

	

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMenu() {
		return menu;
	}

	public void setMenu(String menu) {
		this.menu = menu;
	}

	public int getMenuId() {
		return menuId;
	}

	public void setMenuId(int menuId) {
		this.menuId = menuId;
	}

	public void setStep(int step) {
		this.step = step;
	}

	
}
