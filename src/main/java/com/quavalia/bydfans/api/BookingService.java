/*
 * Wraps the car-booking and dealer endpoints. Each method fills a parameter map from
 * ApiRequest.buildBaseParams, using a service method name held in a final field, sends it with
 * ApiRequest.sendRequest and returns the ResponseBean. On a "10000" status, car types, provinces
 * with cities, and stores are built by hand from JsonUtils maps, while dealer posts go through
 * ResponseParser. In the hand-built cases, a JSON failure overwrites status and info with local
 * resource strings. getStoreList uses the user's position from TApplication.userInfo to compute
 * each store's distance before sorting with StoresComparator. getCarTypeList caches its raw
 * response through CarAppointmentTask once parsing succeeds.
 */
package com.quavalia.bydfans.api;

import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.ResponseParser;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.bean.CityBean;
import com.quavalia.bydfans.home.bean.CityGroupBean;
import com.quavalia.bydfans.home.functions.violation.bean.CarTypeBean;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;
import com.quavalia.bydfans.mine.bean.MineCommentBean;
import com.quavalia.bydfans.util.DistanceUtil;
import com.quavalia.bydfans.util.StoresComparator;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.json.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 购车预约
 */
public class BookingService {

	/**
	 * 获取车系列表
	 */
	private final String carListMethod = "byd.booking.BookingService.carList";
	public ResponseBean getCarTypeList() {
		HashMap<String, String> param = ApiRequest.buildBaseParams(carListMethod);
		// The constant key "1.0" is sent with every car list request.
		param.put("key", "1.0");
		ResponseBean bean = ApiRequest.sendRequest(20000, param);
		if ("10000".equals(bean.getStatus())) {
			try {
				String data = String.valueOf(bean.getObject());
				// 先解析数据到车型列表中，
				HashMap<String, String> carContainerMap = JsonUtils.parseObject(data);
				// datalist must be a JSON array of objects with carid, img and carname; a missing
				// field goes through StringUtils.nullToEmpty instead of causing the car to be
				// skipped.
				ArrayList<HashMap<String, String>> carBeans = JsonUtils.parseArray(carContainerMap.get("datalist"));
				ArrayList<CarTypeBean> carTypeBeans = new ArrayList<CarTypeBean>();
				CarTypeBean carType = null;
				for (int k = 0; k < carBeans.size(); k++) {
					carType = new CarTypeBean();
					carType.setCarId(StringUtils.nullToEmpty(carBeans.get(k).get("carid")));
					carType.setImg(StringUtils.nullToEmpty(carBeans.get(k).get("img")));
					carType.setCarName(StringUtils.nullToEmpty(carBeans.get(k).get("carname")));
					carTypeBeans.add(carType);
				}
				
				// 启动线程存储请求后的原始数据
				ThreadPoolHelper.execute(new CarAppointmentTask(this, data));
				// 车型数据对象
				bean.setObject(carTypeBeans);

			} catch (JSONException e) {
				bean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
				bean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
				e.printStackTrace();
			}
		}
		return bean;
	}

	/**
	 * 获取地区列表
	 */
	private final String queryProvinceListMethod = "byd.booking.BookingService.queryProvinceList";
	private final String cityListField = "cityList";
	public ResponseBean getProvinceList(String carId) {
		HashMap<String, String> param = ApiRequest.buildBaseParams(queryProvinceListMethod);
		param.put("carid", carId);
		ResponseBean bean = ApiRequest.sendRequest(20000, param);

		if ("10000".equals(bean.getStatus())) {
			try {
				String data = String.valueOf(bean.getObject());

				HashMap<String, String> sourceMap = JsonUtils.parseObject(data);
				ArrayList<HashMap<String, String>> groupCities = JsonUtils.parseArray(sourceMap.get("datalist"));
				ArrayList<CityGroupBean> list = new ArrayList<CityGroupBean>();
				for (int i = 0; i < groupCities.size(); i++) {
					CityGroupBean group = new CityGroupBean();
					HashMap<String, String> groupContainerMap = groupCities.get(i);
					// c_province_name must be present, since contains is called on it directly.
					// Suffixes are stripped in turn (省, then 市, then 自治区) with replace, which
					// removes every occurrence, not only a trailing one: 广东省 becomes 广东, 北京市
					// becomes 北京 and 内蒙古自治区 becomes 内蒙古.
					String provinceName = groupContainerMap.get("c_province_name");
					if(provinceName.contains("省")) {
						provinceName = provinceName.replace("省", "");
					}
					if(provinceName.contains("市")) {
						provinceName = provinceName.replace("市", "");
					}
					if(provinceName.contains("自治区")) {
						provinceName = provinceName.replace("自治区", "");
					}
					group.setName(StringUtils.nullToEmpty(provinceName));
					group.setCode(StringUtils.nullToEmpty(groupContainerMap.get("n_province_id")));
					ArrayList<HashMap<String, String>> cityBeans = JsonUtils.parseArray(groupContainerMap.get("citys"));
					ArrayList<CityBean> childList = new ArrayList<CityBean>();
					for (int k = 0; k < cityBeans.size(); k++) {
						CityBean childMember = new CityBean();
						HashMap<String, String> cityContainerMap = cityBeans.get(k);
						//删除地级！
						if(cityContainerMap.get("c_city_name").contains("市")) {
							childMember.setName(StringUtils.nullToEmpty(cityContainerMap.get("c_city_name").replace("市", "")));
						}
						else {
							
							childMember.setName(StringUtils.nullToEmpty(cityContainerMap.get("c_city_name")));
						}
						childMember.setId(StringUtils.nullToEmpty(cityContainerMap.get("n_city_id")));
						childMember.setProvinceId(StringUtils.nullToEmpty(cityContainerMap.get("n_province_id")));
						// Cities receive the stripped provinceName, the same string used for their
						// group's name.
						childMember.setProvinceName(provinceName);
						childList.add(childMember);
					}
					group.setCities(childList);
					list.add(group);
				}
				bean.setObject(list);
			} catch (JSONException e) {
				bean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
				bean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
				e.printStackTrace();
			}
		}
		return bean;
	}

	/**
	 * 获取店铺列表
	 */
	private final String querySellListMethod = "byd.booking.BookingService.querySellList";
	public ResponseBean getStoreList(String carId, String provinceId, String cityId) {
		HashMap<String, String> param = ApiRequest.buildBaseParams(querySellListMethod);
		param.put("carid", carId);
		param.put("provinceid", provinceId);
		param.put("cityid", cityId);
		
		// Both user coordinates are sent via String.valueOf and are reused below to compute each
		// store's distance.
		param.put("longitude", String.valueOf(TApplication.userInfo.getLongitude()));
		param.put("latitude", String.valueOf(TApplication.userInfo.getLatitude()));

		ResponseBean bean = ApiRequest.sendRequest(20000, param);
		if ("10000".equals(bean.getStatus())) {
			try {
				String data = String.valueOf(bean.getObject());
				HashMap<String, String> sourceMap = JsonUtils.parseObject(data);
				ArrayList<HashMap<String, String>> storeBeans = JsonUtils.parseArray(sourceMap.get("datalist"));
				ArrayList<StoresBean> storeList = new ArrayList<StoresBean>();
				StoresBean store = null;
				for (int s = 0; s < storeBeans.size(); s++) {
					store = new StoresBean();
					HashMap<String, String> store_map = storeBeans.get(s);
					store.setName(StringUtils.nullToEmpty(store_map.get("c_jxs_name")));
					store.setAddress(StringUtils.nullToEmpty(store_map.get("c_jxs_address")));
					store.setTelephone(StringUtils.nullToEmpty(store_map.get("c_jxs_telphone")));
					store.setPozide(StringUtils.nullToEmpty(store_map.get("c_pozide")));
					store.setProvinceId(StringUtils.nullToEmpty(store_map.get("n_province_id")));
					store.setCityId(StringUtils.nullToEmpty(store_map.get("n_city_id")));
					// Coordinates are parsed with Double.valueOf after StringUtils.emptyToZero; a
					// value that is not a number throws NumberFormatException, which the
					// JSONException handler does not catch.
					store.setLongitude(Double.valueOf(StringUtils.emptyToZero(store_map.get("c_lon"))).doubleValue());
					store.setLatitude(Double.valueOf(StringUtils.emptyToZero(store_map.get("c_lat"))).doubleValue());
					// getDistance takes the user's latitude and longitude first and the store's
					// second, so the store coordinates must be set on the bean before this call.
					store.setDistance(DistanceUtil.getDistance(TApplication.userInfo.getLatitude(), TApplication.userInfo.getLongitude(),
							store.getLatitude(), store.getLongitude()));
					store.setIsActive(StringUtils.emptyToZero(store_map.get("c_is_active")));
					store.setFavorites(StringUtils.emptyToZero(store_map.get("Favorites")));
					// 添加是否维修标记
					store.setFix(StringUtils.nullToEmpty(store_map.get("c_fix")));
					// 赋值商家ID
					store.setDealerId(StringUtils.nullToEmpty(store_map.get("n_jxs_id")));
					// c_grade is turned around: "2" gives 6 - 2 = "4" and "5" gives "1", while
					// "0", an empty grade and a missing grade all give "1"; a grade that is not an
					// integer makes Integer.parseInt throw NumberFormatException.
					if(!TextUtils.isEmpty(StringUtils.nullToEmpty(store_map.get("c_grade")))) {
					String cGrage = StringUtils.nullToEmpty(store_map.get("c_grade"));
					
					if("0".equals(cGrage)) {
						store.setGrade("1");
					}
					else {
						
						store.setGrade(""+(6-Integer.parseInt(cGrage)));
					}}
					else {
						store.setGrade("1");
					}
					// 添加商家编号
					store.setDealerCode(StringUtils.nullToEmpty(store_map.get("c_jxs_code")));
					storeList.add(store);
				}
				// 排序
				Collections.sort(storeList, new StoresComparator());
				// 店铺数据对象
				bean.setObject(storeList);
			} catch (JSONException e) {
				bean.setStatus(TApplication.appContext.getString(R.string.exception_local_json_code));
				bean.setInfo(TApplication.appContext.getString(R.string.exception_local_json_message));
				e.printStackTrace();
			}
		}
		return bean;
	}

	/**
	 * 提交预约信息
	 */
	private final String bookingMethod = "byd.booking.BookingService.booking";
	private final String cellInfoField = "cellInfo";
	public ResponseBean submitBooking(String carId, String provId, String cityId, String shangjiaId, String date,
			String name, String phone) {
		HashMap<String, String> param = ApiRequest.buildBaseParams(bookingMethod);
		// uid is added only when UserSession reports a login, so the request is still built for a
		// guest, just without uid.
		if (UserSession.isLoggedIn()) {
			param.put("uid", TApplication.userInfo.getUid());
		}
		param.put("carid", carId);
		param.put("provid", provId);
		param.put("cityid", cityId);
		param.put("shangjiaid", shangjiaId);
		param.put("date", date);
		param.put("name", name);
		param.put("phone", phone);
		// Every booking carries the same constant source value.
		param.put("source", "difenhuiApp");

		return ApiRequest.sendRequest(20000, param);
	}
	
	/**
	 * 插入车辆维修申请
	 * @param carType 车型
	 * @param serviceTm 服务时间
	 * @param cityId 城市ID
	 * @param cityName 城市名
	 * @param provinceId 省ID
	 * @param provinceName 省名
	 * @param dealerId 经销商id
	 * @param subscribeName 预约人
	 * @param subscribePhone 电话
	 */
	private final String insertCarServiceMethod = "byd.car.CarTestDriverService.insertCarService";
	public ResponseBean submitCarService(String carType, String serviceTm, String cityId, String cityName, String provinceId,
			String provinceName, String dealerId, String subscribeName, String subscribePhone, String mid) {
		HashMap<String, String> param = ApiRequest.buildBaseParams(insertCarServiceMethod);
		// uid depends on login, but userId below is read from TApplication.userInfo on every call,
		// so userInfo must exist even for a guest.
		if (UserSession.isLoggedIn()) {
			param.put("uid", TApplication.userInfo.getUid());
		}
		param.put("userId", TApplication.userInfo.getUserId());
		param.put("carType", carType);
		param.put("serviceTm", serviceTm);
		param.put("cityId", cityId);
		param.put("cityName", cityName);
		param.put("provinceId", provinceId);
		param.put("provinceName", provinceName);
		param.put("dealerId", dealerId);
		param.put("subscribeName", subscribeName);
		param.put("subscribePhone", subscribePhone);
		param.put("mid", mid);

		return ApiRequest.sendRequest(20000, param);
	}
	
	/**
	 * 根据订单号查询出店评价
	 * @param orderId 订单号
	 */
	private final String queryDealerPostInfoMethod = "byd.dealer.DealerPostService.queryDealerPostInfo";
	public ResponseBean getDealerPostInfo(String orderId) {
		HashMap<String, String> param = ApiRequest.buildBaseParams(queryDealerPostInfoMethod);
		param.put("uid", TApplication.userInfo.getUid());
		param.put("orderId", orderId); 
		
		ResponseBean bean = ApiRequest.sendRequest(20000, param);
		if ("10000".equals(bean.getStatus())) {
			// 解析成功后返回数据模型
			ResponseParser.setResponseObject(bean, MineCommentBean.class);
		}
		return bean;
	}

	/**
	 * 我发表的出店评价列表
	 * @param pageNow 当前页码
	 * @param pageSize 每页条数
	 */
	private final String queryMyDealerPostByPageMethod = "byd.dealer.DealerPostService.queryMyDealerPostByPage";
	public ResponseBean getMyDealerPosts(String pageNow, String pageSize) {
		HashMap<String, String> param = ApiRequest.buildBaseParams(queryMyDealerPostByPageMethod);
		param.put("uid", TApplication.userInfo.getUid());
		// Paging here uses the pageNow and pageSize keys rather than the pageNum and numPerPage
		// pair used by ActivityService.
		param.put("pageNow", pageNow); 
		param.put("pageSize", pageSize); 

		ResponseBean bean = ApiRequest.sendRequest(20000, param);
		if ("10000".equals(bean.getStatus())) {
			// 解析成功后返回数据模型
			ResponseParser.setResponseObjectList(bean, MineCommentBean.class);
		}
		return bean;
	}

	private final String myAppraiseByPageMethod = "byd.tipask.BydAskQuestionService.myAppraiseByPage";
}
