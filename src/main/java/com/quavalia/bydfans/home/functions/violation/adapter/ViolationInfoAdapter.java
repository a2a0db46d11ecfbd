/*
 * Renders each ViolationBean as a row: detail text from getAbbreviation, address from getCode, a
 * date from getName, points from getRegion and fine from getPrefix. A "-1" points or fine value
 * shows a grey placeholder string instead; other values show in red. The list reference is set
 * once in the constructor.
 */
package com.quavalia.bydfans.home.functions.violation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.violation.bean.ViolationBean;
import com.quavalia.bydfans.util.StringUtils;

import java.util.ArrayList;

public class ViolationInfoAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<ViolationBean> violations;

	private class ViolationViewHolder {
		TextView address;
		TextView pointNum;
		TextView fineNum;
		TextView billNumber;
		TextView detail;
		TextView detailDate;
	}

	public ViolationInfoAdapter(Context context, ArrayList<ViolationBean> list) {
		super();
		this.context = context;
		this.violations = list;
	}

	@Override
	public int getCount() {
		return violations.size();
	}

	@Override
	public Object getItem(int position) {
		return violations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are looked up on every bind below, so the holder's fields are filled for new and
		// recycled rows alike.
		ViolationViewHolder viewHolder = new ViolationViewHolder();
		if (convertView == null) {
			convertView = View.inflate(context,R.layout.item_function_violation_info_listview, null);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViolationViewHolder) convertView.getTag();
		}
		viewHolder.address = (TextView) convertView.findViewById(R.id.txt_address);
		viewHolder.pointNum = (TextView) convertView.findViewById(R.id.txt_point_num);
		viewHolder.fineNum = (TextView) convertView.findViewById(R.id.txt_fine_num);
		viewHolder.billNumber = (TextView) convertView.findViewById(R.id.txt_bill_number);
		viewHolder.detail = (TextView) convertView.findViewById(R.id.txt_detail);
		viewHolder.detailDate = (TextView) convertView.findViewById(R.id.txt_detail_date);
		ViolationBean violation = violations.get(position);
		viewHolder.detail.setText(violation.getAbbreviation());
		viewHolder.address.setText(violation.getCode());
		// getName is parsed as seconds and multiplied by 1000 to give milliseconds, e.g.
		// "1500000000" becomes 1500000000000; a non-numeric name makes parseLong throw
		// NumberFormatException.
		String str_datetime = StringUtils.formatDate(Long.parseLong(violation.getName()) * 1000, "yyyy-MM-dd HH:mm");
		viewHolder.detailDate.setText(str_datetime);
		// Text and colour are both set in each branch, so a recycled row never keeps the previous
		// row's colour.
		if ("-1".equals(violation.getRegion())) {
			viewHolder.pointNum.setText(context.getResources().getString(R.string.function_violation_queries_fine_num));
			viewHolder.pointNum.setTextColor(context.getResources().getColor(R.color.gray78));
		} else {
			viewHolder.pointNum.setTextColor(context.getResources().getColor(R.color.red_3c));
			viewHolder.pointNum.setText(violation.getRegion());
		}
		// Same rule for the fine: "-1" shows the same placeholder resource in gray78, anything
		// else appears as is in red_3c.
		if ("-1".equals(violation.getPrefix())) {
			viewHolder.fineNum.setTextColor(context.getResources().getColor(R.color.gray78));
			viewHolder.fineNum.setText(context.getString(R.string.function_violation_queries_fine_num));
		} else {
			viewHolder.fineNum.setTextColor(context.getResources().getColor(R.color.red_3c));
			viewHolder.fineNum.setText(violation.getPrefix());
		}
		return convertView;
	}

}
