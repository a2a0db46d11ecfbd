package com.quavalia.bydfans.util;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 请求参数表，toString 得到参数的 JSON 文本
 */
public class ParamMap extends HashMap<String, String> {
	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return new JSONObject(this).toString();
	}
}
