/*
 * Binds one completed repair or maintenance order per row: plate, dealer, bill date, cost with a 元
 * suffix, a badge for how the order was placed, and a type label. It also wires the row's buttons
 * to listeners in this package. The comment button either opens the existing review or starts a
 * new one, depending on postStatus.
 */
package com.quavalia.bydfans.mine.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ItemAdapter;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.mine.bean.MineRepairOrderBean;

import java.util.List;

public class CompleteServeAdapter extends ItemAdapter<MineRepairOrderBean> {
	private final int serveType;

	public CompleteServeAdapter(Context context, List<MineRepairOrderBean> items, int serveType) {
		super(context, items, R.layout.item_mine_serve_complete);
		this.serveType = serveType;
	}

	@Override
	public void bindView(ViewHolder helper,
						MineRepairOrderBean item) {
		// Integer.parseInt throws NumberFormatException if reservation is null or not numeric, so
		// each bean needs a numeric reservation.
		int type = Integer.parseInt(item.getReservation()); // 1维修预约,0保养预约
		helper.setText(R.id.txt_complete_carType, item.getLicense());
		helper.setText(R.id.txt_complete_store, item.getDealerName());
		helper.setText(R.id.txt_complete_time, item.getBillDate());
		helper.setText(R.id.txt_complete_cost, item.getServiceMoney() + "元");
		// Visibility mode 1 is set before the formType branch so that a reused row, hidden with
		// mode 3 for an earlier item, shows again when this item's formType is "1" or "0".
		helper.setVisibilityMode(R.id.img_isorder_by, 1);
		if ("1".equals(item.getFormType())) {
			helper.setImageResource(R.id.img_isorder_by, R.drawable.record_repair_list_by_app);
		} else if ("0".equals(item.getFormType())) {
			helper.setImageResource(R.id.img_isorder_by, R.drawable.record_repair_list_by_pc);
		} else {
			helper.setVisibilityMode(R.id.img_isorder_by, 3);
		}
		ImageView icon = (ImageView) helper.findView(R.id.img_complete_icon);

		if (item.getPostStatus() == 1) {
			helper.setText(R.id.btn_comment, "查看评价");
			helper.setOnClickListener(R.id.btn_comment, new CompleteCommentClickListener(this, item));
		} else {
			helper.setText(R.id.btn_comment, "评价");
			helper.setOnClickListener(R.id.btn_comment, new CompleteEvaluateClickListener(this, type, item));
		}

		helper.setOnClickListener(R.id.btn_survey, new CompleteSurveyClickListener(this));

		// Any type other than 1 gets the 保养 label; for example, a reservation of "2" shows 保养.
		if (type == 1) {
			helper.setText(R.id.txt_typename, "维修");
		} else {
			helper.setText(R.id.txt_typename, "保养");
		}
		helper.setText(R.id.txt_complete_time_label, "服务时间:");
		helper.setText(R.id.txt_complete_cost_label, "服务花费:");
		icon.setImageResource(R.drawable.record_repair_list_car_icon);
		helper.getRoot().setOnClickListener(new EmptyClickListener(this));
	}

}
