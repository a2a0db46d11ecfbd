/*
 * Runnable queued by getCityList before any parsing that hands the raw city-list response string
 * to ChatDataManager.saveCityJson.
 */
package com.quavalia.bydfans.api;

import com.quavalia.bydfans.util.ChatDataManager;

class CityListSaveTask implements Runnable {
	final IllegalQueryApi illegalQueryApi;
	final String object;

	CityListSaveTask(IllegalQueryApi illegalQueryApi, String str) {
		this.illegalQueryApi = illegalQueryApi;
		this.object = str;
	}

	@Override
	public void run() {
		ChatDataManager.saveCityJson(this.object);
	}
}
