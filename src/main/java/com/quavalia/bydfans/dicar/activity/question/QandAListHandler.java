/*
 * Handles message 101 on the main thread. A response with a non-null object is passed to
 * onTypesLoaded, and the load task starts in every case, even for an empty or missing result.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.os.Handler;
import android.os.Message;

import com.quavalia.bydfans.commentbase.model.ResponseBean;

class QandAListHandler extends Handler {
	final QandAListActivity activity;

	QandAListHandler(QandAListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 101) {
			if (msg.obj != null && !"".equals(msg.obj) && ((ResponseBean) msg.obj).getObject() != null) {
				activity.onTypesLoaded((ResponseBean) msg.obj);
			}
			activity.startLoadTask();
		}
	}
}
