/*
 * Runnable that passes the string it was built with to ChatDataManager.putCache, with
 * "field_dicar_message_title" as second argument; getInfoChannels supplies the response data.
 */
package com.quavalia.bydfans.api;

import com.quavalia.bydfans.util.ChatDataManager;

class TitleSaveTask implements Runnable {
	final String channelId;

	final InformationApi owner;

	TitleSaveTask(final InformationApi informationApi, final String channelId) {
		this.owner = informationApi;
		this.channelId = channelId;
	}

	@Override
	public void run() {
		ChatDataManager.putCache(this.channelId, "field_dicar_message_title");
	}
}
