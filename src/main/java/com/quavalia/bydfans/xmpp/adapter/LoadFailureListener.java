/*
 * On any Volley request error, dismisses the progress dialog and shows a fixed failure toast using
 * the context of the click listener's adapter.
 */
package com.quavalia.bydfans.xmpp.adapter;


import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavalia.bydfans.task.ProgressDialogUtil;
import com.quavalia.bydfans.util.ToastUtils;

/**
 * Load failure listener.
 *
 */
class LoadFailureListener implements Response.ErrorListener {

	final ChatAdapter.MessageClickListener parent;

	LoadFailureListener(ChatAdapter.MessageClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ProgressDialogUtil.dismiss();
		ToastUtils.showToast(parent.adapter.context, (Object) "获取信息失败！");
	}
}
