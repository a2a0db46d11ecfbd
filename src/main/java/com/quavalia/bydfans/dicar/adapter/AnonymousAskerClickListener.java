/*
 * Shows a toast telling the user the question was asked anonymously, so tapping the asker name
 * cannot open a profile.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.view.View;

import com.quavalia.bydfans.util.ToastUtils;

class AnonymousAskerClickListener implements View.OnClickListener {
	final DiCarQaAdapter adapter;

	AnonymousAskerClickListener(DiCarQaAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ToastUtils.showToast(adapter.context2, "问题为匿名提问,无法查看提问者信息");
	}
}
