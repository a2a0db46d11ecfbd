/*
 * Flattens JSON text into String-valued maps one level at a time: parseObject turns an object into
 * a HashMap of its top-level fields, and parseArray turns an array of objects into a list of such
 * maps.
 */
package com.quavalia.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json工具
 */
public class JsonUtils {
	
	/**
	 * 把json对象解析成HashMap形式
	 * @param json json字符串
	 * @return 解析后的结果
	 * @throws JSONException
	 */
	public static HashMap<String, String> parseObject(final String json) throws JSONException {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject object = new JSONObject(json);
		Iterator<?> nameItr = object.keys();
		while (nameItr.hasNext()) {
			String key = nameItr.next().toString();
			// getString returns nested objects and arrays as JSON text, which callers pass back
			// into parseArray; a JSON null, or the literal string "null", is stored as "".
			if(object.getString(key).equals("null")){
				map.put(key, "");
			}else{				
				map.put(key, object.getString(key));
			}
		}
		return map;
	}

	/**
	 * 把json数组解析成list集合
	 * @param json json字符串
	 * @return 解析后的结果
	 * @throws JSONException
	 */
	public static ArrayList<HashMap<String, String>> parseArray(String json) throws JSONException {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		JSONArray array = new JSONArray(json);
		for (int i = 0; i < array.length(); i++) {
			list.add(JsonUtils.parseObject(array.getString(i)));
		}
		return list;
	}
}
