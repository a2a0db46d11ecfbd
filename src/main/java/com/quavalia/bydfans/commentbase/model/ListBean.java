/*
 * Wraps the models parsed from a JSON reply: the constructor picks out the array text and hands it
 * to ResponseParser.toModelList, which builds one model of the given class per element.
 */
package com.quavalia.bydfans.commentbase.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模型列表：由 JSON 数组文本，或含 datalist 数组的对象文本生成
 */
public class ListBean<T extends ResponseParser> implements Serializable {
	private static final long serialVersionUID = 1L;

	private ArrayList<T> modelList;

	public ListBean(String json, Class<T> cls) throws JSONException {
		// Trimming lets text such as "  [..." with leading spaces still count as a bare array.
		String text = json.trim();
		if (!text.startsWith("[")) {
			JSONObject object = new JSONObject(text);
			// An object with no datalist key gives an empty list rather than an error.
			text = object.has("datalist") ? object.getJSONArray("datalist").toString() : "[]";
		}
		modelList = ResponseParser.toModelList(text, cls);
	}

	public ArrayList<T> getModelList() {
		return modelList;
	}
}
