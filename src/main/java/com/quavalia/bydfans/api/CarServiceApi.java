/*
 * Sends car service requests and reshapes their replies. Each public method asks
 * ApiRequest.buildBaseParams for a parameter map keyed to a fixed service name, adds its own
 * string fields, and sends the map with ApiRequest.sendRequest. It changes the returned
 * ResponseBean only when its status equals "10000". The class keeps no mutable state, so one
 * instance can be reused for many calls.
 */
package com.quavalia.bydfans.api;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.ResponseParser;
import com.quavalia.bydfans.mine.bean.MineReservationBean;
import com.quavalia.bydfans.util.JsonUtils;

import java.util.HashMap;

import org.json.JSONException;

public class CarServiceApi {

    private final String insertCarServiceUrl = "byd.car.CarServiceService.insertCarService";

    private final String findMyCarServiceListUrl = "byd.car.CarServiceService.findMyCarServiceList";

    private final String findServiceRecordDetailUrl = "byd.car.CarUpKeepService.findServiceRecordDeatil";


    /**
     * Puts all twenty-one arguments into the request under keys spelled like the parameters. A
     * null argument is stored as a null value, because HashMap allows null values. The caller gets
     * the same bean that sendRequest returned.
     */
    public  ResponseBean insertCarService(String userId, String realcarId,
            String carNo, String vinNum, String carType, String steerKm,
            String carServiceDesc, String serviceTm, String dealerId,
            String subscribeName, String subscribePhone, String status,
            String mid,String mcode,String serviceCode,String serviceid,
            String cityId, String cityName, String provinceId, String provinceName,
            String remark){
        
        // The put calls below add to this base map, and any key the base already holds is
        // overwritten by HashMap.put.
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
        // This is a request field sent to the server, and it is separate from the status read from
        // the response further down.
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

        ResponseBean response = ApiRequest.sendRequest(20000, map);
        if ("10000".equals(response.getStatus())) {
            // 获取sid
            try {
                // The payload must be a JSON string, and it is replaced by just its "sid" value.
                // On JSONException the object is cleared and the status is left unchanged.
                response.setObject(JsonUtils.parseJsonToMap((String) response.getObject()).get("sid"));
            } catch (JSONException e) {
                e.printStackTrace();
                response.setObject(null);
            }
        }
        
        return response;
    }
    
    /**
     * Fetches one record by roNo, using the CarUpKeepService detail name, so it sends the same
     * request as CarUpKeepApi.findServiceRecordDetail.
     */
    public ResponseBean findServiceRecordDetail(String roNo) {

        HashMap<String, String> map = ApiRequest.buildBaseParams(findServiceRecordDetailUrl);
        map.put("roNo", roNo);

        ResponseBean response = ApiRequest.sendRequest(20000, map);

        if ("10000".equals(response.getStatus())) {
            // ResponseParser turns the payload into a MineReservationBean in place. On any other
            // status the payload stays as received.
            ResponseParser.setResponseObject(response, MineReservationBean.class);
        }

        return response;

    }
}
