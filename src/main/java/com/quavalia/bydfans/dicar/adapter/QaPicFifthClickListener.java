/*
 * Opens the adapter's image browser at index 4, the fifth thumbnail, over the question's full
 * picture list.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.view.View;

class QaPicFifthClickListener implements View.OnClickListener {
	final String[] picUrls;

	QaPicFifthClickListener(DiCarQaAdapter adapter, String[] picUrls) {
		this.adapter = adapter;
		this.picUrls = picUrls;
	}

	final DiCarQaAdapter adapter;

	@Override
	public void onClick(View v) {
		adapter.openImageBrowser(4, picUrls);
	}
}
