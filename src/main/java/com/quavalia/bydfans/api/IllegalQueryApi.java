/*
 * Client for the remote illegal-query and car-owner services. Each public method gets a parameter
 * map from ApiRequest.buildBaseParams with a service method name, adds its arguments, and gets the
 * result back directly from ApiRequest.sendRequest. When the returned status is "10000", the list
 * and lookup methods replace the bean's raw JSON string object with parsed beans or values; for
 * any other status the bean is returned untouched. getCityList and getCarSeries also queue the raw
 * response string on ThreadPoolHelper so it can be stored through ChatDataManager. The class keeps
 * no state between calls apart from constant method names, and methods that need the current user
 * read it from TApplication.userInfo.
 */
package com.quavalia.bydfans.api;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.VehicleBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.violation.bean.ViolationBean;
import com.quavalia.bydfans.home.functions.violation.bean.CityListBean;
import com.quavalia.bydfans.home.functions.violation.bean.CarTypeBean;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.json.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class IllegalQueryApi {
    private final String setPushMethod = "byd.illegal.BYDIllegalQueryService.setPush";
    private final String getPushSettingMethod = "byd.illegal.BYDIllegalQueryService.getPushSetting";
    /**
     * Read by getCarSeries, and the next constant by getFlushInterval; the other methods pass
     * their service names inline.
     */
    private final String getCarSeriesMethod = "byd.illegal.BYDIllegalQueryService.getCarSeries";
    private final String getFlushIntervalMethod = "byd.util.BYDUtilService.getFlushIllegalInterval";

    /**
     * Fetches the user's cars and turns the response JSON array into VehicleBean objects, each
     * with its own parsed list of CityListBean entries. vinType picks the key that fills the VIN:
     * 1 reads "vin", 2 reads "vinNum", and any other value leaves the VIN unset. Every string
     * field passes through StringUtils.nullToEmpty, unlike queryCarsByCarNo, which copies raw map
     * values.
     */
    public ResponseBean getMyCarList(String uid, int vinType) {
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.illegal.BYDIllegalQueryService.getMyCarListNew");
        params.put("user_id", uid);
        ResponseBean responseBean = ApiRequest.sendRequest(20000, params);
        // Only a "10000" status is parsed; for any other status the bean comes back with its
        // original object.
        if (responseBean.getStatus().equals("10000")) {
            try {
                ArrayList<HashMap<String, String>> listMap =
                        JsonUtils.parseArray((String) responseBean.getObject());
                ArrayList<VehicleBean> listMap2 = new ArrayList<VehicleBean>();
                for (int i = 0; i < listMap.size(); i++) {
                    VehicleBean vehicleBean = new VehicleBean();
                    vehicleBean.setRealCarId(StringUtils.nullToEmpty(listMap.get(i).get("realcarId")));
                    vehicleBean.setUserName(StringUtils.nullToEmpty(listMap.get(i).get("userName")));
                    vehicleBean.setUserId(StringUtils.nullToEmpty(listMap.get(i).get("userId")));
                    vehicleBean.setCarNo(StringUtils.nullToEmpty(listMap.get(i).get("carNo")));
                    vehicleBean.setEin(StringUtils.nullToEmpty(listMap.get(i).get("ein")));
                    if (vinType == 1){
                        vehicleBean.setVin(StringUtils.nullToEmpty(listMap.get(i).get("vin")));
                    } else if (vinType == 2) {
                        vehicleBean.setVin(StringUtils.nullToEmpty(listMap.get(i).get("vinNum")));
                    }
                    vehicleBean.setExtColor(StringUtils.nullToEmpty(listMap.get(i).get("cExtColor")));
                    vehicleBean.setRemark(StringUtils.nullToEmpty(listMap.get(i).get("remark")));
                    vehicleBean.setCanEdit(StringUtils.nullToEmpty(listMap.get(i).get("canEdit")));
                    vehicleBean.setCarSeries(StringUtils.nullToEmpty(listMap.get(i).get("carSeries")));
                    vehicleBean.setCarSeriesPic(StringUtils.nullToEmpty(listMap.get(i).get("carSeriesPic")));
                    vehicleBean.setType(StringUtils.nullToEmpty(listMap.get(i).get("type")));

                    // The "city" value is itself a JSON array string, so it is parsed again for
                    // each vehicle; a vehicle with two bound cities gets two CityListBean entries
                    // from the inner loop.
                    ArrayList<HashMap<String, String>> hashMap =
                            JsonUtils.parseArray(listMap.get(i).get("city"));
                    ArrayList<CityListBean> cityBeanArrayList = new ArrayList<CityListBean>();
                    for (int k = 0; k < hashMap.size(); k++) {
                        CityListBean cityBean = new CityListBean();
                        cityBean.setName(StringUtils.nullToEmpty(hashMap.get(k).get("name")));
                        cityBean.setApiKey(StringUtils.nullToEmpty(hashMap.get(k).get("apikey")));
                        cityBean.setNeedCap(StringUtils.nullToEmpty(hashMap.get(k).get("needcap")));
                        cityBean.setUntreated(StringUtils.nullToEmpty(hashMap.get(k).get("untreated")));
                        cityBean.setPoint(StringUtils.nullToEmpty(hashMap.get(k).get("point")));
                        cityBean.setMoney(StringUtils.nullToEmpty(hashMap.get(k).get("money")));

                        // Each city's "params" is a nested JSON object string; ecode and vcode are
                        // copied only when it has at least one key.
                        HashMap<String, String> paramsMap =
                                JsonUtils.parseObject(hashMap.get(k).get("params"));
                        if (paramsMap.size() > 0) {
                            cityBean.setEcode(StringUtils.nullToEmpty(paramsMap.get("ecode")));
                            cityBean.setVcode(StringUtils.nullToEmpty(paramsMap.get("vcode")));
                        }
                        cityBeanArrayList.add(cityBean);
                    }
                    vehicleBean.setCityList(cityBeanArrayList);


                    listMap2.add(vehicleBean);
                }
                // The object is swapped only after every vehicle has parsed, so a JSONException
                // part way through leaves the raw string in place with status still "10000", and
                // only a stack trace is printed.
                responseBean.setObject(listMap2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return responseBean;
    }

    /**
     * 根据车牌号查询车辆
     *
     * @param isLogin   登录状态
     * @param carNoCity 城市码,车牌
     * @return responseBean
     */
    public ResponseBean queryCarsByCarNo(String isLogin, String carNoCity) {
        // Calls the same service method as getMyCarList, but selects cars by login state and
        // carNoCity instead of user_id.
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.illegal.BYDIllegalQueryService.getMyCarListNew");
        params.put("isLogin", isLogin);
        params.put("carNoCity", carNoCity);
        // Passes 120000 where every other call in this class passes 20000.
        ResponseBean responseBean = ApiRequest.sendRequest(120000, params);
        if (responseBean.getStatus().equals("10000")) {
            try {
                ArrayList<HashMap<String, String>> listMap =
                        JsonUtils.parseArray((String) responseBean.getObject());
                // Vehicles and their nested "city" arrays are parsed the same way as in
                // getMyCarList.
                ArrayList<VehicleBean> listMap2 = new ArrayList<VehicleBean>();
                for (int i = 0; i < listMap.size(); i++) {
                    VehicleBean vehicleBean = new VehicleBean();
                    // Values are stored exactly as read from the map, so a missing key leaves a
                    // null field; the VIN always comes from "vin", and no exterior colour is set.
                    vehicleBean.setRealCarId(listMap.get(i).get("realcarId"));
                    vehicleBean.setUserName(listMap.get(i).get("userName"));
                    vehicleBean.setUserId(listMap.get(i).get("userId"));
                    vehicleBean.setCarNo(listMap.get(i).get("carNo"));
                    vehicleBean.setEin(listMap.get(i).get("ein"));

                    vehicleBean.setVin(listMap.get(i).get("vin"));
                    vehicleBean.setRemark(listMap.get(i).get("remark"));
                    vehicleBean.setCanEdit(listMap.get(i).get("canEdit"));
                    vehicleBean.setCarSeries(listMap.get(i).get("carSeries"));
                    vehicleBean.setCarSeriesPic(listMap.get(i).get("carSeriesPic"));
                    vehicleBean.setType(listMap.get(i).get("type"));

                    ArrayList<HashMap<String, String>> hashMap =
                            JsonUtils.parseArray(listMap.get(i).get("city"));
                    ArrayList<CityListBean> cityBeanArrayList = new ArrayList<CityListBean>();
                    for (int k = 0; k < hashMap.size(); k++) {
                        CityListBean cityBean = new CityListBean();
                        cityBean.setName(hashMap.get(k).get("name"));
                        cityBean.setApiKey(hashMap.get(k).get("apikey"));
                        cityBean.setNeedCap(hashMap.get(k).get("needcap"));
                        cityBean.setUntreated(hashMap.get(k).get("untreated"));
                        cityBean.setPoint(hashMap.get(k).get("point"));
                        cityBean.setMoney(hashMap.get(k).get("money"));

                        HashMap<String, String> paramsMap =
                                JsonUtils.parseObject(hashMap.get(k).get("params"));
                        if (paramsMap.size() > 0) {
                            cityBean.setEcode(paramsMap.get("ecode"));
                            cityBean.setVcode(paramsMap.get("vcode"));
                        }
                        cityBeanArrayList.add(cityBean);
                    }
                    vehicleBean.setCityList(cityBeanArrayList);


                    listMap2.add(vehicleBean);
                }
                responseBean.setObject(listMap2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return responseBean;
    }

    /**
     * 查询违章信息
     */
    public ResponseBean searchViolations(VehicleBean vehicleBean, String city) {
        // Queries violations for one car in one city with type "02"; the plate sent as carno comes
        // from getExtraOne, not getCarNo.
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.illegal.BYDIllegalQueryService.otherQuery");
        params.put("type", "02");
        params.put("city", city);
        params.put("carno", vehicleBean.getExtraOne());
        ResponseBean responseBean = ApiRequest.sendRequest(20000, params);
        LogUtil.debug("searchViolations==----------" + responseBean.toString());
        if (responseBean.getStatus().equals("10000")) {
            try {
                // The response is an object whose "datalist" holds the violation records and whose
                // "cityImg" goes into the bean's data field.
                HashMap<String, String> map1 = JsonUtils.parseObject((String) responseBean.getObject());
                ArrayList<HashMap<String, String>> listMap = JsonUtils.parseArray(map1.get("datalist"));
                // cityImg is kept in data while the object is replaced by the ViolationBean list,
                // so callers read both fields from the one bean.
                responseBean.setData((String) map1.get("cityImg"));
                ArrayList<ViolationBean> listMap2 = new ArrayList<ViolationBean>();
                for (int i = 0; i < listMap.size(); i++) {
                    ViolationBean cityBean2 = new ViolationBean();
                    cityBean2.setDate(listMap.get(i).get("date"));
                    cityBean2.setAddress(listMap.get(i).get("address"));
                    cityBean2.setDetail(listMap.get(i).get("detail"));
                    cityBean2.setMoney(listMap.get(i).get("money"));
                    cityBean2.setPoint(listMap.get(i).get("point"));

                    listMap2.add(cityBean2);
                }
                responseBean.setObject(listMap2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return responseBean;
    }

    /**
     * 获取城市列表
     *
     * @return responseBean
     */
    public ResponseBean getCityList() {
        // Builds a two-level tree of CityListBean entries from the "datalist" array: each
        // top-level entry holds its "subcities" as children, and every entry starts unselected.
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.illegal.BYDIllegalQueryService.cityList");
        ResponseBean responseBean = ApiRequest.sendRequest(20000, params);
        if (responseBean.getStatus().equals("10000")) {
            try {
                // The raw string is handed to CityListSaveTask before any parsing, so it is queued
                // for saving even when the parsing below throws.
                String object = (String) responseBean.getObject();
                // 在后台线程中保存城市列表原始数据
                ThreadPoolHelper.execute(new CityListSaveTask(this, object));
                HashMap<String, String> map1 = JsonUtils.parseObject(object);
                ArrayList<HashMap<String, String>> listMap1 = JsonUtils.parseArray(map1.get("datalist"));
                ArrayList<CityListBean> listMap_0 = new ArrayList<CityListBean>();

                // For each top-level entry, ecode and vcode come from its "params" object only
                // when that object has keys.
                for (int j = 0; j < listMap1.size(); j++) {
                    CityListBean cityListBean = new CityListBean();
                    cityListBean.setName(listMap1.get(j).get("name"));
                    cityListBean.setApiKey(listMap1.get(j).get("apikey"));
                    cityListBean.setNeedCap(listMap1.get(j).get("needcap"));
                    cityListBean.setSelected(false);

                    HashMap<String, String> paramsMap =
                            JsonUtils.parseObject(listMap1.get(j).get("params"));
                    if (paramsMap.size() > 0) {
                        cityListBean.setEcode(paramsMap.get("ecode"));
                        cityListBean.setVcode(paramsMap.get("vcode"));
                    }

                    // Only one level of subcities is read; any "subcities" key inside a child is
                    // not looked at.
                    ArrayList<HashMap<String, String>> listMap2 =
                            JsonUtils.parseArray(listMap1.get(j).get("subcities"));
                    ArrayList<CityListBean> listMap_1 = new ArrayList<CityListBean>();
                    for (int k = 0; k < listMap2.size(); k++) {
                        CityListBean cityListBean1 = new CityListBean();
                        cityListBean1.setSelected(false);
                        cityListBean1.setName(listMap2.get(k).get("name"));
                        cityListBean1.setApiKey(listMap2.get(k).get("apikey"));
                        cityListBean1.setNeedCap(listMap2.get(k).get("needcap"));

                        HashMap<String, String> paramsMap1 =
                                JsonUtils.parseObject(listMap2.get(k).get("params"));
                        if (paramsMap1.size() > 0) {
                            cityListBean1.setEcode(paramsMap1.get("ecode"));
                            cityListBean1.setVcode(paramsMap1.get("vcode"));
                        }
                        listMap_1.add(cityListBean1);
                    }

                    cityListBean.setSubCities(listMap_1);
                    listMap_0.add(cityListBean);
                }

                // As with the car lists, a JSONException leaves the raw string as the object and
                // the status at "10000".
                responseBean.setObject(listMap_0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return responseBean;
    }

    /**
     * 设置车辆排序
     *
     * @param order 排序数据
     * @return responseBean
     */
    public ResponseBean setOrder(String order) {
        // The order string is sent as given, and the response is returned without parsing.
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.illegal.BYDIllegalQueryService.setOrder");
        params.put("order", order);
        return ApiRequest.sendRequest(20000, params);
    }

    /**
     * 设置地区
     *
     * @return responseBean
     */
    public ResponseBean setMyCity(String user_id, String realcar_id, String city) {
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.illegal.BYDIllegalQueryService.setMyCity");
        params.put("user_id", user_id);
        params.put("realcar_id", realcar_id);
        // An empty city is sent as an empty value. Otherwise a single trailing comma is stripped:
        // "a,b," becomes "a,b", "a,b,," becomes "a,b,", and "," becomes "".
        if (!"".equals(city)) {
            // 去掉末尾的逗号
            if (city.lastIndexOf(",") == city.length() - 1)
                params.put("city", city.substring(0, city.length() - 1));
            else
                params.put("city", city);
        } else {
            params.put("city", "");
        }

        return ApiRequest.sendRequest(20000, params);
    }

    public ResponseBean updateCarNo(String realcar_id, String carNo) {
        // Calls the car-owner service rather than the illegal-query service, and names the id key
        // realCarId instead of realcar_id.
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.car.CarOwnerService.updateCarNo");
        params.put("realCarId", realcar_id);
        params.put("carNo", carNo);
        return ApiRequest.sendRequest(20000, params);
    }

    /**
     * 添加车辆信息
     *
     * @return responseBean
     */
    public ResponseBean addCarInfo(String carno, String city, String ein,
                                   String vin, String remark, String series, String type) {
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.illegal.BYDIllegalQueryService.addCarInfo");
        // The user id comes from the global TApplication.userInfo, so a user must be set before
        // this is called.
        params.put("user_id", TApplication.userInfo.getUserId());
        params.put("carno", carno);
        params.put("remark", remark);
        // Unlike setMyCity, a null or empty city leaves the key out entirely; a trailing comma is
        // stripped the same way.
        if (city != null && city.length() > 0) {
            // 去掉末尾的逗号
            if (city.lastIndexOf(",") == city.length() - 1)
                params.put("city", city.substring(0, city.length() - 1));
            else
                params.put("city", city);
        }
        params.put("ein", ein);
        params.put("vin", vin);
        params.put("series", series);
        params.put("type", type);
        return ApiRequest.sendRequest(20000, params);
    }

    /**
     * 修改车辆信息
     *
     * @return responseBean
     */
    public ResponseBean updateCarInfo(String realcar_id, String city, String carno,
                                      String ein, String vin, String remark, String series) {
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.illegal.BYDIllegalQueryService.updateCarInfo");
        params.put("realcar_id", realcar_id);
        params.put("carno", carno);
        // Null ein, vin and series are left out of the map, while carno and remark are always put,
        // even when they are null.
        if (ein != null)
            params.put("ein", ein);
        if (vin != null)
            params.put("vin", vin);
        if (series != null)
            params.put("series", series);
        params.put("remark", remark);
        if (city != null)
            params.put("type", city);

        return ApiRequest.sendRequest(20000, params);
    }

    /**
     * 删除车辆信息
     *
     * @return responseBean
     */
    public ResponseBean removeCarInfo(String realcar_id) {
        // Sends only the car id and returns the response without parsing.
        HashMap<String, String> params = ApiRequest.buildBaseParams("byd.illegal.BYDIllegalQueryService.removeCarInfo");
        params.put("realcar_id", realcar_id);
        return ApiRequest.sendRequest(20000, params);
    }

    /**
     * 获取车辆违章查询刷新间隔
     *
     * @return responseBean
     */
    public ResponseBean getFlushInterval() {
        // Fetches the refresh interval for violation queries.
        HashMap<String, String> params = ApiRequest.buildBaseParams(getFlushIntervalMethod);
        ResponseBean responseBean = ApiRequest.sendRequest(20000, params);
        if (responseBean.getStatus().equals("10000")) {
            try {
                // On success the object becomes the "interval" string taken from the response
                // object.
                HashMap<String, String> map = JsonUtils.parseObject((String) responseBean.getObject());
                responseBean.setObject(map.get("interval"));
            } catch (JSONException e) {
                // On a JSONException, status and info are replaced with the local JSON error code
                // and message from resources, so the result no longer carries the server's status.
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
     * 获取车系列表
     *
     * @return responseBean
     */
    public ResponseBean getCarSeries() {
        // Sends the current user id and turns "datalist" into CarTypeBean entries that hold a name
        // and an image URL, each passed through StringUtils.nullToEmpty.
        HashMap<String, String> param = ApiRequest.buildBaseParams(getCarSeriesMethod);
        param.put("user_id", TApplication.userInfo.getUserId());
        ResponseBean responseBean = ApiRequest.sendRequest(20000, param);

        if ("10000".equals(responseBean.getStatus())) {
            try {
                // String.valueOf yields the text "null" for a null object, where the casts in the
                // other methods would pass null on.
                String object = String.valueOf(responseBean.getObject());
                HashMap<String, String> map1 = JsonUtils.parseObject(object);
                ArrayList<HashMap<String, String>> listMap = JsonUtils.parseArray(map1.get("datalist"));

                // The raw response is queued for CarSeriesSaveTask only after this list is fully
                // built, so unlike getCityList nothing is saved when parsing fails.
                ArrayList<CarTypeBean> listMap2 = new ArrayList<CarTypeBean>();

                for (int i = 0; i < listMap.size(); i++) {
                    CarTypeBean cityBean = new CarTypeBean();

                    cityBean.setImgUrl(StringUtils.nullToEmpty(listMap.get(i).get("imgUrl")));
                    cityBean.setName(StringUtils.nullToEmpty(listMap.get(i).get("name")));
                    listMap2.add(cityBean);
                }
                // 在后台线程中保存车系列表原始数据
                ThreadPoolHelper.execute(new CarSeriesSaveTask(this, object));
                responseBean.setObject(listMap2);

            } catch (JSONException e) {
                // JSON failures replace status and info with local resource strings, unlike the
                // car-list methods, which only print the trace.
                responseBean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                responseBean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
        return responseBean;
    }
}
