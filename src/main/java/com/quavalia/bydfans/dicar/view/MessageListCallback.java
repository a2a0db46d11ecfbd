/*
 * Loads the message channel list for DiCarMessageView and turns it into tabs. sendRequest fetches
 * the channels through the view's dataHelper. onSuccess stores the response and the list on the
 * view, prepends a "全部" channel, sizes tabWidths, builds the tabs and then marks the channels as
 * loaded.
 */
package com.quavalia.bydfans.dicar.view;

import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dicar.model.MegChannelBean;
import com.quavalia.bydfans.task.RequestTask;

import java.util.ArrayList;

/**
 * 消息主页面的类型数据获取回调
 * 
 */
class MessageListCallback extends RequestTask {
	
	final  DiCarMessageView view;
	
	MessageListCallback(DiCarMessageView view){
		this.view=view;
	}
	@Override
	public ResponseBean sendRequest() {
		return view.dataHelper.getInfoChannels();
	}
	@Override
	public void onSuccess(ResponseBean responseBean) {
		view.response = responseBean;
		// The model list must really be an ArrayList, or this cast throws ClassCastException.
		view.channels = (ArrayList<MegChannelBean>) ((ListBean)responseBean.getObject()).getModelList();
		
		MegChannelBean firstChannel = new MegChannelBean();
		firstChannel.setCatname("全部");
		// The channel goes in at index 0, ahead of every server channel. tabWidths is sized after
		// this insert, so it has one slot per tab, this one included.
		view.channels.add(0, firstChannel);
		
		view.tabWidths = new int[view.channels.size()];
		view.buildTabs(view.context);
		view.channelsLoaded = true;
	}
	
	@Override
	public void onFail(ResponseBean responseBean) {
	}
}
