/*
 * Binds reservation rows: dealer, time, contact, source badge, type label, status and icon.
 * orderType 1 is for test-drive rows and orderType 2 for repair or maintenance rows. In mode 1,
 * pending orders get a cancel button, and its dialog chain ends in cancelOrder. For orderType 2,
 * tapping a row opens the detail screen.
 */
package com.quavalia.bydfans.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ItemAdapter;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.mine.bean.MineReservationBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;

import java.util.List;

public class ServeOrderAdapter extends ItemAdapter<MineReservationBean> {
	private final int mode;
	private final int orderType;
	/**
	 * Written and then read by OrderDetailClickListener on each row tap; bindView never uses it.
	 */
	String[] detailKeys;

	public ServeOrderAdapter(Context context, List<MineReservationBean> items, int orderType, int mode) {
		super(context, items, R.layout.item_mine_serve_order);
		this.mode = mode;
		this.orderType = orderType;
	}

	@Override
	public void bindView(ViewHolder helper, MineReservationBean item) {
		helper.setText(R.id.txt_order_store, item.getDealerName()).setText(R.id.txt_order_time, item.getServiceTime())
				.setText(R.id.txt_order_name, item.getSubscribeName())
				.setText(R.id.txt_order_phoneNum, item.getSubscribePhone());
		helper.setVisibilityMode(R.id.img_isorder_by, 1);
		// fromType "1" and "2" pick the two badge images, and any other value hides the badge with
		// mode 3. Mode 1 is set first so that a reused row hidden earlier shows again.
		if ("1".equals(item.getFromType())) {
			helper.setImageResource(R.id.img_isorder_by, R.drawable.record_repair_list_by_app);
		} else if ("2".equals(item.getFromType())) {
			helper.setImageResource(R.id.img_isorder_by, R.drawable.record_repair_list_by_pc);
		} else {
			helper.setVisibilityMode(R.id.img_isorder_by, 3);
		}

		// 标注维修保养 1维修 0保养
		if ("0".equals(item.getReservation())) {
			helper.setText(R.id.txt_type, "保养");
		} else if ("1".equals(item.getReservation())) {
			helper.setText(R.id.txt_type, "维修");
		} else {
			helper.setText(R.id.txt_type, "");
		}

		// This overrides the reservation label set above, so orderType 1 rows always show 试驾.
		if (orderType == 1) {
			helper.setText(R.id.txt_type, "试驾");
		}

		// Every row first hides the cancel button and clears its listener, so a reused view never
		// keeps another order's cancel action. Only statuses 0 and 1 in mode 1 restore them.
		helper.setVisibilityMode(R.id.btn_cancel, 3);
		helper.setOnClickListener(R.id.btn_cancel, null);
		if (mode == 1) {
			String status = "";
			// Integer.valueOf throws on a null or non-numeric status. Values outside -1 to 4 match
			// no case and leave the status text empty.
			switch (Integer.valueOf(item.getStatus())) {
			case -1:
			case 3:
				status = context.getResources().getString(R.string.mine_serve_wait_cancel);
				break;
			case 0:
			case 1:
				status = "预约成功";
				helper.setVisibilityMode(R.id.btn_cancel, 1);

				helper.setOnClickListener(R.id.btn_cancel, new CancelOrderClickListener(this, item));
				break;

			case 2:
				status = context.getResources().getString(R.string.mine_serve_comp);
				break;
			case 4:
				status = context.getResources().getString(R.string.mine_serve_wait_caoqi);
				break;
			}

			helper.findView(R.id.txt_order_status).setVisibility(View.VISIBLE);
			helper.setText(R.id.txt_order_status, status);
		} else {
			// Reached only when mode is not 1. For orderType 1 in mode 2, the status is hidden,
			// the time label changes, and both extra buttons get empty listeners.
			if (orderType == 1 && mode == 2) {
				helper.setVisibilityMode(R.id.txt_order_status, 3);
				helper.setText(R.id.txt_order_time_label,
						context.getResources().getString(R.string.mine_serve_test_driver_test_time));
				helper.setOnClickListener(R.id.btn_comment, new EmptyOrderCommentListener(this));
				helper.setOnClickListener(R.id.btn_survey, new EmptyOrderSurveyListener(this));
			}
		}
		ImageView icon = (ImageView) helper.findView(R.id.img_order_icon);

		// Only orderType 1 and 2 set the car text and icon; any other value sets neither.
		switch (orderType) {
		case 1:// 试驾
			helper.setText(R.id.txt_order_carType, item.getServiceId());
			icon.setImageResource(R.drawable.mine_serve_test_driver);
			break;
		case 2:
			helper.setText(R.id.txt_order_carType, item.getCarNo());
			if ("1".equals(item.getReservation())) {
				icon.setImageResource(R.drawable.record_repair_list_car_icon);
			} else {
				icon.setImageResource(R.drawable.record_maintain_list_car_icon);
			}
			helper.getRoot().setOnClickListener(new OrderDetailClickListener(this, item));
			break;
		}
	}

	/**
	 * Passes a tip text and true for the dialog flag to CancelOrderRequest, which runs on
	 * ParallelTaskExecutor.
	 */
	void cancelOrder(MineReservationBean model) {
		ParallelTaskExecutor.execute(new CancelOrderRequest(this, context, "加载中...", true, model));
	}
}
