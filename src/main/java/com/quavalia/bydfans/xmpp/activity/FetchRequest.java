package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;

/**
 * 上传文件请求类
 */
class FetchRequest extends RequestTask {
	final ChatActivity activity;
	final ResponseBean result;
	final ChatShowBean message;

	FetchRequest(ChatActivity activity, ResponseBean result, ChatShowBean message) {
		this.activity = activity;
		this.result = result;
		this.message = message;
	}

	@Override
	public ResponseBean sendRequest() {
		BydForumApi api = new BydForumApi();
		// Uploads the file whose path was stored in result's extra.
		return api.uploadPortrait((String) result.getExtra());
	}

	@Override
	public void onSuccess(ResponseBean data) {
		// Sends the returned object as content, then removeMessage with "1" and result's data; on failure
		// only the literal "error" is sent.
		activity.sendWithContent(message, (String) data.getObject());
		activity.removeMessage("1", (String) result.getData());
	}

	@Override
	public void onFail(ResponseBean result) {
		activity.sendWithContent(message, "error");
	}
}
