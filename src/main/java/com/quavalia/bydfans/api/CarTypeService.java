/*
 * Wraps the car showroom and dealer requests. Each method fills base parameters from
 * ApiRequest.buildBaseParams with a server method name, adds its own keys and sends them with
 * ApiRequest.sendRequest(20000, ...). Only when the returned status equals "10000" does it replace
 * the response object with parsed beans; any other status comes back untouched, so callers check
 * the status before using the object. getCarTypeList also caches the raw list through
 * ChatDataManager, and queryDealers reads the stored user location and login state to shape both
 * the request and each dealer's distance.
 */
package com.quavalia.bydfans.api;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.ResponseParser;
import com.quavalia.bydfans.home.functions.showrooms.model.ConfigGroup;
import com.quavalia.bydfans.home.functions.showrooms.model.ShowRoomConfig;
import com.quavalia.bydfans.home.functions.showrooms.model.ShowRoomGroup;
import com.quavalia.bydfans.home.functions.showrooms.model.SubTypeInfo;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.DistanceUtil;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;
import com.quavalia.json.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 车型服务
 */
public class CarTypeService {

    /**
     * Shared by getCarTypeList and searchCarTypes; the two differ only in the extra words and
     * search keys and in the bean type parsed.
     */
    private final String findCarTypeListMethod = "byd.car.CarTypeShowService.findCarTypeList";

    /**
     * Server method name sent by getCarConfigs.
     */
    private final String findCarConfigListMethod = "byd.car.CarTypeShowService.findCarConfigList";

    /**
     * 获取车型列表
     *
     * @return
     */
    public ResponseBean getCarTypeList() {
        HashMap<String, String> infoMap = ApiRequest.buildBaseParams(findCarTypeListMethod);
        infoMap.put("key", "1.0");
        ResponseBean ret = ApiRequest.sendRequest(20000, infoMap);
        if ("10000".equals(ret.getStatus())) {
            // The raw response string is cached under field_home_show_room_car_type before
            // ResponseParser is given the bean, so the cache holds the text exactly as sendRequest
            // returned it.
            ChatDataManager.putCache((String) ret.getObject(), "field_home_show_room_car_type");
            ResponseParser.setResponseObjectList(ret, ShowRoomGroup.class);
        }
        return ret;
    }

    /**
     * 搜索车型
     *
     * @param words
     * @return
     */
    public ResponseBean searchCarTypes(String words){
        HashMap<String, String> infoMap = ApiRequest.buildBaseParams(findCarTypeListMethod);
        infoMap.put("key", "1.0");
        // This is the same server method as getCarTypeList; the words and search="1" keys select
        // the search variant. Its result is parsed into SubTypeInfo items and, unlike the full
        // list, is not cached.
        infoMap.put("words", words);
        infoMap.put("search", "1");
        ResponseBean ret = ApiRequest.sendRequest(20000, infoMap);
        if ("10000".equals(ret.getStatus())) {
            ResponseParser.setResponseObjectList(ret, SubTypeInfo.class);
        }
        return ret;
    }

    /**
     * 获取配置
     *
     * @param tyid
     * @return
     */
    public ResponseBean getCarConfigs(String tyid) {
        HashMap<String, String> infoMap = ApiRequest.buildBaseParams(findCarConfigListMethod);
        // The car type id is sent under the key tid; getCarImages uses the same key against the
        // image list method.
        infoMap.put("tid", tyid);
        ResponseBean ret = ApiRequest.sendRequest(20000, infoMap);
        if ("10000".equals(ret.getStatus())) {
            ResponseParser.setResponseObjectList(ret, ConfigGroup.class);
        }
        return ret;
    }

    /**
     * 获取图片
     *
     * @param tyid
     * @return
     */
    public ResponseBean getCarImages(String tyid) {
        HashMap<String, String> infoMap = ApiRequest.buildBaseParams("byd.car.CarTypeShowService.findCarImgList");
        infoMap.put("tid", tyid);
        ResponseBean ret = ApiRequest.sendRequest(20000, infoMap);
        if ("10000".equals(ret.getStatus())) {
            ResponseParser.setResponseObjectList(ret, ShowRoomConfig.class);
        }
        return ret;
    }

    /**
     * 根据条件查询经销商
     *
     * @param province
     * @param city
     * @param cartype
     * @return
     */
    public ResponseBean queryDealers(String province, String city, String cartype, String page, String order) {
        HashMap<String, String> baseParams = ApiRequest.buildBaseParams("byd.dealer.DealerService.queryDealerListBycon");
        // Coordinates are sent only when both are positive. A stored longitude of -74.0 with
        // latitude 40.7 omits them here, while the distance step below, which tests for any
        // nonzero value, still computes locally.
        if (TApplication.userInfo.getLongitude() > 0 && TApplication.userInfo.getLatitude() > 0) {
            baseParams.put("longitude", String.valueOf(TApplication.userInfo.getLongitude()));
            baseParams.put("latitude", String.valueOf(TApplication.userInfo.getLatitude()));
        }
        if (UserSession.isLoggedIn()) {
            baseParams.put("userId", TApplication.userInfo.getUserId());
        }
        // "-1" means no filter: with province "-1" and city "3" only city_id is added to the
        // request.
        if (!"-1".equals(province)) {
            baseParams.put("province_id", province);
        }
        if (!"-1".equals(city)) {
            baseParams.put("city_id", city);
        }
        baseParams.put("carType", cartype);
        baseParams.put("pageNum", page);
        // Page size is fixed at 20; page and order go through unchanged as strings.
        baseParams.put("numPerPage", "20");
        baseParams.put("order", order);
        ResponseBean ret = ApiRequest.sendRequest(20000, baseParams);
        if ("10000".equals(ret.getStatus())) {
            try {
                // The datalist array inside the object is parsed into string maps, one per dealer,
                // and each becomes a StoresBean. Missing text fields become empty strings, and
                // numeric fields go through emptyToZero before Double.valueOf.
                ArrayList<HashMap<String, String>> list = JsonUtils.parseArray(
                        JsonUtils.parseObject(String.valueOf(ret.getObject())).get("datalist"));
                ArrayList<StoresBean> data = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    StoresBean bean = new StoresBean();
                    HashMap<String, String> map = list.get(i);
                    bean.setName(StringUtils.nullToEmpty(map.get("c_jxs_name")));// 经销商名称
                    bean.setAddress(StringUtils.nullToEmpty(map.get("c_jxs_address")));// 经销商地址
                    bean.setTelephone(StringUtils.nullToEmpty(map.get("c_jxs_telphone")));// 经销商电话
                    bean.setPozide(StringUtils.nullToEmpty(map.get("c_pozide")));//Pozide
                    bean.setProvinceId(StringUtils.nullToEmpty(map.get("n_province_id")));//省的ID
                    bean.setLongitude(Double.valueOf(StringUtils.emptyToZero(map.get("c_lon"))));//经度
                    bean.setLatitude(Double.valueOf(StringUtils.emptyToZero(map.get("c_lat"))));//纬度
                    // This server "location" value is kept unless a local distance computed
                    // below overwrites it.
                    bean.setDistance(Double.valueOf(StringUtils.emptyToZero(map.get("location"))));//位置服务

                    // 计算距离
                    // The distance is computed from the user's stored coordinates only when they
                    // are not both zero (location unknown).
                    if (TApplication.userInfo.getLatitude() != 0 || TApplication.userInfo.getLongitude() != 0) {
                        double distance = DistanceUtil.getDistance(
                                TApplication.userInfo.getLatitude(),
                                TApplication.userInfo.getLongitude(),
                                bean.getLatitude(),
                                bean.getLongitude());
                        bean.setDistance(distance);
                    }
                    bean.setServiceTag(StringUtils.nullToEmpty(map.get("c_fix")));//服务经销商标签
                    bean.setDealerId(StringUtils.nullToEmpty(map.get("n_jxs_id")));
                    data.add(bean);
                }
                // The object is replaced only after every entry converts. When a JSONException
                // stops the loop, the object stays the raw string and only status and info change.
                ret.setObject(data);
            } catch (JSONException e) {
                // Status and info are overwritten with local string resources, so callers see the
                // local JSON error code instead of "10000".
                ret.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                ret.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return ret;
    }

}
