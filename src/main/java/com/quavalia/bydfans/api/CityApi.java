/*
 * Loads city data from the CityService and turns the JSON replies into CityGroupBean and CityBean
 * objects. loadCityList fetches every province with its cities and hands the raw JSON to a
 * CityCacheTask on ThreadPoolHelper. getCityByName and getCityByNameOrDefault resolve a single
 * city name into one CityBean. Every method replaces the response object only when the status is
 * "10000". A JSONException rewrites the status and info with local error strings from the app
 * resources.
 */
package com.quavalia.bydfans.api;

import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.home.bean.CityGroupBean;
import com.quavalia.bydfans.util.LocationHelper;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ThreadPoolHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class CityApi {

    private final String findCityLinkProInfoUrl = "byd.city.CityService.findCityLinkProInfo";

    private final String findCityProInfoUrl = "byd.city.CityService.findCityProInfo";

    /**
     * Returns the response with its object set to a list of CityGroupBean, one per element of
     * "datalist", in server order.
     */
    public ResponseBean loadCityList() {

        HashMap<String, String> map = ApiRequest.buildBaseParams(findCityLinkProInfoUrl);
        ResponseBean response = ApiRequest.sendRequest(20000, map);

        if ("10000".equals(response.getStatus())) {

            try {

                // String.valueOf turns a null payload into the text "null". The raw string is
                // queued for caching before parsing, so it is saved even if parsing below throws.
                String s = String.valueOf(response.getObject());

                // cache city data
                ThreadPoolHelper.execute(new CityCacheTask(this, s));

                // Each element of "datalist" is a province map whose "citys" value is itself a
                // JSON array string, parsed again in the inner loop.
                ArrayList<HashMap<String, String>> temp = com.quavalia.json.JsonUtils
                        .parseArray(com.quavalia.json.JsonUtils.parseObject(s).get("datalist"));

                ArrayList<CityGroupBean> targetData = new ArrayList<CityGroupBean>();
                for (int j = 0; j < temp.size(); j++) {
                    CityGroupBean group = new CityGroupBean();

                    HashMap<String, String> tempCityGroup = temp.get(j);

                    // Values pass through StringUtils.nullToEmpty before being stored, so beans
                    // never receive the raw map lookup.
                    group.setName(StringUtils.nullToEmpty(tempCityGroup.get("c_province_name")));
                    group.setCode(StringUtils.nullToEmpty(tempCityGroup.get("n_province_id")));

                    ArrayList<HashMap<String, String>> cities = com.quavalia.json.JsonUtils
                            .parseArray(tempCityGroup.get("citys"));

                    ArrayList<CityBean> groupCities = new ArrayList<CityBean>();
                    for (int m = 0; m < cities.size(); m++) {
                        CityBean child = new CityBean();
                        HashMap<String, String> tempCity = cities.get(m);
                        child.setCityName(StringUtils.nullToEmpty(tempCity.get("c_city_name")));
                        child.setCityId(StringUtils.nullToEmpty(tempCity.get("n_city_id")));
                        child.setProvinceId(StringUtils.nullToEmpty(tempCity.get("n_province_id")));
                        // Each city takes its province name from the enclosing group rather than
                        // from its own map, so all cities in a group share one name.
                        child.setProvinceName(group.getName());

                        groupCities.add(child);
                    }

                    group.setCities(groupCities);

                    targetData.add(group);
                }

                // The object is replaced only after every group parses. A failure midway leaves
                // the raw payload as the object.
                response.setObject(targetData);

            } catch (JSONException e) {
                // The status is overwritten with a local code, so callers testing for "10000"
                // treat a parse failure like a server error.
                response.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                response.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }

        }

        return response;

    }

    /**
     * Asks the server for one city by name and, on status "10000", replaces the payload with a
     * single CityBean.
     */
    public ResponseBean getCityByName(String cityName) {

        HashMap<String, String> map = ApiRequest.buildBaseParams(findCityProInfoUrl);
        // The "key" value "1.0" is sent with each single-city lookup here and in
        // getCityByNameOrDefault.
        map.put("key", "1.0");
        map.put("city_name", cityName);

        ResponseBean response = ApiRequest.sendRequest(20000, map);

        if ("10000".equals(response.getStatus())) {
            try {
                String s = String.valueOf(response.getObject());

                HashMap<String, String> temp = com.quavalia.json.JsonUtils.parseObject(s);
                CityBean city = new CityBean();

                // Fields are read from the top-level object, unlike loadCityList, which reads them
                // from nested arrays.
                city.setCityId(StringUtils.nullToEmpty(temp.get("n_city_id")));
                city.setProvinceId(StringUtils.nullToEmpty(temp.get("n_province_id")));
                city.setCityName(StringUtils.nullToEmpty(temp.get("c_city_name")));
                city.setProvinceName(StringUtils.nullToEmpty(temp.get("c_province_name")));

                response.setObject(city);
            } catch (JSONException e) {
                response.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                response.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }

        }

        return response;

    }
    
    /**
     * Works like getCityByName but first checks the input. An empty or null name gets a new
     * ResponseBean with the local JSON error code as its status, and no request is sent.
     */
    public ResponseBean getCityByNameOrDefault(String cityName) {

        HashMap<String, String> map = ApiRequest.buildBaseParams(findCityProInfoUrl);
        map.put("key", "1.0");
        ResponseBean response = null;
        if (TextUtils.isEmpty(cityName)) {
            response = new ResponseBean();
            response.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
        } else {
            // When LocationHelper.isMunicipality accepts the name, the lookup uses
            // TApplication.cityName instead, so the caller's string is not sent.
            if (LocationHelper.isMunicipality(cityName)) {
                cityName = TApplication.cityName;
            }
            map.put("city_name", cityName);
            response = ApiRequest.sendRequest(20000, map);    
            // Parsing and error handling match getCityByName step for step.
            if ("10000".equals(response.getStatus())) {
                try {
                    String s = String.valueOf(response.getObject());

                    HashMap<String, String> temp = com.quavalia.json.JsonUtils.parseObject(s);
                    CityBean city = new CityBean();

                    city.setCityId(StringUtils.nullToEmpty(temp.get("n_city_id")));
                    city.setProvinceId(StringUtils.nullToEmpty(temp.get("n_province_id")));
                    city.setCityName(StringUtils.nullToEmpty(temp.get("c_city_name")));
                    city.setProvinceName(StringUtils.nullToEmpty(temp.get("c_province_name")));

                    response.setObject(city);
                } catch (JSONException e) {
                    response.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
                    response.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
                    e.printStackTrace();
                }

            }
        }

        // The response is never null, because both branches assign a bean.
        return response;

    }

}
