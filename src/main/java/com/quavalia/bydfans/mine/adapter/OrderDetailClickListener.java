/*
 * Opens the detail screen for one repair or maintenance reservation. A click picks the label array
 * that matches the order type and packs the order's fields into a Bundle, keyed partly by those
 * labels. It then sets OrderDetailActivity's static orderType and repairMode and starts the
 * activity for result with request code 58.
 */
package com.quavalia.bydfans.mine.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;
import com.quavalia.bydfans.mine.activity.serve.OrderDetailActivity;
import com.quavalia.bydfans.mine.bean.MineReservationBean;
import com.quavalia.bydfans.util.ActivityNavigator;

class OrderDetailClickListener implements View.OnClickListener {
	final ServeOrderAdapter adapter;
	final MineReservationBean order;

	OrderDetailClickListener(ServeOrderAdapter adapter, MineReservationBean order) {
		this.adapter = adapter;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		if ("1".equals(order.getReservation())) {
			// The chosen array is stored on the adapter and read at indexes 0 to 6 below, so each
			// array needs at least seven entries. Reservation "1" picks the repair keys; any other
			// value picks the maintenance keys.
			adapter.detailKeys = adapter.context.getResources().getStringArray(R.array.mine_order_repair_detail_keys);
		} else {
			adapter.detailKeys = adapter.context.getResources().getStringArray(R.array.mine_order_miantain_detail_keys);
		}

		Bundle extra = new Bundle();
		StoresBean store = new StoresBean();
		store.setName(order.getDealerName());
		// Coordinates are set only when both strings are non-empty. Double.parseDouble still
		// throws NumberFormatException on non-numeric text.
		if (!TextUtils.isEmpty(order.getLat()) && !TextUtils.isEmpty(order.getLon())) {
			store.setLatitude(Double.parseDouble(order.getLat()));
			store.setLongitude(Double.parseDouble(order.getLon()));
		}
		store.setAddress(order.getDealerAddress());
		extra.putParcelable("StoresData", store);

		extra.putString("status", order.getStatus());
		extra.putString("remark", order.getRemark());
		extra.putString("carno", order.getCarNo());
		extra.putString("dealerphone", order.getDealerPhone());
		// A mileage of "1200" is stored as "1200  公里"; an empty or null mileage is stored as it
		// is, without the unit.
		if (!TextUtils.isEmpty(order.getSteerKm())) {
			extra.putString(adapter.detailKeys[0], order.getSteerKm() + "  公里");
		} else {
			extra.putString(adapter.detailKeys[0], order.getSteerKm());
		}
		extra.putString(adapter.detailKeys[1], order.getServiceDesc());
		extra.putString(adapter.detailKeys[2], order.getDealerName());
		extra.putString(adapter.detailKeys[3], order.getServiceTime());
		extra.putString(adapter.detailKeys[4], order.getSubscribeName());
		extra.putString(adapter.detailKeys[5], order.getSubscribePhone());
		extra.putString(adapter.detailKeys[6], order.getContent());
		extra.putString("sid", order.getSid());
		// The same store is put a second time under the function_stores_data string key, besides
		// "StoresData".
		extra.putParcelable(adapter.context.getString(R.string.function_stores_data), store);
		if ("1".equals(order.getReservation())) {
			OrderDetailActivity.orderType = 1;
		} else {
			OrderDetailActivity.orderType = 2;
		}
		OrderDetailActivity.repairMode = order.getReservation();
		ActivityNavigator.startActivityForResult(adapter.context, OrderDetailActivity.class, extra, 58);
	}
}
