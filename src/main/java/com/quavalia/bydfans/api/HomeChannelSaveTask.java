package com.quavalia.bydfans.api;

import com.quavalia.bydfans.util.ChatDataManager;

/**
 * Stores the home channel data from getHomeChannels under the key "field_home_message" on a pool
 * thread (read back by ChatDataManager.getCachedMessages).
 */
class HomeChannelSaveTask implements Runnable {
	final String data;

	final InformationApi owner;

	HomeChannelSaveTask(final InformationApi informationApi, final String data) {
		this.owner = informationApi;
		this.data = data;
	}

	@Override
	public void run() {
		ChatDataManager.putCache(this.data, "field_home_message");
	}
}
