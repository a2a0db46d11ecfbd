/*
 * Full-screen popup that lets the user pick a driving distance from a wheel filled with the
 * driver_distance_items string array. The constructor inflates the layout, then configures the
 * window, builds the wheel and binds the buttons; setupWheel and bindButtons look up views in
 * contentView, so the inflation must come first. The cancel button only dismisses, while the
 * confirm button dismisses and hands the wheel's current index to the registered
 * OnDistanceSelectedListener. The wheel and listener fields are package-private so those click
 * handlers can read them.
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
 * 选择行驶里程的滚轴弹出框，滚轴项取自 driver_distance_items
 */
public class RepairDistancePopup extends PopupWindow {

	private final Context context;
	private final View contentView;
	WheelView wheel;
	private String[] items;

	OnDistanceSelectedListener listener;

	public RepairDistancePopup(Context context) {
		this.context = context;
		contentView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.activity_function_repaire_driver_distance, null);
		setupPopup();
		setupWheel();
		bindButtons();
	}

	private void setupWheel() {
		items = context.getResources().getStringArray(
				R.array.driver_distance_items);

		wheel = (WheelView) contentView.findViewById(R.id.wheel_distance);
		wheel.setVisibleItems(7);

		wheel.setWheelBackground(R.drawable.wheel_bg_holo);
		wheel.setWheelForeground(R.drawable.wheel_val_holo);
		wheel.setShadowColor(0x00FFFFFF, 0x00FFFFFF, 0x00FFFFFF);

		WheelAdapter imageAdapter = new DistanceWheelAdapter(context, items);
		wheel.setViewAdapter(imageAdapter);
		// Preselects index 4, the fifth entry of the array.
		wheel.setCurrentItem(4);
	}

	/**
	 * Takes a wheel index, not a kilometre value: setDistance(2) selects the third entry of
	 * driver_distance_items.
	 */
	public void setDistance(int km) {
		wheel.setCurrentItem(km);
	}

	private class DistanceWheelAdapter extends WheelAdapter {
		private int fixedCount = 0;
		private final String[] items;

		protected DistanceWheelAdapter(Context context, String[] items) {
			super(context, R.layout.wheel_item, R.id.wheel_txt_item);
			this.items = items;
		}

		@Override
		public View getView(int index, View cachedView, ViewGroup parent) {
			return super.getView(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			// fixedCount is never changed here, so the count is always the array length.
			return fixedCount == 0 ? items.length : fixedCount;
		}

		@Override
		protected CharSequence getItemText(int index) {
			// index must lie between 0 and getItemsCount() - 1.
			return items[index];
		}
	}

	private void bindButtons() {
		contentView.findViewById(R.id.wheel_btn_cancel).setOnClickListener(
				new CancelClickListener(this));

		contentView.findViewById(R.id.wheel_btn_ok).setOnClickListener(
				new ConfirmClickListener(this));
	}

	private void setupPopup() {
		setContentView(contentView);
		// -1 is MATCH_PARENT, so the popup covers the whole screen and its translucent black
		// background dims everything behind the wheel.
		setWidth(-1);
		setHeight(-1);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xcc000000));
		setOutsideTouchable(true);
	}

	public void setOnDistanceSelectedListener(OnDistanceSelectedListener listener) {
		this.listener = listener;
	}

	public interface OnDistanceSelectedListener {

		public void onItemSelected(int distanceNum);
	}
}
