/*
 * Opens the adapter's image browser at index 1, the second thumbnail, over the question's full
 * picture list.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.view.View;

class QaPicSecondClickListener implements View.OnClickListener {
	final String[] picUrls;

	QaPicSecondClickListener(DiCarQaAdapter adapter, String[] picUrls) {
		this.adapter = adapter;
		this.picUrls = picUrls;
	}

	final DiCarQaAdapter adapter;

	@Override
	public void onClick(View v) {
		adapter.openImageBrowser(1, picUrls);
	}
}
