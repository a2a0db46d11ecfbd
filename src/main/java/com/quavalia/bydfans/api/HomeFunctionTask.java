/*
 * Runnable that, when a pool thread runs it, stores the given raw response string in
 * ChatDataManager's cache under field_home_function.
 */
package com.quavalia.bydfans.api;

import com.quavalia.bydfans.util.ChatDataManager;

/**
 * 用于存储首页功能的数据
 */
class HomeFunctionTask implements Runnable {

	final String responseData;
	final InformationApi owner;
	
	HomeFunctionTask(InformationApi api, final String data) {
		owner = api;
		responseData = data;
	}

	@Override
	public void run() {
		ChatDataManager.putCache(responseData, "field_home_function");
	}
	
}
