/*
 * Builds, encrypts and sends requests to the backend's single "/router/rest" route and turns each
 * reply into a ResponseBean. A caller gets a starting map from buildBaseParams, adds its own
 * fields, then calls sendRequest. sendRequest first appends device and user log fields through
 * addLogParams. It then encodes the whole map with the key held in TApplication.secretKey, which
 * it loads on first use, posts the result as one form field and decodes the answer. Cancel, IO,
 * timeout and JSON failures are caught and turned into status, info and data values, so callers
 * only ever inspect the returned bean.
 */
package com.quavalia.bydfans.api;

import android.os.Build;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.AppConfig;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.CancelUtil;
import com.quavalia.bydfans.util.DeviceInfo;
import com.quavalia.bydfans.util.FileUtil;
import com.quavalia.bydfans.util.HttpHelper;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.ParamMap;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.image.codec.CodecUtil;
import com.quavalia.json.JsonUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

public class ApiRequest {
    /**
     * Every request map starts from these fields: the backend method name chosen by the caller,
     * the app key, the API version "v" and app version markers. Callers then add their own
     * parameters to the same map before passing it to sendRequest.
     */
    protected static HashMap<String, String> buildBaseParams(String method) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("method", method);
        params.put("app_key", "YOUR_APP_KEY");
        params.put("v", "1.0");
        params.put("app_v", "2.0");
        // This value is only a default, because addLogParams later overwrites logAppVer with
        // DeviceInfo.getVersionName().
        params.put("logAppVer", AppConfig.versionName);
        return params;
    }

    /**
     * Sends the parameters and maps the reply into a ResponseBean. The map is flattened to text,
     * URL-encoded, encoded with the secret key and posted as the single field "input". The reply
     * is decoded with the same key and parsed as JSON. Status, info and data are then read from
     * the resulting map, whether they came from the server or from one of the catch blocks.
     */
    protected static ResponseBean sendRequest(int timeOut, HashMap<String, String> params) {
        // This mutates the caller's map before it is copied, so the log fields become part of the
        // encoded text and stay in the caller's map afterwards.
        addLogParams(params);
        ResponseBean responseBean = new ResponseBean();
        ParamMap map = new ParamMap();
        for (String paramName : params.keySet()) {
            map.put(paramName, params.get(paramName));
        }
        // Spaces are stripped from the map's text form before encoding, so no space survives into
        // the payload, including spaces inside parameter values.
        String paramText = map.toString().replace(" ", "");
        // load the secret key on first use
        if (TextUtils.isEmpty(TApplication.secretKey)) {
            // The key file path comes from the "bydfans.keyfile" system property, with a built-in
            // fallback. On an IOException the key stays empty, the request still proceeds, and the
            // same load is retried on the next call.
            try {
                TApplication.secretKey = FileUtil.readString(System.getProperty("bydfans.keyfile", "stubs/server/api.key"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The parameter text is URL-encoded first, and CodecUtil.encode then works on that
        // ASCII-safe text with the loaded key.
        String textEncrypt = CodecUtil.encode(URLEncoder.encode(paramText), TApplication.secretKey);
        HashMap<String, String> sysMap = new HashMap<String, String>();
        sysMap.put("input", textEncrypt);
        LogUtil.debug("systembiz-----------加密后===================" + textEncrypt);
        try {
            // The timeOut argument is handed straight to HttpHelper.post, which may signal expiry
            // with the TimeoutException handled below.
            String result = new HttpHelper().post(HttpHelper.backendUrl("/router/rest"), timeOut, sysMap);// 发送请求，解析返回结果
            String decode  = CodecUtil.decode(result, TApplication.secretKey);
            LogUtil.debug("systembiz-----------解密后decode===================" + decode);
            LogUtil.debug("systembiz-----------解密后result===================" + result);
            LogUtil.debug("Api", decode);

            // The parsed reply is merged into the map that still holds the request parameters. A
            // reply key with the same name as a request key replaces it, and a reply without
            // "status" leaves that key absent.
            map.putAll(JsonUtils.parseObject(decode));
            // The cancel check runs only after a successful exchange and merge, so a cancelled
            // call still carries the server's "info" value while status and data come from the
            // exception.
            CancelUtil.checkCancelled();
        } catch (CancelUtil.CancelException cancelException) {
            map.put("status", cancelException.code);
            map.put("data", cancelException.message);
            cancelException.printStackTrace();
        } catch (IOException e) {
            map.put("status", TApplication.appContext.getString(R.string.exception_net_work_io_code));
            map.put("info", TApplication.appContext.getString(R.string.exception_net_work_io_message));
            map.put("data", TApplication.appContext.getString(R.string.exception_net_work_io_message));
            e.printStackTrace();
        } catch (TimeoutException e) {
            map.put("status", TApplication.appContext.getString(R.string.exception_net_work_time_out_code));
            map.put("info", TApplication.appContext.getString(R.string.exception_net_work_time_out_message));
            map.put("data", TApplication.appContext.getString(R.string.exception_net_work_time_out_message));
            e.printStackTrace();
        } catch (JSONException e) {
            map.put("status", TApplication.appContext.getString(R.string.exception_net_work_json_code));
            map.put("info", TApplication.appContext.getString(R.string.exception_net_work_json_message));
            map.put("data", TApplication.appContext.getString(R.string.exception_net_work_json_message));
            e.printStackTrace();
        }
        // The keys "status", "info" and "data" feed the bean's status, info and object. Callers
        // compare status with "10000" to decide whether to parse the object further.
        responseBean.setStatus(map.get("status"));
        responseBean.setInfo(map.get("info"));
        responseBean.setObject(map.get("data"));
        return responseBean;
    }

    /**
     * Adds audit fields to the outgoing map, each only when its source is non-empty. The uid, user
     * name and ticket are added only for a logged-in session.
     */
    private static void addLogParams(HashMap<String, String> params){
        if(UserSession.isLoggedIn() && !TextUtils.isEmpty(TApplication.userInfo.getUid())){
            params.put("logUid", TApplication.userInfo.getUid());
        }
        if(UserSession.isLoggedIn() && !TextUtils.isEmpty(TApplication.userInfo.getUserName())){
            params.put("logUname", TApplication.userInfo.getUserName());
        }
        if(!TextUtils.isEmpty(TApplication.ipAddress)){
            params.put("logIp", TApplication.ipAddress);
        }
        if(!TextUtils.isEmpty(Build.MODEL)){
            params.put("logMobModel", Build.MODEL);
        }
        if(!TextUtils.isEmpty(Build.VERSION.RELEASE)){
            params.put("logSysVer", Build.VERSION.RELEASE);
        }
        if(!TextUtils.isEmpty(DeviceInfo.getPhoneNumber())){
            params.put("logMobNum", DeviceInfo.getPhoneNumber());
        }
        // A user-profile area wins over TApplication.userArea whenever either the province or the
        // city is non-empty. For example, province "A" with city "B" sends "AB". The fallback is
        // used only when both are empty.
        if (!(TextUtils.isEmpty(TApplication.userInfo.getProvince()) && TextUtils.isEmpty(TApplication.userInfo.getCity()))) {
            params.put("logUserArea", TApplication.userInfo.getProvince() + TApplication.userInfo.getCity());
        } else if (!TextUtils.isEmpty(TApplication.userArea)) {
            params.put("logUserArea", TApplication.userArea);
        }
        // This replaces the logAppVer default set by buildBaseParams.
        if(!TextUtils.isEmpty(DeviceInfo.getVersionCode() + "")){
            params.put("logAppVer", DeviceInfo.getVersionName() + "");
        }
        if(UserSession.isLoggedIn() && !TextUtils.isEmpty(TApplication.userInfo.getTicket())){
            params.put("ticket", TApplication.userInfo.getTicket());
        }
        // logType is always "2". The post time uses TimeUtils.serverTimeMillis rather than the raw
        // device clock.
        params.put("logType", "2");
        params.put("logPostTime", TimeUtils.serverTimeMillis() + "");
    }

    /**
     * Skips both null and empty values, so optional filters are left out of the request instead of
     * being sent blank.
     */
    protected static void putIfNotEmpty(HashMap<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
