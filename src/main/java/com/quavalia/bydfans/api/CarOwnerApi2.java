package com.quavalia.bydfans.api;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.winwin.bean.CarInfoBean;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.json.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class CarOwnerApi2 {

	private final String queryCarRepairListMethod = "byd.car.CarOwnerService.queryCarRepairList";// 查询车主认证车辆维修保养记录
	private final String queryRepairKeepListMethod = "byd.car.CarOwnerService.queryRepairKeepList";// 查询当前车辆维修保养信息
	private final String queryCarRepairsMethod = "byd.car.CarOwnerService.queryCarRepairs";// 车主认证时候查询当前车辆维修记录
	private final String queryCarInfoByvinMethod = "byd.car.CarOwnerService.queryCarInfoByvin";// 车主认证时查询车辆维修信息
	private final String queryRepairDetailsMethod = "byd.car.CarOwnerService.queryRepairDetails";// 查询车主认证时候当前车辆维修保养信息详情
	private final String carOwnerAuthenticationAllMethod = "byd.car.CarOwnerService.carOwnerAuthenticationAll";// 车主认证

	public ResponseBean getCarList() {
		HashMap<String, String> params = ApiRequest.buildBaseParams("byd.car.CarOwnerService.queryCarListByUserId");
		params.put("userId", TApplication.userInfo.getUserId());
		ResponseBean bean = ApiRequest.sendRequest(20000, params);
		if ("10000".equals(bean.getStatus())) {
			ArrayList<CarInfoBean> list = new ArrayList<CarInfoBean>();
			try {
				HashMap<String, String> bean2 = JsonUtils
						.parseObject(String.valueOf(bean.getObject()));
				if (bean2.get("bydCarList") == null) {
					bean.setObject(list);
				} else {
					ArrayList<HashMap<String, String>> bean3 = JsonUtils
							.parseArray(bean2.get("bydCarList"));
					for (int i = 0; i < bean3.size(); i++) {
						CarInfoBean carInfoBean = new CarInfoBean();
						carInfoBean.setReserveTwo(StringUtils.nullToEmpty(bean3
								.get(i).get("nRealcarId")));
						carInfoBean.setType(StringUtils.nullToEmpty(bean3.get(i)
								.get("cCarType")));
						carInfoBean.setColor(StringUtils.nullToEmpty(bean3
								.get(i).get("cExtColor")));
						carInfoBean.setVin(StringUtils.nullToEmpty(bean3.get(i)
								.get("cVinNum")));
						carInfoBean.setSeries(StringUtils.nullToEmpty(bean3
								.get(i).get("cCarSeries")));
						carInfoBean.setDate(StringUtils.nullToEmpty(bean3.get(i)
								.get("tProductTm")));
						carInfoBean.setCarNum(StringUtils.nullToEmpty(bean3
								.get(i).get("cPlateNumber")));
						carInfoBean.setReserveOne(StringUtils.nullToEmpty(bean3
								.get(i).get("cCarPhoto")));
						list.add(carInfoBean);
					}
					bean.setObject(list);
				}
			} catch (JSONException e) {
				bean.setStatus(TApplication.appContext
						.getString(R.string.exception_local_json_code));
				bean.setInfo(TApplication.appContext
						.getString(R.string.exception_local_json_message));
				e.printStackTrace();
			}
		}
		return bean;
	}

}
