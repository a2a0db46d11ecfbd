/*
 * Removes one forward through KnowledgeService.removeTranspond with the given id and path. Success
 * shows a toast and notifies the adapter's VoidCallback; failure toasts the server's info text.
 */
package com.quavalia.bydfans.mine.adapter;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.KnowledgeService;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class ForwardDeleteRequest extends RequestTask {
	final KnowledgeForwardAdapter adapter;
	final String forwardId;
	final String forwardPath;

	ForwardDeleteRequest(KnowledgeForwardAdapter adapter, String forwardId, String forwardPath) {
		this.adapter = adapter;
		this.forwardId = forwardId;
		this.forwardPath = forwardPath;
	}

	@Override
	public ResponseBean sendRequest() {
		return new KnowledgeService().removeTranspond(forwardId, forwardPath);
	}

	@Override
	public void onSuccess(ResponseBean data) {
	    ToastUtils.showToast(adapter.context,adapter.context.getString(R.string.mine_forward_del_success));
	    // listener is assigned only through setListener, so it must be set before a delete
	    // completes, or this call throws NullPointerException.
	    adapter.listener.onDone();
	}

	@Override
	public void onFail(ResponseBean data) {
	    ToastUtils.showToast(adapter.context,data.getInfo());
	}
}
