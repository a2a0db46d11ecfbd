/*
 * Click listener bound to a FaceView; its onClick is empty, so clicks change nothing.
 */
package com.quavalia.bydfans.xmpp.view;

import android.view.View;

class FaceViewClickListener implements View.OnClickListener {

	final FaceView faceView;

	FaceViewClickListener(FaceView faceView) {
		this.faceView = faceView;
	}

	@Override
	public void onClick(View v) {
		
	}

}
