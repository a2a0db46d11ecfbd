/*
 * Handles a tap on a province code in the popup grid. It toggles the soft keyboard, passes the
 * tapped code to the popup's listener if one is set, then closes the popup.
 */
package com.quavalia.bydfans.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.quavalia.bydfans.home.functions.violation.adapter.ProvinceCodeAdapter;
import com.quavalia.bydfans.util.KeyboardUtil;

class ProvinceItemClickListener implements ProvinceCodeAdapter.OnCodeClickListener {
	final ProvincePopupWindow popup;
	final Context context;

	ProvinceItemClickListener(ProvincePopupWindow popup, Context context) {
		this.popup = popup;
		this.context = context;
	}

	@Override
	public void onItemClick(View view, int position) {
		// The context is cast to Activity, so the popup must be built with an Activity context.
		KeyboardUtil.toggleSoftInput(true, (Activity) context);
		if (popup.listener != null)
			popup.listener.onProvinceSelected(popup.provinceCodes.get(position));
		popup.dismiss();
	}
}
