/*
 * Relays radio-group checks to a FaceView: a check with id 0 shows page 0, and every other id is
 * ignored.
 */
package com.quavalia.bydfans.xmpp.view;

import android.widget.RadioGroup;

class FaceViewCheckListener implements RadioGroup.OnCheckedChangeListener {

	final FaceView faceView;

	FaceViewCheckListener(FaceView faceView) {
		this.faceView = faceView;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int id) {
		switch (id) {
		case 0:
			faceView.showPage(0);
			break;
		default:
			break;
		}
	}
}
