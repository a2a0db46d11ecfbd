/*
 * Base for models built from JSON: each subclass fills its fields in init, and the static helpers
 * create an instance by reflection, call init, then return it or store it in a ResponseBean. On a
 * parse failure the setResponse helpers overwrite the bean's status and info with a local JSON
 * error, while the setMG helpers return null.
 */
package com.quavalia.bydfans.commentbase.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;

/**
 * 数据模型的基类：子类在 init 中从 JSON 读取自己的字段
 */
public abstract class ResponseParser implements Serializable {
	private static final long serialVersionUID = 1L;

	protected abstract void init(JSONObject object) throws JSONException;

	/** 由一条 JSON 文本生成模型 */
	public static <T extends ResponseParser> T newInstance(Class<T> cls, String json) throws JSONException {
		return newInstance(cls, new JSONObject(json));
	}

	static <T extends ResponseParser> T newInstance(Class<T> cls, JSONObject object) throws JSONException {
		T model;
		try {
			// cls.newInstance needs a public no-argument constructor, and a failure to create the
			// instance becomes an IllegalArgumentException carrying the class name, which the
			// JSONException catches below do not catch.
			model = cls.newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException(cls.getName(), e);
		}
		model.init(object);
		return model;
	}

	/** 由 JSON 数组文本生成模型列表 */
	public static <T extends ResponseParser> ArrayList<T> toModelList(String json, Class<T> cls) throws JSONException {
		ArrayList<T> list = new ArrayList<T>();
		// Each element must be a JSON object, since getJSONObject throws JSONException otherwise,
		// so one bad element fails the whole list.
		JSONArray array = new JSONArray(json);
		for (int i = 0; i < array.length(); i++) {
			list.add(newInstance(cls, array.getJSONObject(i)));
		}
		return list;
	}

	/** 把返回的数据转成模型；解析失败时换成本地 JSON 错误 */
	public static void setResponseObject(ResponseBean bean, Class<? extends ResponseParser> cls) {
		try {
			// String.valueOf turns a null payload into the text "null", which does not parse as an
			// object and so takes the JSON error path.
			bean.setObject(newInstance(cls, String.valueOf(bean.getObject())));
		} catch (JSONException e) {
			setJsonError(bean);
			e.printStackTrace();
		}
	}

	/** 把返回的数据（含 datalist 的对象，或数组）转成 ListBean；解析失败时换成本地 JSON 错误 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public static void setResponseObjectList(ResponseBean bean, Class<? extends ResponseParser> cls) {
		try {
			bean.setObject(new ListBean(String.valueOf(bean.getObject()), cls));
		} catch (JSONException e) {
			setJsonError(bean);
			e.printStackTrace();
		}
	}

	/** 由 JSON 文本生成模型，失败时为 null */
	public static ResponseParser setMGObject(Class<? extends ResponseParser> cls, String json) {
		try {
			return newInstance(cls, json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 由 JSON 文本生成 ListBean，失败时为 null */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public static ListBean setMGObjectList(Class<? extends ResponseParser> cls, String json) {
		try {
			return new ListBean(json, cls);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads strings through the static TApplication.appContext, which must be set before any parse
	 * fails.
	 */
	private static void setJsonError(ResponseBean bean) {
		bean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
		bean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
	}
}
