/*
 * Forwards a grid item click to a FaceClickCallback, handing over the face stored at the clicked
 * position in the pager's faceList.
 */
package com.quavalia.bydfans.xmpp.view;

import android.view.View;
import android.widget.AdapterView;

class FaceViewItemClickListener implements AdapterView.OnItemClickListener {
	final FaceViewPager pager;
	final FaceViewPager.FaceClickCallback callback;

	FaceViewItemClickListener(FaceViewPager pager, FaceViewPager.FaceClickCallback callback) {
		this.pager = pager;
		this.callback = callback;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes faceList directly, so the adapter must list faces in the same
		// order.
		callback.onFaceClick(pager.faceList.get(position));
	}

}
