package com.quavalia.bydfans.mine.adapter;

import android.view.View;

import com.quavalia.bydfans.util.ToastUtils;

/**
 * Only shows a toast saying the asker is anonymous; nothing opens.
 */
class AnonymousAskClickListener implements View.OnClickListener {

	final QaListAdapter fragment;

	AnonymousAskClickListener(QaListAdapter fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ToastUtils.showToast(this.fragment.context, "问题为匿名提问,无法查看提问者信息");
	}
}
