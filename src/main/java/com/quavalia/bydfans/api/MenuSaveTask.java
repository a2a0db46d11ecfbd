package com.quavalia.bydfans.api;

import com.quavalia.bydfans.util.ChatDataManager;

/**
 * Stores the question menu data from getAskMenu under the key
 * "field_dicar_question_and_answer_title" on a pool thread.
 */
class MenuSaveTask implements Runnable {
	final String data;

	final InformationApi owner;

	MenuSaveTask(final InformationApi informationApi, final String data) {
		this.owner = informationApi;
		this.data = data;
	}

	@Override
	public void run() {
		ChatDataManager.putCache(this.data, "field_dicar_question_and_answer_title");
	}
}
