/*
 * Holds request parameters as string pairs; its text form is one JSON object.
 */
package com.quavalia.bydfans.util;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 请求参数表，toString 得到参数的 JSON 文本（值里的空格写作 \u0020，发送前去掉空白时不会丢失）
 */
public class ParamMap extends HashMap<String, String> {
	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		// Compact JSONObject output has no spaces of its own.
		return new JSONObject(this).toString().replace(" ", "\\u0020");
	}
}
