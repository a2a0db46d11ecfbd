/*
 * Wraps the SMS and image verification-code calls, the SMS code check, and the lookup of the user
 * bound to a mobile number. Each method builds a base parameter map and sends it through
 * ApiRequest.sendRequest. The parsing methods replace the raw JSON string object with parsed data
 * only when the status is "10000". On a JSONException they overwrite status and info with local
 * error strings from resources.
 */
package com.quavalia.bydfans.api;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.json.JsonUtils;

import java.util.HashMap;

import org.json.JSONException;

public class UserCheckApi {
    /**
     * Sends the same number as both telephone and logMobNum; on success the object becomes the
     * "check_code" string from the response.
     */
    public ResponseBean sendCheckCode(String telephone) {
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.util.BYDUtilService.sendCheckCode");
        params.put("telephone", telephone);
        params.put("logMobNum", telephone);
        ResponseBean responseBean = ApiRequest.sendRequest(20000, params);
        if (responseBean.getStatus().equals("10000")) {
            try {
                HashMap<String, String> map = JsonUtils.parseObject((String) responseBean.getObject());
                responseBean.setObject(map.get("check_code"));
            } catch (JSONException e) {
                responseBean.setStatus(
                        TApplication.appContext.getString(R.string.exception_local_json_code));
                responseBean.setInfo(
                        TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return responseBean;
    }

    /**
     * Returns the response unparsed; the uid is read from the global TApplication.userInfo, so a
     * user must be set first.
     */
    public ResponseBean checkSmsCode(String mobile, String smsCode) {
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.user.UCenterRUserService.checkSmsCode");
        params.put("mobile", mobile);
        params.put("smsCode", smsCode);
        params.put("uid", TApplication.userInfo.getUid());
        return ApiRequest.sendRequest(20000, params);
    }

    /**
     * 获取验证码图片
     *
     * @return responseBean
     */
    public ResponseBean getCheckCodeImg() {
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.util.BYDUtilService.getCheckCodeImg");
        ResponseBean responseBean = ApiRequest.sendRequest(20000, params);
        if (responseBean.getStatus().equals("10000")) {
            try {
                // On success the object becomes the whole parsed map rather than one field, so
                // callers pick the keys they need.
                responseBean.setObject(JsonUtils.parseObject((String) responseBean.getObject()));
            } catch (JSONException e) {
                responseBean.setStatus(
                        TApplication.appContext.getString(R.string.exception_local_json_code));
                responseBean.setInfo(
                        TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return responseBean;
    }

    /**
     * 查询手机号绑定的用户
     *
     * @param mobile 手机号
     * @return responseBean
     */
    public ResponseBean findBindUser(String mobile) {
        // Parses the same way as getCheckCodeImg: on success the object becomes the full response
        // map.
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.user.UCenterRUserService.findbindUser");
        params.put("mobile", mobile);
        ResponseBean responseBean = ApiRequest.sendRequest(20000, params);
        if (responseBean.getStatus().equals("10000")) {
            try {
                responseBean.setObject(JsonUtils.parseObject((String) responseBean.getObject()));
            } catch (JSONException e) {
                responseBean.setStatus(
                        TApplication.appContext.getString(R.string.exception_local_json_code));
                responseBean.setInfo(
                        TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return responseBean;
    }
}
