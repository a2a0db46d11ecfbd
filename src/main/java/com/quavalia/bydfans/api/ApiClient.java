/*
 * Builds request parameter maps for one fixed REST router and posts them, turning the reply or any
 * failure into a ResponseBean. newSignedParams starts a map with the method name, app key and
 * version. addCommonParams then adds user, device and timing fields read from TApplication, Build,
 * DeviceInfo and TimeUtils. Callers add their own fields with putIfNotBlank and pass the map to
 * postRequest. postRequest sends it through HttpHelper with the caller's expiry value and copies
 * the reply's status, info and data into the bean.
 */
package com.quavalia.bydfans.api;

import android.os.Build;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.CancelUtil;
import com.quavalia.bydfans.util.DeviceInfo;
import com.quavalia.bydfans.util.HttpHelper;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.json.JsonUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

public class ApiClient {
	/**
	 * Every postRequest goes to this one router URL; the method parameter in the map selects which
	 * remote service runs.
	 */
	private static final String endPoint ="http://webapi.example/router/rest";
	/**
	 * From here down the constants are parameter key names, except api_secret, which is sent as
	 * the value under the app_key key.
	 */
	private static final String method = "method";
	private static final String app_key = "app_key";
	private static final String api_secret = "YOUR_APP_KEY";
	private static final String logUid = "logUid";
	private static final String logUname = "logUname";
	private static final String logIp = "logIp";
	private static final String logMobModel = "logMobModel";
	private static final String logSysVer = "logSysVer";
	private static final String logMobNum = "logMobNum";
	private static final String logUserArea = "logUserArea";
	private static final String logAppVer = "logAppVer";
	private static final String ticket = "ticket";
	private static final String logType = "logType";
	private static final String logPostTime = "logPostTime";
	private static final String v = "v";

	/**
	 * 构建post请求时的请求参数
	 */
	protected static HashMap<String, String> newSignedParams(String methodName) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(method, methodName);
		params.put(app_key, api_secret);
		params.put(v, "1.0");
		// Common fields are added before the caller adds its own, so a caller that later puts one
		// of the same keys overwrites it, since a HashMap keeps one value per key.
		addCommonParams(params);
		return params;
	}

	/**
	 * post请求返回结果
	 */
	protected static ResponseBean postRequest(int expireDate,
			HashMap<String, String> params) {
		ResponseBean bean = new ResponseBean();

		// Starts empty and collects either the reply fields or a local status and info pair taken
		// from string resources.
		HashMap<String, String> object = new HashMap<String, String>();
		String result = null;
		try {
			HttpHelper helper = new HttpHelper();
			result = helper.post(endPoint, expireDate, params);
			LogUtil.debug("Api", result);
			// The map holds string values only, so nested data stays as JSON text that each caller
			// parses again.
			HashMap<String, String> resultMap = JsonUtils.parseObject(result);
			object.putAll(resultMap);
		} catch (IOException e) {
			object.put("status", TApplication.appContext.getString(R.string.exception_net_work_io_code));
			object.put("info", TApplication.appContext.getString(R.string.exception_net_work_io_message));
			e.printStackTrace();
		} catch (TimeoutException e) {
			object.put("status", TApplication.appContext.getString(R.string.exception_net_work_time_out_code));
			object.put("info", TApplication.appContext.getString(R.string.exception_net_work_time_out_message));
			e.printStackTrace();
		} catch (JSONException e) {
			object.put("status", TApplication.appContext.getString(R.string.exception_net_work_json_code));
			object.put("info", TApplication.appContext.getString(R.string.exception_net_work_json_message));
			e.printStackTrace();
		} catch (CancelUtil.CancelException e) {
			e.printStackTrace();
		}
		// Only status, info and data are copied; any other top-level reply keys are dropped.
		bean.setStatus(object.get("status"));
		bean.setInfo(object.get("info"));
		bean.setObject(object.get("data"));
		return bean;
	}

	/**
	 * TextUtils.isEmpty is true for both null and empty strings, so an optional field is left out
	 * of the request rather than sent blank; a whitespace-only string is still sent.
	 */
	protected static void putIfNotBlank(HashMap<String, String> params, String key,
			String value) {
		if (!TextUtils.isEmpty(value)) {
			params.put(key, value);
		}
	}

	/**
	 * 添加公用的请求参数
	 */
	private static void addCommonParams(HashMap<String, String> params) {
		// Each user field is added only when non-empty, so a session without a uid or user name
		// sends neither key.
		if (!TextUtils.isEmpty(TApplication.userInfo.getUid())) {
			params.put(logUid, TApplication.userInfo.getUid());
		}
		if (!TextUtils.isEmpty(TApplication.userInfo.getUserName())) {
			params.put(logUname, TApplication.userInfo.getUserName());
		}
		if (!TextUtils.isEmpty(TApplication.ipAddress)) {
			params.put(logIp, TApplication.ipAddress);
		}

		if (!TextUtils.isEmpty(Build.MODEL)) {
			params.put(logMobModel, Build.MODEL);
		}

		if (!TextUtils.isEmpty(Build.VERSION.RELEASE)) {
			params.put(logSysVer, Build.VERSION.RELEASE);
		}

		if (!TextUtils.isEmpty(DeviceInfo.getPhoneNumber())) {
			params.put(logMobNum, DeviceInfo.getPhoneNumber());
		}

		// The area uses the profile province followed by the city when either is non-empty, and
		// falls back to TApplication.userArea only when both are empty.
		if (!TextUtils.isEmpty(TApplication.userInfo.getProvince())
				|| !TextUtils.isEmpty(TApplication.userInfo.getCity())) {
			params.put(logUserArea, TApplication.userInfo.getProvince()
					+ TApplication.userInfo.getCity());
		} else {

			if (!TextUtils.isEmpty(TApplication.userArea)) {
				params.put(logUserArea, TApplication.userArea);
			}
		}

		// The check is made on the version code turned into text, while the value sent is the
		// version name.
		if (!TextUtils.isEmpty(DeviceInfo.getVersionCode() + "")) {
			params.put(logAppVer, DeviceInfo.getVersionName() + "");
		}
		// The ticket is sent only for a logged-in session that also holds a non-empty ticket.
		if (UserSession.isLoggedIn()
				&& !TextUtils.isEmpty(TApplication.userInfo.getTicket())) {
			params.put(ticket, TApplication.userInfo.getTicket());
		}
		// logType and logPostTime are set on every request; the post time is the
		// TimeUtils.serverTimeMillis value written as decimal text.
		params.put(logType, "2");
		params.put(logPostTime, TimeUtils.serverTimeMillis() + "");
	}

}
