/*
 * Each click passes the row holder and question post captured when the listener was made to
 * QaListAdapter.openMemberInfo, just as ItemActionListener does.
 */
package com.quavalia.bydfans.mine.adapter;

import android.view.View;

import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.dicar.model.DiCarQABean;

class ReplyActionListener implements View.OnClickListener {

	final QaListAdapter adapter;

	final ViewHolder holder;

	final DiCarQABean post;

	ReplyActionListener(QaListAdapter adapter, ViewHolder holder,
                             DiCarQABean post) {
		this.adapter = adapter;
		this.holder = holder;
		this.post = post;
	}

	@Override
	public void onClick(View v) {
		adapter.openMemberInfo(this.holder, this.post);
	}
}
