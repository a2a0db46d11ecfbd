/*
 * Fetches one service order by id and fills the order detail screen with it. sendRequest picks the
 * API from the activity's orderType. onSuccess swaps the reload hint for the content, builds a
 * store record and a store popup from the dealer fields, and fills a key/value list whose labels
 * come from detailKeys. onFail does the reverse and toasts the server message. All results are
 * written into fields of the owning activity.
 */
package com.quavalia.bydfans.mine.activity.serve;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.api.CarServiceApi;
import com.quavalia.bydfans.api.CarUpKeepApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.functions.stores.phone.StoreInfoPopup;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;
import com.quavalia.bydfans.mine.adapter.OrderMessageAdapter;
import com.quavalia.bydfans.mine.bean.MineKeyValueBean;
import com.quavalia.bydfans.mine.bean.MineReservationBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class OrderDetailTask extends RequestTask {
	final OrderDetailActivity activity;
	final String orderId;

	OrderDetailTask(OrderDetailActivity activity, Context context, String text, boolean hasDialog, String orderId) {
		super(context, text, hasDialog);
		this.activity = activity;
		this.orderId = orderId;


	}

	@Override
	public ResponseBean sendRequest() {
		// Order type 3 uses CarServiceApi; every other value, including unexpected ones, goes to
		// CarUpKeepApi.
		return activity.orderType == 3 ? new CarServiceApi().findServiceRecordDetail(orderId) : new CarUpKeepApi().findServiceRecordDetail(orderId);
	}

	@Override
	public void onSuccess(ResponseBean result) {
		activity.reloadText.setVisibility(View.GONE);
		activity.scrollView.setVisibility(View.VISIBLE);
		activity.commentAndMapView.setVisibility(View.VISIBLE);
		// The result object must be a MineReservationBean, or this cast throws.
		activity.orderBean = (MineReservationBean) result.getObject();
		activity.store=new StoresBean();
		activity.store.setAddress(activity.orderBean.getDealerAddress());
		activity.store.setName(activity.orderBean.getDealerName());
		// Coordinates are set only when both strings are non-empty; otherwise the store keeps its
		// default latitude and longitude. Non-numeric text makes parseDouble throw.
		if (!TextUtils.isEmpty(activity.orderBean.getLat())&&!TextUtils.isEmpty(activity.orderBean.getLon())){
			activity.store.setLatitude(Double.parseDouble(activity.orderBean.getLat()));
			activity.store.setLongitude(Double.parseDouble(activity.orderBean.getLon()));
		}
		ArrayList<MineKeyValueBean> keyValues = new ArrayList<>();
		// Labels are paired with values by index, so detailKeys must follow the order of cases 0
		// to 6; a label past index 6 gets no value, and a shorter array drops the later fields.
		for (int i = 0; i < activity.detailKeys.length; i++) {
			MineKeyValueBean keyValue = new MineKeyValueBean();
			keyValue.setKey(activity.detailKeys[i]);
			switch (i) {
				case 0:
					keyValue.setValue(activity.orderBean.getSteerKm() + "");
					break;
				case 1:
					keyValue.setValue(activity.orderBean.getServiceDesc());
					break;
				case 2:
					keyValue.setValue(activity.orderBean.getDealerName());
					break;
				case 3:
					keyValue.setValue(activity.orderBean.getServiceTime());
					break;
				case 4:
					keyValue.setValue(activity.orderBean.getSubscribeName());
					break;
				case 5:
					keyValue.setValue(activity.orderBean.getSubscribePhone());
					break;
				case 6:
					keyValue.setValue(activity.orderBean.getContent());
					break;

			}
			keyValues.add(keyValue);
		}
		// A new adapter and popup are created on each success, so a reload replaces the whole list
		// and the phone numbers.
		activity.messageList.setAdapter(new OrderMessageAdapter(activity, keyValues));
		activity.storePopup = new StoreInfoPopup(activity);
		activity.storePopup.setPhones(activity.orderBean.getDealerPhone());
		activity.carNoText.setText(activity.orderBean.getCarNo());
		// A post status of exactly "1" selects the first label; any other value, including null,
		// selects the second.
		if ("1".equals(activity.orderBean.getPostStatus())) {
			activity.commentButton.setText("查看评价");
		} else {
			activity.commentButton.setText("评价");
		}
	}

	@Override
	public void onFail(ResponseBean result) {
		// Showing the reload hint and hiding both content views means a failed reload also hides
		// detail left from an earlier success.
		activity.reloadText.setVisibility(View.VISIBLE);
		activity.scrollView.setVisibility(View.GONE);
		activity.commentAndMapView.setVisibility(View.GONE);
		ToastUtils.showToast(activity, result.getInfo());
	}

}
