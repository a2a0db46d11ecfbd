/*
 * Forwards a grid item long press to a FaceClickListener with the face at that position in the
 * pager's faceList.
 */
package com.quavalia.bydfans.xmpp.view;

import android.view.View;
import android.widget.AdapterView;

class FaceViewItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final FaceViewPager pager;
	final FaceViewPager.FaceClickListener callback;

	FaceViewItemLongClickListener(FaceViewPager pager,
			FaceViewPager.FaceClickListener callback) {
		this.pager = pager;
		this.callback = callback;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		callback.onFaceLongClick(pager.faceList.get(position));
		// Returning false reports the long press as not consumed, so the list may also deliver an
		// ordinary item click.
		return false;
	}
}
