/*
 * Rebuilds the chat shown under a question from the server. sendRequest fetches the follow-ups for
 * activity.answerId, and onSuccess clears activity.chatItems before adding rows in order: the
 * question row, then the answer built from activity.answerInfo, then every follow-up, each
 * followed by one row per picture. Success and failure both end the list's refresh.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.content.Context;
import android.text.TextUtils;

import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.model.ReplyBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class DiCarDetailChatRequest extends RequestTask {
	final DiCarDetailChatActivity activity;

	DiCarDetailChatRequest(DiCarDetailChatActivity activity, Context context, String initialMessage, boolean blocking) {
		super(context, initialMessage, blocking);
		this.activity = activity;
	}

	@Override
	public ResponseBean sendRequest() {
		BydForumApi bydForumApi = new BydForumApi();
		// Requests page 1 with a page size of 100 in one call, with no further paging.
		return bydForumApi.queryAppendList(activity.answerId, "1", "100");
	}

	@Override
	public void onSuccess(ResponseBean responseBean) {
		activity.chatItems.clear();
		activity.addQuestionItem();
		ArrayList<ReplyBean> chatList = new ArrayList<ReplyBean>();
		// The answer heads the list and is copied field by field from answerInfo into a new
		// ReplyBean.
		ReplyBean chatItem = new ReplyBean();
		chatItem.setPortirt(activity.answerInfo.getPortirt());
		chatItem.setContent(activity.answerInfo.getContent());
		chatItem.setPictures(activity.answerInfo.getPictures());
		chatItem.setAuthorid(activity.answerInfo.getAuthorid());
		chatItem.setTime(activity.answerInfo.getTime());
		// Marked as self only when answererId is non-empty and equals the logged-in user's uid.
		if (!TextUtils.isEmpty(activity.answererId) && activity.answererId.equals(TApplication.userInfo.getUid())) {
			chatItem.setSelf(true);
		} else {
			chatItem.setSelf(false);
		}
		if (activity.answerInfo.getExpert() == 1) {
			chatItem.setExpert(true);
		} else {
			chatItem.setExpert(false);
		}
		chatList.add(chatItem);
		chatList.addAll(((ListBean<ReplyBean>) responseBean.getObject()).getModelList());
		for (int i = 0; i < chatList.size(); i++) {
			chatList.get(i).setQuote("1");
			activity.chatItems.add(chatList.get(i));
			// 可能是多条图片的
			String picStrs[] = chatList.get(i).getPictures().split(",");
			// An empty pictures string splits to one empty element, which gets no picture rows.
			// "a,b" gives two copies with quote "3", each holding one entry, placed after the
			// item's quote "1" row.
			if (picStrs.length != 0 && !TextUtils.isEmpty(picStrs[0])) {
				for (int j = 0; j < picStrs.length; j++) {
					ReplyBean items = new ReplyBean();
					try {
						items = chatList.get(i).copy();
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
					// Picture rows take the answer's expert flag, not the flag of the item they
					// were copied from.
					if (activity.answerInfo.getExpert() == 1) {
						items.setExpert(true);
					} else {
						items.setExpert(false);
					}
					items.setPictures(picStrs[j]);
					items.setQuote("3");
					activity.chatItems.add(items);
				}
			}
		}
		activity.chatAdapter.notifyDataSetChanged();
		if (activity.chatItems.size() == 0) {
		}
		activity.chatList.onRefreshComplete();
	}

	@Override
	public void onFail(ResponseBean responseBean) {
		activity.chatList.onRefreshComplete();
		ToastUtils.showToast(activity, responseBean.getInfo());
	}
}
