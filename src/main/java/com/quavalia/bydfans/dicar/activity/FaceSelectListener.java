/*
 * Forwards each face chosen on a FaceViewPager to NewsSendReplyActivity.insertFace, which handles
 * placing the face.
 */
package com.quavalia.bydfans.dicar.activity;

import com.quavalia.bydfans.xmpp.bean.FaceBean;
import com.quavalia.bydfans.xmpp.view.FaceViewPager;

class FaceSelectListener implements FaceViewPager.FaceClickCallback {

	FaceSelectListener(NewsSendReplyActivity context) {
		activity = context;
	}

	public void onFaceClick(FaceBean bean) {
		activity.insertFace(bean);
	}

	private final NewsSendReplyActivity activity;
}
