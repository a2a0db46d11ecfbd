/*
 * Uploads the file at targetId and, on success, routes the returned object by type. Type 3 either
 * updates the matching message or sends a photo share. Type 2 sends a share message built from the
 * local path and the returned object. Any other type posts what 9 to the handler. Failures are
 * dropped.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.text.TextUtils;

import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.AppPaths;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.MessageSender;

/**
 * 上传聊天文件请求类
 */
class SendResultRequest extends RequestTask {
	final ChatActivity activity;
	final int type;
	final String targetId;
	final String itemId;
	final int target;

	/**
	 * The third argument becomes the field type that onSuccess branches on. The fifth becomes
	 * target, which is sent as arg1 for the types other than 2 and 3.
	 */
	SendResultRequest(ChatActivity activity, String uploadPath, int target, String pinyin, int type) {
		this.activity = activity;
		this.targetId = uploadPath;
		this.type = target;
		this.itemId = pinyin;
		this.target = type;
	}

	@Override
	public ResponseBean sendRequest() {
		FriendRoomApi api = new FriendRoomApi();
		return api.uploadFile(targetId);
	}

	@Override
	public void onSuccess(ResponseBean result) {
		// With an itemId, the uploaded URL goes to updateMessageStatus, replaces the text of the first message
		// whose pinyin matches, and is posted as what 9. Without an itemId, it goes out as a share
		// message.
		if (type == 3) {
			if (!TextUtils.isEmpty(itemId)) {
				activity.updateMessageStatus((String) result.getObject(), itemId);
				// The search stops at the first message whose pinyin equals itemId. If nothing
				// matches, the list stays unchanged, but what 9 is still posted.
				for (int i = 0; i < activity.messages.size(); i++) {
					if (activity.messages.get(i) != null && itemId.equals(activity.messages.get(i).getPinyin())) {
						if (activity.messages.get(i) != null) {
							activity.messages.get(i).setMessage((String) result.getObject());
							activity.messageAdapter.notifyDataSetChanged();
						}
						break;
					}
				}
				result.setData(itemId);
				// arg1 is fixed at 1 and arg2 at 3 here, no matter what target holds.
				MessageSender.sendMessage(activity.handler, 9, 1, 3, result);
			} else {
				activity.sendShareMessage((String) result.getObject(), "3", "0", "sendByPhoto","");
			}
		} else if (type == 2) {
			activity.sendShareMessage(targetId, "2", "0", (String) result.getObject(),"");
		} else {
			// For type 4, extra becomes imageDir plus itemId plus ".jpg". For example, itemId "k1"
			// gives imageDir + "k1.jpg".
			if (type == 4) {
				result.setData(itemId);
				result.setExtra(AppPaths.imageDir + itemId + ".jpg");
			}
			MessageSender.sendMessage(activity.handler, 9, target, type, result);
		}
	}

	@Override
	public void onFail(ResponseBean result) {
	}
}
