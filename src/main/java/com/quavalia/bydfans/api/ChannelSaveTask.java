/*
 * Runnable that passes the string it was built with to ChatDataManager.saveInformationList;
 * cacheInformations supplies the fetched response data.
 */
package com.quavalia.bydfans.api;

import com.quavalia.bydfans.util.ChatDataManager;

class ChannelSaveTask implements Runnable {
	final String channelId;

	final InformationApi owner;

	ChannelSaveTask(InformationApi informationApi, String channelId) {
		this.owner = informationApi;
		this.channelId = channelId;
	}

	@Override
	public void run() {
		ChatDataManager.saveInformationList(this.channelId);
	}
}
