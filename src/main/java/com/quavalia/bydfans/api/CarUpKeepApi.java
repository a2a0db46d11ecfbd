/*
 * Sends the CarUpKeepService insert and detail requests, mirroring CarServiceApi field for field.
 * Only the insert service name differs between the two classes. Both methods follow the same path:
 * a base map from ApiRequest.buildBaseParams, added fields, then ApiRequest.sendRequest with the
 * argument 20000. The reply is post-processed only when its status is "10000", and the instance
 * holds only constant service names.
 */
package com.quavalia.bydfans.api;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.ResponseParser;
import com.quavalia.bydfans.mine.bean.MineReservationBean;
import com.quavalia.bydfans.util.JsonUtils;

import java.util.HashMap;

import org.json.JSONException;

public class CarUpKeepApi {

    private final String insertCarServiceUrl = "byd.car.CarUpKeepService.insertCarService";

    private final String findServiceRecordDetailUrl = "byd.car.CarUpKeepService.findServiceRecordDeatil";

    /**
     * Sends the same twenty-one keys as CarServiceApi.insertCarService, so the two stay
     * interchangeable apart from the target service. Any key added here will not reach the other
     * class.
     */
    public  ResponseBean insertCarService(String userId, String realcarId,
            String carNo, String vinNum, String carType, String steerKm,
            String carServiceDesc, String serviceTm, String dealerId,
            String subscribeName, String subscribePhone, String status,
            String mid,String mcode,String serviceCode,String serviceid,
            String cityId, String cityName, String provinceId, String provinceName,
            String remark){
        // Keys put below overwrite base entries of the same name, so a field called like a base
        // parameter would replace it.
        HashMap<String, String> map = ApiRequest.buildBaseParams(insertCarServiceUrl);
        map.put("userId", userId);
        map.put("realcarId", realcarId);
        map.put("carNo", carNo);
        map.put("vinNum", vinNum);
        map.put("carType", carType);
        map.put("steerKm", steerKm);
        map.put("carServiceDesc", carServiceDesc);
        map.put("serviceTm", serviceTm);
        map.put("dealerId", dealerId);
        map.put("subscribeName", subscribeName);
        map.put("subscribePhone", subscribePhone);
        map.put("status", status);
        map.put("mid", mid);
        map.put("mcode", mcode);
        map.put("serviceCode", serviceCode);
        map.put("serviceid", serviceid);

        map.put("cityId", cityId);
        map.put("cityName", cityName);
        map.put("provinceId", provinceId);
        map.put("provinceName", provinceName);
        map.put("remark", remark);

        // This call alone sets the status, info and object. The code after it only rewrites the
        // object.
        ResponseBean response = ApiRequest.sendRequest(20000, map);
        if ("10000".equals(response.getStatus())) {
            // 获取sid
            try {
                // The cast requires a String payload. On success the object becomes only the "sid"
                // value. If parsing fails, the object is cleared and the status still reads
                // "10000".
                response.setObject(JsonUtils.parseJsonToMap((String) response.getObject()).get("sid"));
            } catch (JSONException e) {
                e.printStackTrace();
                response.setObject(null);
            }
        }
        
        return response;
    }
    
    /**
     * Builds a one-field request holding roNo. The reply object is converted only when the status
     * matches.
     */
    public ResponseBean findServiceRecordDetail(String roNo) {

        HashMap<String, String> map = ApiRequest.buildBaseParams(findServiceRecordDetailUrl);
        map.put("roNo", roNo);

        ResponseBean response = ApiRequest.sendRequest(20000, map);

        if ("10000".equals(response.getStatus())) {
            // Replaces the raw payload with a parsed MineReservationBean. Other statuses leave the
            // payload untouched for the caller to inspect.
            ResponseParser.setResponseObject(response, MineReservationBean.class);
        }

        return response;

    }

}
