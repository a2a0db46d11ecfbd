/*
 * Flattens the top level of a JSON object into a String map; invalid JSON throws JSONException.
 */
package com.quavalia.bydfans.util;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	public static HashMap<String, String> parseJsonToMap(String json) throws JSONException {
	    HashMap<String, String> map = new HashMap<String, String>();
	    
  		JSONObject jsonObject = new JSONObject(json);
  		Iterator<?> keys = jsonObject.keys();
  		while (keys.hasNext()) {
  			String key = keys.next().toString();
            // getString turns non-string values into text, e.g. {"n":5} maps "n" to "5", and a
            // nested object becomes its JSON text.
            String value = jsonObject.getString(key);
            map.put(key, value);
  		}
	    return map;
	}
}
