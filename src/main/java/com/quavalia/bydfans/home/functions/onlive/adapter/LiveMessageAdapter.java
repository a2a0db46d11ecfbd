/*
 * Binds chat messages to list rows: each row shows the sender's nick and the message text, turned
 * into an emoji span by ViewUtils.buildEmojiSpan.
 */
package com.quavalia.bydfans.home.functions.onlive.adapter;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ItemAdapter;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;

import java.util.List;

/**
 * 聊天消息适配器
 */
public class LiveMessageAdapter extends ItemAdapter<ChatShowBean>{

	public LiveMessageAdapter(Context context, List<ChatShowBean> data,
			int itemLayoutId) {
		super(context, data, itemLayoutId);
	}

	@Override
	public void bindView(ViewHolder holder, ChatShowBean item) {
		// setText returns the holder, so the two calls chain on one row.
		holder.setText(R.id.txt_live_name, item.getNick())
		.setText(R.id.txt_live_message, ViewUtils.buildEmojiSpan(item.getMessage()));
	}
}
