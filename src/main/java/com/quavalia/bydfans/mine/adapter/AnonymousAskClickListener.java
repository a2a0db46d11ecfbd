/*
 * Shows a toast, through the shared QaListAdapter's context, saying the question was asked
 * anonymously so the asker's details cannot be viewed.
 */
package com.quavalia.bydfans.mine.adapter;

import android.view.View;

import com.quavalia.bydfans.util.ToastUtils;

class AnonymousAskClickListener implements View.OnClickListener {

	final QaListAdapter adapter;

	AnonymousAskClickListener(QaListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ToastUtils.showToast(this.adapter.context, "问题为匿名提问,无法查看提问者信息");
	}
}
