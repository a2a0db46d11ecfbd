/*
 * Submits a maintenance booking built from CarMaintainActivity's form and selections, then opens
 * its order detail. sendRequest reads distance, demand, phone, remarks and name from the activity,
 * falls back to defaultPhone for an empty phone, adds the optional mechanic and counselor, and
 * calls insertCarService with car, store and city data. onSuccess rereads the fields into a Bundle
 * keyed partly by mine_order_miantain_detail_keys, sets OrderDetailActivity.orderType to 2, starts
 * that screen and finishes the booking screen. onFail shows the response's info text as a toast.
 */
package com.quavalia.bydfans.home.functions.repair.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.CarUpKeepApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.mine.activity.serve.OrderDetailActivity;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ToastUtils;

class MaintainOrderRequestTask extends RequestTask {
	final CarMaintainActivity activity;
	
	MaintainOrderRequestTask(CarMaintainActivity activity,
			Context mContext, String message, boolean notBlock) {
		super(mContext, message, notBlock);
		this.activity = activity;
	}

	@Override
	public ResponseBean sendRequest() {
		// distanceIndex must be a valid index into distanceNumbers, or the array access throws.
		String distance = activity.distanceNumbers[activity.distanceIndex];
		String desc = activity.demandEdit.getText().toString().trim();
		String phone = activity.phoneEdit.getText().toString().trim();
		String remark = activity.remarksEdit.getText().toString().trim();
		String username = activity.nameEdit.getText().toString().trim();
		// When no mechanic or counselor was chosen, these fields stay empty strings in the
		// request.
		String mechanicPhone = "";
		String mechanicName = "";
		String counselorPhone = "";
		String counselorName = "";
		if (TextUtils.isEmpty(phone)) {
			phone = activity.defaultPhone;
		}
		if (activity.repairer != null) {
			mechanicName = activity.repairer.getMechanicName();
			mechanicPhone = activity.repairer.getMechanicPhone();
		}
		if (activity.counselor != null) {
			counselorPhone = activity.counselor.getMechanicPhone();
			counselorName = activity.counselor.getMechanicName();
		}
		CarUpKeepApi service = new CarUpKeepApi();
		// car, store and city must be non-null here, since their getters are called without
		// checks.
		ResponseBean response = service
				.insertCarService(TApplication.userInfo.getUserId(),
						activity.car.getReserveTwo(), activity.car.getCarNum(),
						activity.car.getVin(), activity.car.getSeries(),
						distance,
						desc, activity.appointmentTime, activity.store.getDealerCode(), username,
						phone, "", mechanicName, mechanicPhone, counselorPhone,
						counselorName, activity.city.getCityId(), activity.city.getCityName(), activity.city.getProvinceId(), activity.city.getProvinceName(), remark);
		return response;
	}

	@Override
	public void onSuccess(ResponseBean responseBean) {
		// Values are read again from the views instead of being carried over from sendRequest, so
		// they reflect the form as it is when the request completes.
		String phone = activity.phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			phone = activity.defaultPhone;
		}
		String username = activity.nameEdit.getText().toString().trim();
		String distance = activity.distanceNumbers[activity.distanceIndex];
		String desc = activity.demandEdit.getText().toString().trim();
		String remark = activity.remarksEdit.getText().toString().trim();
		String mechanicName = "";
		String counselor = "";
		if (activity.repairer != null) {
			mechanicName = activity.repairer.getMechanicName();
		}
		if (activity.counselor != null) {
			counselor = activity.counselor.getMechanicName();
		}
		// keys must hold at least seven entries. Indexes 0 to 6 receive distance, description,
		// store name, time, masked name, masked phone and remark.
		String keys[] = activity.getResources().getStringArray(R.array.mine_order_miantain_detail_keys);
		Bundle bundle = new Bundle();
		bundle.putParcelable(
				activity.getString(R.string.function_stores_data), activity.store);
		bundle.putString("status", "0");
		bundle.putString("carno", activity.car.getCarNum());
		bundle.putString("dealerphone", activity.store.getPhone());
		// A non-empty distance gets a kilometre suffix, e.g. "5000" becomes "5000  公里"; an empty
		// one is stored unchanged.
		if (!TextUtils.isEmpty(distance)) {
			bundle.putString(keys[0], distance+ "  公里");
		}else{
			bundle.putString(keys[0], distance);
		}
		bundle.putString(keys[1], desc);
		bundle.putString(keys[2], activity.store.getDealerName());
		bundle.putString(keys[3], activity.appointmentTime);
		// The name and phone go into the bundle only in the masked form produced by
		// StringUtils.maskString.
		bundle.putString(keys[4], StringUtils.maskString(username, 1, 0, 1));
		bundle.putString(keys[5], StringUtils.maskString(phone, 3, 4, 4));
		bundle.putString(keys[6], remark);
		// The response object is cast to String and stored under sid; any other type would throw
		// ClassCastException here.
		bundle.putString("sid",(String) responseBean.getObject());
		bundle.putParcelable(activity.getString(R.string.function_stores_data),activity.store);
		// The static order type is set before the detail screen is started.
		OrderDetailActivity.orderType = 2;
		ActivityNavigator.startActivity(activity,
				OrderDetailActivity.class, bundle);
		// Finishing removes the booking form from the back stack, so back from the detail screen
		// skips it.
		activity.finish();
	}

	@Override
	public void onFail(ResponseBean responseBean) {
		ToastUtils.showToast(activity, responseBean.getInfo());
	}
}
