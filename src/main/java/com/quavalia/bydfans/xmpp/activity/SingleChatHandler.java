/*
 * Applies messages posted by the chat activity's background tasks to its views and lists, keyed by
 * the what code. The codes cover loaded pages (3), voice level (45), a cancelled recording (44),
 * refresh and scroll to the end (41), upload and send results (9), outgoing messages (4), added
 * messages with a title update (6), and a face panel refresh (18). Any other code is ignored.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.AppPaths;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;

import java.io.File;
import java.util.ArrayList;

/**
 * XMPP聊天界面处理类
 */
class SingleChatHandler extends Handler {
	final ChatActivity activity;

	SingleChatHandler(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 3:
				ArrayList<ChatShowBean> list = (ArrayList<ChatShowBean>) msg.obj;
				activity.updateMessages(msg.arg1, msg.arg2, list);
				break;
			case 45:
				Integer index = (Integer) msg.obj;
				// Levels above 10 are capped, so a level of 14 shows voiceIcons[10].
				if (index > 10) {
					index = 10;
				}
				activity.voiceShowImage.setImageResource(activity.voiceIcons[index]);
				break;
			case 44:
				// 停止录音并删除录音文件
				activity.stopRecording();
				// Recording is stopped before this block. Any exception from hiding the layout or
				// deleting the file is swallowed.
				try {
					activity.voiceLayout.setVisibility(View.GONE);
					File file = new File(AppPaths.voiceDir + activity.recordFileName);
					if (file.exists()) {
						file.delete();
					}
				} catch (Exception e) {
				}
				break;
			case 41:
				activity.messageAdapter.notifyDataSetChanged();
				ListView listView = activity.listView.getRefreshableView();
				// Selecting position messages.size() scrolls the list to its last row.
				listView.setSelection(activity.messages.size());
				break;
			case 9:
				ResponseBean result = (ResponseBean) msg.obj;
				activity.onCustomEvent(result, msg.arg1, msg.arg2);
				break;
			case 4:
                ChatShowBean chatShowBean = (ChatShowBean) msg.obj;
                activity.addMessage(chatShowBean);
				// After being added to the list, only these message types are handed to
				// sendMessage. Other types are just shown.
				if("1".equals(chatShowBean.getMessageType())||"14".equals(chatShowBean.getMessageType())||"101".equals(chatShowBean.getMessageType())
						||"102".equals(chatShowBean.getMessageType())||"111".equals(chatShowBean.getMessageType())||"112".equals(chatShowBean.getMessageType())
						||"113".equals(chatShowBean.getMessageType())||"115".equals(chatShowBean.getMessageType())||"114".equals(chatShowBean.getMessageType())){
					activity.sendMessage(chatShowBean);
				}
				break;
			case 6:
				ChatShowBean bean = (ChatShowBean) msg.obj;
				activity.addMessage(bean);
				// The title falls back to chatObject's nick only when hasNickName is false.
				if (!activity.hasNickName) {
					activity.titleView.setTitle(TApplication.chatObject.getNick());
				}
				break;
			case 18:
				activity.faceView.refresh();
				break;
		}
	}
}
