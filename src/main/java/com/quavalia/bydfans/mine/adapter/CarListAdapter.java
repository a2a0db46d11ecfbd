/*
 * Backs a list of the user's cars, where each row shows a car image, the plate number, the series
 * and the tail of the VIN from a CarInfoBean. getView inflates item_mine_car only when there is no
 * row to recycle and keeps its views in a CarViewHolder stored as the row's tag, so later calls
 * only rebind text and image. The holder also keeps the plate view's original text colours, so a
 * row that once showed the blue placeholder can be put back to normal.
 */
package com.quavalia.bydfans.mine.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.winwin.bean.CarInfoBean;
import com.quavalia.bydfans.util.BitmapLoader;

import java.util.ArrayList;

public class CarListAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Kept as the caller's list, not a copy, so changes to it appear after the caller calls
	 * notifyDataSetChanged.
	 */
	ArrayList<CarInfoBean> cars;

	public CarListAdapter(Context context, ArrayList<CarInfoBean> cars) {
		this.context = context;
		this.cars = cars;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		return this.cars == null ? 0 : this.cars.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; rows are bound straight from cars by index in getView.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarViewHolder holder;
		// With no view to recycle, the layout is inflated without a parent, and its views are
		// looked up once and kept in the tag.
		if (convertView == null) {
			convertView = (LayoutInflater.from(this.context).inflate(
					R.layout.item_mine_car, null));
			holder = new CarViewHolder();
			holder.carImage = ((ImageView) convertView
					.findViewById(R.id.img_car_style));
			holder.plateText = ((TextView) convertView
					.findViewById(R.id.txt_plate_numbers));
			// Saved right after inflation while the colours still come from the layout; a recycled
			// row may have been turned blue by the empty-plate branch, and this saved list
			// restores it.
			holder.plateColors = holder.plateText.getTextColors();
			holder.typeText = ((TextView) convertView
					.findViewById(R.id.txt_car_type));
			holder.vinText = ((TextView) convertView
					.findViewById(R.id.txt_vin_num));
			convertView.setTag(holder);
		} else {
			holder = (CarViewHolder) convertView.getTag();
		}
		// A null entry skips all binding and returns the row unchanged.
		if (this.cars.get(position) != null) {
			holder.plateText.setText(this.cars.get(position).getCarNum());
			holder.typeText.setText(this.cars.get(position).getSeries());
			// A null or empty plate number shows the mine_ct_atuo_num string in blue instead; a
			// present one uses the saved original colours.
			if (!TextUtils.isEmpty(this.cars.get(position).getCarNum())) {
				holder.plateText.setText(cars.get(position).getCarNum());
				holder.plateText.setTextColor(holder.plateColors);
			} else {
				holder.plateText.setText(this.context
						.getString(R.string.mine_ct_atuo_num));
				holder.plateText.setTextColor(Color.BLUE);
			}
			// Shows only the last six VIN characters. For example, a 17-character VIN shows
			// characters 12 to 17. Shorter VINs are shown whole. getVin must not return
			// null.
			if (this.cars.get(position).getVin().length() >= 6){
				holder.vinText.setText(this.cars.get(position).getVin()
						.substring(
								this.cars.get(position).getVin().length() - 6,
								this.cars.get(position).getVin().length()));
			} else {
				holder.vinText.setText(this.cars.get(position).getVin());
			}
			// The default image is shown when reserveOne is null or the literal string "null".
			if ((this.cars.get(position).getReserveOne() != null)
					&& (!"null".equals(this.cars.get(position).getReserveOne())))
				new BitmapLoader().displayImage(this.context,
						this.cars.get(position).getReserveOne(),
						holder.carImage,
						R.drawable.function_voilation_car_icon_default_small);
			else
				holder.carImage.setImageResource(
						R.drawable.function_voilation_car_icon_default_small);
		}
		return convertView;
	}

	/**
	 * Holds a row's looked-up views so a recycled row needs no findViewById calls.
	 */
	private class CarViewHolder {
		ImageView carImage;
		TextView plateText;
		ColorStateList plateColors;
		TextView typeText;
		TextView vinText;

		private CarViewHolder() {
		}
	}
}
