/*
 * Opens the asker's member page when the avatar is tapped, by calling the adapter's openProfile,
 * which checks login first; it is attached only to questions that are not anonymous.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.view.View;

import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.dicar.model.DiCarQABean;

class IconClickListener implements View.OnClickListener {
	final DiCarQABean qaBean;
	final ViewHolder holder;
	final DiCarQaAdapter adapter;

	IconClickListener(DiCarQaAdapter adapter, ViewHolder holder, DiCarQABean qaBean) {
		this.adapter = adapter;
		this.holder = holder;
		this.qaBean = qaBean;
	}

	@Override
	public void onClick(View v) {
		adapter.openProfile(holder, qaBean);
	}
}
