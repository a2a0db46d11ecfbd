/*
 * Click handler that only shows a toast, using QaListAdapter's context, telling the user the
 * question is anonymous and its asker cannot be looked up.
 */
package com.quavalia.bydfans.mine.adapter;

import android.view.View;

import com.quavalia.bydfans.util.ToastUtils;

class AnonymousQuestionClickListener implements View.OnClickListener {

	final QaListAdapter adapter;

	AnonymousQuestionClickListener(QaListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ToastUtils.showToast(this.adapter.context, "问题为匿名提问,无法查看提问者信息");
	}
}
