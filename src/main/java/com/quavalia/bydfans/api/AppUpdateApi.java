/*
 * Fetches the latest app version through ApiRequest with timeout 20000. Only on status "10000"
 * does ResponseParser turn the object into a VersionBean; any other reply is returned unchanged.
 */
package com.quavalia.bydfans.api;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.ResponseParser;
import com.quavalia.bydfans.commentbase.model.VersionBean;

import java.util.HashMap;

public class AppUpdateApi {

    public ResponseBean getLatestVersion() {
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.appinfo.UpdateAppInfoService.getLatestVersion");
        ResponseBean responseBean = ApiRequest.sendRequest(20000, params);
        if (responseBean.getStatus().equals("10000")) {
            ResponseParser.setResponseObject(responseBean, VersionBean.class);
        }
        return responseBean;
    }
}
