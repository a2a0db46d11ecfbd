/*
 * Opens the adapter's image browser at index 3, the fourth thumbnail, over the question's full
 * picture list.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.view.View;

class QaPicFourthClickListener implements View.OnClickListener {
	final String[] picUrls;

	QaPicFourthClickListener(DiCarQaAdapter adapter, String[] picUrls) {
		this.adapter = adapter;
		this.picUrls = picUrls;
	}

	final DiCarQaAdapter adapter;

	@Override
	public void onClick(View v) {
		adapter.openImageBrowser(3, picUrls);
	}
}
