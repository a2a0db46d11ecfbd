/*
 * Copies a file from sourcePath to destPath in the background, then uploads the copy through
 * FriendRoomApi. Either callback posts the result to the activity's handler as what 9, with
 * position as arg1 and type as arg2. SingleChatHandler passes these on to onCustomEvent.
 */
package com.quavalia.bydfans.xmpp.activity;

import java.io.File;

import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.FileUtils;
import com.quavalia.bydfans.util.MessageSender;

/**
 * 传送文件请求类
 */
class CopyFileRequest extends RequestTask {
	final ChatActivity activity;
	final String sourcePath;
	final String destPath;
	final int type;
	final String itemId;
	final int position;

	CopyFileRequest(ChatActivity activity, String sourcePath, String destPath, int type, String itemId, int position) {
		this.activity = activity;
		this.sourcePath = sourcePath;
		this.destPath = destPath;
		this.type = type;
		this.itemId = itemId;
		this.position = position;
	}

	@Override
	public ResponseBean sendRequest() {
		ResponseBean result;
		File src = new File(sourcePath);
		File dest = new File(destPath);
		if (FileUtils.copyFile(src, dest)) {
			FriendRoomApi api = new FriendRoomApi();
			result = api.uploadFile(destPath);
		} else {
			// When the copy fails, no upload is attempted, and a fresh ResponseBean with status
			// "805" is returned instead.
			result = new ResponseBean();
			result.setStatus("805");
		}
		return result;
	}

	@Override
	public void onSuccess(ResponseBean result) {
		// Only for type 4, the item id is put into the result's data so that it travels with the
		// result to the handler.
		if (type == 4) {
			result.setData(itemId);
		}
		MessageSender.sendMessage(activity.handler, 9, position, type, result);
	}

	@Override
	public void onFail(ResponseBean result) {
		MessageSender.sendMessage(activity.handler, 9, position, type, result);
	}
}
