/*
 * Opens the adapter's image browser at index 2, the third thumbnail, over the question's full
 * picture list.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.view.View;

class QaPicThirdClickListener implements View.OnClickListener {
	final String[] picUrls;

	QaPicThirdClickListener(DiCarQaAdapter adapter, String[] picUrls) {
		this.adapter = adapter;
		this.picUrls = picUrls;
	}

	final DiCarQaAdapter adapter;

	@Override
	public void onClick(View v) {
		adapter.openImageBrowser(2, picUrls);
	}
}
