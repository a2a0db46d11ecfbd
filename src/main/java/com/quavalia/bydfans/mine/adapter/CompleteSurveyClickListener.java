/*
 * Handles the survey button on completed orders: a click only shows a toast with the
 * to_be_expected string, and nothing is started or sent.
 */
package com.quavalia.bydfans.mine.adapter;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ToastUtils;

class CompleteSurveyClickListener implements View.OnClickListener {
	final CompleteServeAdapter adapter;

	CompleteSurveyClickListener(CompleteServeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ToastUtils.showToast(adapter.context,adapter.context.getString(R.string.to_be_expected));
	}
}
