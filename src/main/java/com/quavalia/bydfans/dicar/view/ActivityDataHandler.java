/*
 * Applies a channel list that reaches the main thread to a DiCarActivityView. A message with what
 * 100 carries JSON text, which is parsed into ActsChannelBean items that replace the view's
 * channels and are kept as its lastResult. A 全部 entry with aid -1 is put first, a width slot is
 * made for each tab, and the tabs are rebuilt. getChannel is then called for every what-100
 * message, even when the text was empty or could not be parsed.
 */
package com.quavalia.bydfans.dicar.view;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONException;

import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dicar.model.ActsChannelBean;

/**
 * 页面数据操作
 * 
 */
class ActivityDataHandler extends Handler { 
	
	final DiCarActivityView activity;
	
	ActivityDataHandler(DiCarActivityView activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 100) {
			if (msg.obj != null && !"".equals(msg.obj)) {
				try {
					ListBean listBean = new ListBean((String) msg.obj, ActsChannelBean.class);
					activity.channels = (ArrayList<ActsChannelBean>) listBean.getModelList();
					
					activity.lastResult = new ResponseBean();
					activity.lastResult.setObject(listBean);
					
					// 添加“全部”频道
					ActsChannelBean temp = new ActsChannelBean();
					temp.setSummary("全部");
					temp.setClassName("全部");
					temp.setAid("-1");
					activity.channels.add(0, temp);
					
					// Sized after the 全部 entry is inserted, so it has one slot per tab.
					activity.tabWidths = new int[activity.channels.size()];
					
					// 动态生成频道
					activity.buildChannelTabs(activity.context);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			activity.getChannel();

		}
	}
}
