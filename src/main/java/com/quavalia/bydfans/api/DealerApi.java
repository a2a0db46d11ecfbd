/*
 * Wraps the dealer-related backend methods. Each public method starts from
 * ApiRequest.buildBaseParams with one of the method-name fields below, adds its arguments plus
 * values from TApplication.userInfo, and sends them through ApiRequest.sendRequest with timeout
 * 20000. Only replies with status "10000" are post-processed: list and detail calls parse the JSON
 * object into StoresBean, StoreBean or CommentBean values and store them back in the same
 * ResponseBean. The favorite and transpond calls return the reply as received. A local JSON
 * failure replaces status and info with the local JSON error strings, so callers checking for
 * "10000" treat it as a failure.
 */
package com.quavalia.bydfans.api;

import android.text.TextUtils;
import android.util.Log;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.ResponseParser;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.stores.bean.CommentBean;
import com.quavalia.bydfans.home.functions.stores.bean.StoreBean;
import com.quavalia.bydfans.home.functions.violation.bean.CarTypeBean;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.util.DistanceUtil;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.StoresComparator;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.json.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

/**
 * Dealer Api (经销商相关)
 */
public class DealerApi {
    /**
     * Backend method names passed to buildBaseParams. queryDealerList and queryDealerListByArea
     * both use queryDealerListByConMethod and differ only in the parameters they send and the
     * fields they read back.
     */
    private final String queryDealerListByConMethod = "byd.dealer.DealerService.queryDealerListBycon";//查询经销商
    private final String findDealerMechanicListMethod = "byd.dealer.DealerService.findDealerMechanicList";//查询技师列表
    private final String queryDealerInfoListMethod = "byd.dealer.DealerService.queryDealerInfoList";//经销商信息
    private final String insertDealerPostMethod = "byd.dealer.DealerPostService.insertDealerPost";//发表评论
    private final String queryDealerPostByPageMethod = "byd.dealer.DealerPostService.queryDealerPostByPage";//评论列表
    private final String findOneDealerMethod = "byd.dealer.DealerService.findOneDealer";//经销商详情
    private final String addDealerFavoritesMethod = "byd.dealer.DealerService.addDealerFavorites";//添加关注
    private final String deleteDealerFavoritesMethod = "byd.dealer.DealerService.deleteDealerFavorites";//取消关注
    private final String findDealerFavoritesListMethod = "byd.dealer.DealerService.findDealerFavoritesList";//查询经销商关注列表
    private final String addDealerTranspondMethod = "byd.dealer.DealerService.addDealerTranspond";//转介绍

    /**
     * Sends the user's stored coordinates, optional province and city filters, paging values and
     * the fixed ordering flags isOrder and order set to "1". accessType goes out under the key
     * "Favorites" and model under "type". On success, every entry of the reply's "datalist" array
     * becomes a StoresBean, and the sorted list replaces the raw object.
     */
    public ResponseBean queryDealerList(String searchName, String provinceID, String cityID, String pageNum, String active, String accessType, String model,
                                        String numPerPage) {
        HashMap<String, String> params = ApiRequest.buildBaseParams(queryDealerListByConMethod);
        params.put("longitude", String.valueOf(TApplication.userInfo.getLongitude()));
        params.put("latitude", String.valueOf(TApplication.userInfo.getLatitude()));
        // "-1" means no filter, and the key is then left out entirely. For example, provinceID
        // "-1" with cityID "12" sends only city_id.
        if (!"-1".equals(provinceID)) {
            params.put("province_id", provinceID);
        }

        if (!"-1".equals(cityID)) {
            params.put("city_id", cityID);
        }
        params.put("searchName", searchName);
        params.put("isOrder", "1");
        params.put("order", "1");
        params.put("pageNum",pageNum);
        params.put("numPerPage", numPerPage);
        params.put("userId", TApplication.userInfo.getUserId());
        params.put("active", active);
        params.put("Favorites", accessType);
        params.put("type", model);
        Log.i("paladin", params.toString());
        ResponseBean responseBean = ApiRequest.sendRequest(20000, params);
        if ("10000".equals(responseBean.getStatus())) {
            LogUtil.debug("=========getObject============>>>>>>>" +  responseBean.getObject());
            try {
                // The success object is JSON text. It is parsed into a string map, and its
                // "datalist" value is parsed again as an array of string maps, one per dealer.
                HashMap<String, String> stringHashMap = JsonUtils.parseObject(String.valueOf(responseBean.getObject()));
                ArrayList<HashMap<String,String>> dataList = JsonUtils.parseArray(stringHashMap.get("datalist"));
                ArrayList<StoresBean> storesBeans = new ArrayList<StoresBean>();
                for (int i = 0; i < dataList.size(); i ++) {
                    StoresBean storesBean = new StoresBean();
                    HashMap<String,String> map = dataList.get(i);
                    storesBean.setName(StringUtils.nullToEmpty(map.get("c_jxs_name")));
                    storesBean.setAddress(StringUtils.nullToEmpty(map.get("c_jxs_address")));
                    storesBean.setTelephone(StringUtils.nullToEmpty(map.get("c_jxs_telphone")));
                    storesBean.setPozide(StringUtils.nullToEmpty(map.get("c_pozide")));
                    storesBean.setProvinceId(StringUtils.nullToEmpty(map.get("n_province_id")));
                    storesBean.setCityId(StringUtils.nullToEmpty(map.get("n_city_id")));
                    // Coordinates pass through StringUtils.emptyToZero before Double.valueOf.
                    // Distance is then computed from the user's latitude and longitude to the
                    // store's, with latitude first for both points.
                    storesBean.setLongitude(Double.valueOf(StringUtils.emptyToZero(map.get("c_lon"))));
                    storesBean.setLatitude(Double.valueOf(StringUtils.emptyToZero(map.get("c_lat"))));
                    storesBean.setDistance(DistanceUtil.getDistance(TApplication.userInfo.getLatitude(),TApplication.userInfo.getLongitude(),storesBean.getLatitude(),storesBean.getLongitude()));
                    storesBean.setActive(StringUtils.emptyToZero(map.get("c_is_active")));
                    storesBean.setFavorites(StringUtils.emptyToZero(map.get("Favorites")));
                    storesBean.setFix(StringUtils.nullToEmpty(map.get("c_fix")));
                    storesBean.setCode(StringUtils.nullToEmpty(map.get("c_jxs_code")));
                    // The server grade is inverted onto the app's scale. An empty grade or "0"
                    // becomes "1"; any other value v becomes 6 - v, so "2" gives "5" and "5" gives
                    // "1".
                    if (!TextUtils.isEmpty(StringUtils.nullToEmpty(map.get("c_grade")))) {
                        if ("0".equals(StringUtils.nullToEmpty(map.get("c_grade")))) {
                            storesBean.setGrade("1");
                        } else {
                            storesBean.setGrade((6 - Integer.parseInt(StringUtils.nullToEmpty(map.get("c_grade")))) + "");
                        }
                    } else {
                        storesBean.setGrade("1");
                    }
                    storesBean.setProvinceName(StringUtils.nullToEmpty(map.get("provinceName")));
                    storesBean.setCityName(StringUtils.nullToEmpty(map.get("cityName")));
                    storesBean.setDealerId(StringUtils.nullToEmpty(map.get("n_jxs_id")));
                    storesBeans.add(storesBean);
                }
                // Sorting happens after all beans are built, so the final order comes from
                // StoresComparator rather than from the server.
                Collections.sort(storesBeans, new StoresComparator());
                responseBean.setObject(storesBeans);
                // Paging totals travel separately from the list: label holds totalNum and flag
                // holds totalPage, both attached as the bean's data.
                MineDefaultValueBean mineDefaultValueBean = new MineDefaultValueBean();
                mineDefaultValueBean.setLabel(stringHashMap.get("totalNum"));
                mineDefaultValueBean.setFlag(stringHashMap.get("totalPage"));
                responseBean.setData(mineDefaultValueBean);
            } catch (JSONException e) {
                responseBean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                responseBean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }


        return responseBean;
    }

    /***
     * 관심 상점 받기
     */
    public ResponseBean queryDealerFavoritesList( String accessType, String pageNum, String numPerPage) {
        // Lists the current user's favorite dealers. accessType is sent as "type", with no area or
        // search filters. The results are not sorted and carry no paging totals, unlike
        // queryDealerList.
        HashMap<String,String> params = ApiRequest.buildBaseParams(findDealerFavoritesListMethod);
        params.put("longitude", String.valueOf(TApplication.userInfo.getLongitude()));
        params.put("latitude", String.valueOf(TApplication.userInfo.getLatitude()));
        params.put("pageNum", pageNum);
        params.put("numPerPage", numPerPage);
        params.put("userId", TApplication.userInfo.getUserId());
        params.put("type", accessType);
        ResponseBean responseBean = ApiRequest.sendRequest(20000, params);
        if ("10000".equals(responseBean.getStatus())) {
            try {
                HashMap<String, String> stringHashMap = JsonUtils.parseObject(String.valueOf(responseBean.getObject()));
                ArrayList<HashMap<String, String>> dataList = JsonUtils.parseArray(stringHashMap.get("datalist"));
                ArrayList<StoresBean> storesBeans = new ArrayList<StoresBean>();
                for (int i = 0; i < dataList.size(); i++) {
                    StoresBean storesBean = new StoresBean();
                    HashMap<String, String> map = dataList.get(i);
                    storesBean.setName(StringUtils.nullToEmpty(map.get("c_jxs_name")));
                    storesBean.setAddress(StringUtils.nullToEmpty(map.get("c_jxs_address")));
                    storesBean.setTelephone(StringUtils.nullToEmpty(map.get("c_jxs_telphone")));
                    storesBean.setLongitude(Double.valueOf(StringUtils.emptyToZero(map.get("c_lon"))));
                    storesBean.setLatitude(Double.valueOf(StringUtils.emptyToZero(map.get("c_lat"))));
                    storesBean.setDistance(DistanceUtil.getDistance(TApplication.userInfo.getLatitude(), TApplication.userInfo.getLongitude(), storesBean.getLatitude(), storesBean.getLongitude()));
                    storesBean.setActive(StringUtils.emptyToZero(map.get("c_is_active")));
                    // Every entry of this list is already a favorite, so the flag is fixed at "1"
                    // instead of being read from the reply.
                    storesBean.setFavorites("1");
                    storesBean.setCode(StringUtils.nullToEmpty(map.get("c_jxs_code")));
                    // Here the grade comes from the key "grade", not "c_grade", but it goes
                    // through the same inversion: empty or "0" becomes "1", otherwise 6 minus the
                    // value.
                    if (!TextUtils.isEmpty(StringUtils.nullToEmpty(map.get("grade")))) {
                        if ("0".equals(StringUtils.nullToEmpty(map.get("grade")))) {
                            storesBean.setGrade("1");
                        } else {
                            storesBean.setGrade((6 - Integer.parseInt(StringUtils.nullToEmpty(map.get("grade")))) + "");
                        }
                    } else {
                        storesBean.setGrade("1");
                    }
                    storesBean.setDealerId(StringUtils.nullToEmpty(map.get("n_jxs_id")));
                    storesBeans.add(storesBean);
                }
                responseBean.setObject(storesBeans);
            } catch (JSONException e) {
                responseBean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                responseBean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }


        }
        return  responseBean;
    }

    /***
     * get a list of store(查询经销商列表)
     */
    public ResponseBean queryDealerListByArea(String provinceID,String cityID,String searchCode, String pageNum) {
        // Uses the same backend method as queryDealerList, but with page size fixed at "20", type
        // "0" and no userId, active, isOrder or Favorites fields. Each bean fills fewer fields,
        // with no grade, active, favorite, city id or dealer id, and the list keeps server order.
        HashMap<String,String> params = ApiRequest.buildBaseParams(queryDealerListByConMethod);
        params.put("longitude", String.valueOf(TApplication.userInfo.getLongitude()));
        params.put("latitude", String.valueOf(TApplication.userInfo.getLatitude()));
        LogUtil.debug("==========userInfoBean====>>>>" +  String.valueOf(TApplication.userInfo.getLongitude()));
        LogUtil.debug("=========userInfoBean=====>>>>" +  String.valueOf(TApplication.userInfo.getLatitude()));
        // Same "-1" convention as queryDealerList: that value leaves the province or city filter
        // out of the request.
        if (!"-1".equals(provinceID)) {
            params.put("province_id", provinceID);
        }

        if (!"-1".equals(cityID)) {
            params.put("city_id", cityID);
        }
        // searchCode is sent only when non-empty, whereas queryDealerList always sends searchName.
        if (!TextUtils.isEmpty(searchCode)) {
            params.put("searchCode", searchCode);
        }
        params.put("pageNum",pageNum);
        params.put("order", "1");
        params.put("numPerPage", "20");
        params.put("type", "0");
        ResponseBean responseBean = ApiRequest.sendRequest(20000, params);
        if ("10000".equals(responseBean.getStatus())) {
            LogUtil.debug("=========getObject============>>>>>>>" +  responseBean.getObject());
            try {
                HashMap<String, String> stringHashMap = JsonUtils.parseObject(String.valueOf(responseBean.getObject()));
                ArrayList<HashMap<String,String>> dataList = JsonUtils.parseArray(stringHashMap.get("datalist"));
                ArrayList<StoresBean> storesBeans = new ArrayList<StoresBean>();
                for (int i = 0; i < dataList.size(); i ++) {
                    StoresBean storesBean = new StoresBean();
                    HashMap<String,String> map = dataList.get(i);
                    storesBean.setName(StringUtils.nullToEmpty(map.get("c_jxs_name")));
                    storesBean.setAddress(StringUtils.nullToEmpty(map.get("c_jxs_address")));
                    storesBean.setTelephone(StringUtils.nullToEmpty(map.get("c_jxs_telphone")));
                    storesBean.setPozide(StringUtils.nullToEmpty(map.get("c_pozide")));
                    storesBean.setProvinceId(StringUtils.nullToEmpty(map.get("n_province_id")));
                    storesBean.setLongitude(Double.valueOf(StringUtils.emptyToZero(map.get("c_lon"))));
                    storesBean.setLatitude(Double.valueOf(StringUtils.emptyToZero(map.get("c_lat"))));
                    storesBean.setDistance(DistanceUtil.getDistance(TApplication.userInfo.getLatitude(), TApplication.userInfo.getLongitude(), storesBean.getLatitude(), storesBean.getLongitude()));
                    storesBean.setFix(StringUtils.nullToEmpty(map.get("c_fix")));
                    storesBean.setCode(StringUtils.nullToEmpty(map.get("c_jxs_code")));
                    storesBeans.add(storesBean);
                }
                responseBean.setObject(storesBeans);
            } catch (JSONException e) {
                responseBean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                responseBean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }


        }
        return  responseBean;
    }

    /***
     * get dealer mechanic list
     */
    public ResponseBean queryDealerMechanicList(String dealerCode, int page) {
        // The page number goes out as text under the key "type". A successful object is handed to
        // ResponseParser to become a list of StoreBean, not the StoresBean used by the dealer
        // lists.
        HashMap<String,String> params = ApiRequest.buildBaseParams(findDealerMechanicListMethod);
        params.put("dealerCode",dealerCode);
        params.put("type",page + "");
        ResponseBean responseBean = ApiRequest.sendRequest(20000, params);
        if ("10000".equals(responseBean.getStatus())) {
            ResponseParser.setResponseObjectList(responseBean,StoreBean.class);
        }
        return responseBean;
    }

    /***
     * get dealer posts
     */
    public ResponseBean queryDealerPostList(String dealerId, String cartype, int pageNow, String pageSize) {
        // Sends the dealer id as "did", the car type as "type", and pageNow and pageSize for
        // paging. On success, totalNum becomes the bean's data and avg its extra, and the object
        // is then converted into a CommentBean list.
        HashMap<String,String> params = ApiRequest.buildBaseParams(queryDealerPostByPageMethod);
        params.put("did",dealerId);
        params.put("type",cartype);
        params.put("pageNow",pageNow + "");
        params.put("pageSize",pageSize);
        ResponseBean responseBean = ApiRequest.sendRequest(20000, params);
        if ("10000".equals(responseBean.getStatus())) {
            try {
                HashMap<String, String> stringHashMap = JsonUtils.parseObject(String.valueOf(responseBean.getObject()));
                responseBean.setData(stringHashMap.get("totalNum"));
                responseBean.setExtra(stringHashMap.get("avg"));
            } catch (JSONException e) {
                responseBean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                responseBean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }

            // This conversion sits after the try block, so it also runs when parsing failed and
            // status already holds the local JSON error code.
            ResponseParser.setResponseObjectList(responseBean,CommentBean.class);
        }
        return responseBean;
    }

    /***
     * get a detail of store
     */
    public ResponseBean getDealerDetail(String dealerId, String longitude, String latitude) {
        // longitude and latitude come from the caller and are sent to the server, but the distance
        // stored on the bean is computed from TApplication.userInfo's coordinates instead.
        HashMap<String,String> params = ApiRequest.buildBaseParams(findOneDealerMethod);
        params.put("dealerId",dealerId);
        params.put("longitude",longitude);

        params.put("latitude",latitude);
        params.put("userId", TApplication.userInfo.getUserId());
        ResponseBean responseBean = ApiRequest.sendRequest(20000, params);
        LogUtil.debug("=========getObject============>>>>>>>" +  responseBean.getObject());
        if ("10000".equals(responseBean.getStatus())) {
            try {
                // Unlike the list calls, the success object here is a single dealer record, so
                // fields are read straight from its top-level map.
                HashMap<String, String> stringHashMap = JsonUtils.parseObject(String.valueOf(responseBean.getObject()));
                StoresBean storesBeans = new StoresBean();
                HashMap<String,String> map = stringHashMap;
                storesBeans.setName(StringUtils.nullToEmpty(map.get("c_jxs_name")));
                storesBeans.setAddress(StringUtils.nullToEmpty(map.get("c_jxs_address")));
                storesBeans.setTelephone(StringUtils.nullToEmpty(map.get("c_jxs_telphone")));
                storesBeans.setPozide(StringUtils.nullToEmpty(map.get("c_pozide")));
                // The detail reply names the area ids "provinceId" and "cityId", while list
                // replies use "n_province_id" and "n_city_id".
                storesBeans.setProvinceId(StringUtils.nullToEmpty(map.get("provinceId")));
                storesBeans.setCityId(StringUtils.nullToEmpty(map.get("cityId")));
                storesBeans.setLongitude(Double.valueOf(StringUtils.emptyToZero(map.get("c_lon"))));
                storesBeans.setLatitude(Double.valueOf(StringUtils.emptyToZero(map.get("c_lat"))));
                storesBeans.setDistance(DistanceUtil.getDistance(TApplication.userInfo.getLatitude(),TApplication.userInfo.getLongitude(),storesBeans.getLatitude(),storesBeans.getLongitude()));
                storesBeans.setActive(StringUtils.emptyToZero(map.get("c_is_active")));
                storesBeans.setFavorites(StringUtils.emptyToZero(map.get("Favorites")));
                storesBeans.setFix(StringUtils.nullToEmpty(map.get("c_fix")));
                storesBeans.setCode(StringUtils.nullToEmpty(map.get("c_jxs_code")));
                // The same inversion as the list calls, using the key "grade": an empty grade or
                // "0" becomes "1", otherwise 6 minus the value, so "4" becomes "2".
                if (!TextUtils.isEmpty(StringUtils.nullToEmpty(map.get("grade")))) {
                    if ("0".equals(StringUtils.nullToEmpty(map.get("grade")))) {
                        storesBeans.setGrade("1");
                    } else {
                        storesBeans.setGrade((6 - Integer.parseInt(StringUtils.nullToEmpty(map.get("grade")))) + "");
                    }
                } else {
                    storesBeans.setGrade("1");
                }
                storesBeans.setProvinceName(StringUtils.nullToEmpty(map.get("provinceName")));
                storesBeans.setCityName(StringUtils.nullToEmpty(map.get("cityName")));
                storesBeans.setIntroduction(StringUtils.nullToEmpty(map.get("c_jxs_introduction")));
                storesBeans.setShortName(StringUtils.nullToEmpty(map.get("c_jxs_short_name")));
                storesBeans.setType(StringUtils.nullToEmpty(map.get("n_type")));
                storesBeans.setImageUrl(StringUtils.nullToEmpty(map.get("c_jxs_image")));
                storesBeans.setDealerId(StringUtils.nullToEmpty(map.get("n_jxs_id")));
                // fid is stored without nullToEmpty, so it stays null when the reply lacks it,
                // unlike the other text fields.
                storesBeans.setFid(map.get("fid"));
                // carTypes is a nested JSON object. Each key becomes a CarTypeBean id and its
                // value becomes the name, with a null name stored as "". For example, {"3":"X"}
                // yields one bean with id "3" and name "X". When carTypes is empty, the bean's car
                // type list is not set.
                if (!TextUtils.isEmpty(stringHashMap.get("carTypes"))) {
                    HashMap<String, String> carTypeHashMap = JsonUtils.parseObject(stringHashMap.get("carTypes"));
                    Iterator<Map.Entry<String, String>> iterator = carTypeHashMap.entrySet().iterator();
                    ArrayList<CarTypeBean> carTypeBeanList = new ArrayList<CarTypeBean>();
                    while (iterator.hasNext()) {
                        CarTypeBean carTypeBean = new CarTypeBean();
                        Map.Entry<String,String> stringEntry = iterator.next();
                        carTypeBean.setId(stringEntry.getKey());
                        carTypeBean.setName(stringEntry.getValue() == null ? "" : stringEntry.getValue());
                        carTypeBeanList.add(carTypeBean);
                    }
                    storesBeans.setCarTypes(carTypeBeanList);
                }

                responseBean.setObject(storesBeans);
            } catch (JSONException e) {
                responseBean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                responseBean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }


        }
        return responseBean;
    }

    /***
     * add a store to favorites
     */

    public ResponseBean addDealerFavorite(String dealerId, String type) {
        // Sends the current userId with the dealer id and type. The reply is returned as received,
        // so callers check its status themselves.
        HashMap<String, String> params = ApiRequest.buildBaseParams(addDealerFavoritesMethod);
        params.put("userId", TApplication.userInfo.getUserId());
        params.put("type", type);
        params.put("dealerId", dealerId);
        return ApiRequest.sendRequest(20000, params);
    }
    /***
     * delete a favorite of store
     */
    public ResponseBean deleteDealerFavorite(String favoriteId) {
        // Removal is keyed by the favorite record's id, not the dealer id, and no userId is sent.
        HashMap<String, String> params = ApiRequest.buildBaseParams(deleteDealerFavoritesMethod);
        params.put("favoriteId", favoriteId);
        return ApiRequest.sendRequest(20000, params);
    }

    /***
     * Add a dealer to transponding
     * @param dealerId
     * @param type
     * @return
     */

    public ResponseBean addDealerTranspond(String dealerId, String type, String transDesc) {
        // Sends the current userId, dealer, type and the caller's description text. The reply is
        // returned without any parsing.
        HashMap<String, String> params = ApiRequest.buildBaseParams(addDealerTranspondMethod);
        params.put("userId", TApplication.userInfo.getUserId());
        params.put("dealerId", dealerId);
        params.put("type", type);
        params.put("transDesc", transDesc);
        return ApiRequest.sendRequest(20000, params);
    }

}
