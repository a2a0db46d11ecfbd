/*
 * Opens the adapter's image browser at index 0, the first thumbnail, over the question's full
 * picture list.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.view.View;

class QaPicFirstClickListener implements View.OnClickListener {
	final String[] picUrls;

	QaPicFirstClickListener(DiCarQaAdapter adapter, String[] picUrls) {
		this.adapter = adapter;
		this.picUrls = picUrls;
	}

	final DiCarQaAdapter adapter;

	@Override
	public void onClick(View v) {
		adapter.openImageBrowser(0, picUrls);
	}
}
