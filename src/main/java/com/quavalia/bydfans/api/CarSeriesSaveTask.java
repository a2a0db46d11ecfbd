/*
 * Runnable queued by getCarSeries that hands the raw car-series response string to
 * ChatDataManager.putCache under the key "field_car_illegal".
 */
package com.quavalia.bydfans.api;

import com.quavalia.bydfans.util.ChatDataManager;

class CarSeriesSaveTask implements Runnable {
	final IllegalQueryApi illegalQueryApi;
	final String object;

	CarSeriesSaveTask(IllegalQueryApi illegalQueryApi, String str) {
		this.illegalQueryApi = illegalQueryApi;
		this.object = str;
	}

	@Override
	public void run() {
		ChatDataManager.putCache(this.object, "field_car_illegal");
	}
}
