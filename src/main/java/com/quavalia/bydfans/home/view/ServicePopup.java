/*
 * Popup offering two service choices on a wheel, reusing the distance-picker layout and the same
 * full-screen translucent window setup as RepairDistancePopup. The constructor runs setupPopup,
 * setupWheel and bindButtons in that order, each working on the already inflated contentView.
 * Cancel only closes the window; confirm closes it and passes the wheel index to the
 * OnServiceSelectedListener, which the click handlers read through the package-private wheel and
 * listener fields.
 */
package com.quavalia.bydfans.home.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.view.wheel.WheelAdapter;
import com.quavalia.bydfans.view.wheel.WheelView;

/**
 * 选择预约维修或预约保养的滚轴弹出框
 */
public class ServicePopup extends PopupWindow {

	private final Context context;
	private final View contentView;
	WheelView wheel;
	public String[] items;

	OnServiceSelectedListener listener;

	public ServicePopup(Context context) {
		this.context = context;
		contentView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.activity_function_repaire_driver_distance, null);
		setupPopup();
		setupWheel();
		bindButtons();
	}

	private void setupWheel() {
		// The index reported on confirm is the position in this array: 0 for the first entry and 1
		// for the second.
		items = new String[] { "预约维修", "预约保养" };

		wheel = (WheelView) contentView.findViewById(R.id.wheel_distance);
		wheel.setVisibleItems(7);

		wheel.setWheelBackground(R.drawable.wheel_bg_holo);
		wheel.setWheelForeground(R.drawable.wheel_val_holo);
		wheel.setShadowColor(0x00FFFFFF, 0x00FFFFFF, 0x00FFFFFF);

		WheelAdapter imageAdapter = new ServiceWheelAdapter(context, items);
		wheel.setViewAdapter(imageAdapter);
		// Starts on the first entry, index 0.
		wheel.setCurrentItem(0);
	}

	private class ServiceWheelAdapter extends WheelAdapter {
		private int fixedCount = 0;
		private final String[] items;

		protected ServiceWheelAdapter(Context context, String[] items) {
			super(context, R.layout.wheel_item, R.id.wheel_txt_item);
			this.items = items;
		}

		@Override
		public View getView(int index, View cachedView, ViewGroup parent) {
			return super.getView(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			// fixedCount stays 0, so the count is the array length, two.
			return fixedCount == 0 ? items.length : fixedCount;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return items[index];
		}
	}

	private void bindButtons() {
		contentView.findViewById(R.id.wheel_btn_cancel).setOnClickListener(
				new ServiceCancelClickListener(this));

		contentView.findViewById(R.id.wheel_btn_ok).setOnClickListener(
				new ServiceConfirmClickListener(this));
	}

	private void setupPopup() {
		setContentView(contentView);
		// -1 is MATCH_PARENT for both sizes, so the window fills the screen behind its translucent
		// black background.
		setWidth(-1);
		setHeight(-1);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xcc000000));
		setOutsideTouchable(true);
	}

	public void setOnServiceSelectedListener(OnServiceSelectedListener listener) {
		this.listener = listener;
	}

	public interface OnServiceSelectedListener {

		/**
		 * serviceIndex is the chosen service, 0 or 1.
		 */
		public void onItemSelected(int serviceIndex);
	}

}
