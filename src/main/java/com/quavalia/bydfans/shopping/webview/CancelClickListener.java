/*
 * Dialog button listener that cancels the pending JavaScript dialog result and then dismisses the
 * dialog, so the page's confirm() sees a negative answer.
 */
package com.quavalia.bydfans.shopping.webview;

import android.webkit.JsResult;

import com.quavalia.bydfans.widget.ConfirmDialog;

class CancelClickListener implements ConfirmDialog.DialogClickListener {
	private final JsResult jsResult;

	public CancelClickListener(JsResult jsResult) {
		this.jsResult = jsResult;
	}

	@Override
	public void onClick(ConfirmDialog dialog, int which, Object data) {
		jsResult.cancel();
        dialog.dismiss();
	}
}
