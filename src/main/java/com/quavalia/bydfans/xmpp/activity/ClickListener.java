/*
 * Shows the same fixed toast on the chat activity for every click, whatever view was clicked, and
 * does nothing more.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Context;
import android.view.View;

import com.quavalia.bydfans.util.ToastUtils;

/**
 * XMPP聊天界面点击事件监听类
 */
class ClickListener implements View.OnClickListener {
	final ChatActivity activity;

	ClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ToastUtils.showToast((Context) activity, (Object) "点击");
	}
}
