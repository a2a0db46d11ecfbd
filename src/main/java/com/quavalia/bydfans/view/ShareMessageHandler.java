/*
 * Turns message codes handled by ShareView.shareHandler into toasts. A what value of 1 shows the
 * success string, 2 the failure string and 3 the cancel string, and any other code is ignored.
 */
package com.quavalia.bydfans.view;

import android.os.Handler;
import android.os.Message;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ToastUtils;

class ShareMessageHandler extends Handler {
	final ShareView owner;

	ShareMessageHandler(final ShareView owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 3:
			ToastUtils.showToast(owner.getContext(), owner.context.getString(R.string.bbs_toast_share_cancel));
			break;
		case 2:
			ToastUtils.showToast(owner.getContext(), owner.context.getString(R.string.bbs_toast_share_fail));
			break;
		case 1:
			ToastUtils.showToast(owner.getContext(), owner.context.getString(R.string.bbs_toast_share_success));
			break;
		default:
			break;
		}
	}
}
