/*
 * Handles a tap on the chat text box. It forces the soft keyboard open, calls the activity's
 * resetInputLayout, and shows either the voice button or the send button depending on whether the
 * box holds text. It then scrolls the message list to its last entry.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

/**
 * 消息文本框点击
 */
class ChatInputClickListener implements View.OnClickListener {
	final ChatActivity activity;
	
	ChatInputClickListener(ChatActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		// ADJUST_RESIZE shrinks the window while the keyboard is up, so the list and input bar
		// stay above it.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		//收回
		activity.resetInputLayout();
		//改变语音按钮和发送按钮
		Editable content = activity.messageEdit.getText();
        // An empty box shows the voice button; any text swaps in the send button instead.
        if(TextUtils.isEmpty(content)){
        	activity.voiceButton.setVisibility(View.VISIBLE);
        	activity.sendButton.setVisibility(View.GONE);
        }else if(!TextUtils.isEmpty(content)){
        	activity.voiceButton.setVisibility(View.GONE);
        	activity.sendButton.setVisibility(View.VISIBLE);
		}
        //滚动到底
        activity.listView.getRefreshableView().setSelection(activity.messages.size() - 1);
	}

}
