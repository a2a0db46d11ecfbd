/*
 * Every focus change resets the input panels, and when the watched view gains focus, messageEdit
 * is stored as currentEditText.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.View;

/** 输入框焦点监听器 */
class ReplyFocusListener implements View.OnFocusChangeListener {
	ReplyFocusListener(NewsSendReplyActivity context) {
		activity = context;
	}

	public void onFocusChange(View view, boolean isFocus) {
		activity.resetInputState();
		if (isFocus) {
			activity.currentEditText = activity.messageEdit;
		}
	}
	
	private final NewsSendReplyActivity activity;
}
