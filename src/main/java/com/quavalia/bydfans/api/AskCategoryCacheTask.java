/*
 * A Runnable that passes a question-category reply string to
 * ChatDataManager.saveQuestionCategoryList; ForumApi.queryCategoryList queues it on
 * ThreadPoolHelper so the save runs off the calling thread.
 */
package com.quavalia.bydfans.api;

import com.quavalia.bydfans.util.ChatDataManager;

 class AskCategoryCacheTask implements Runnable {
    final ForumApi owner;
    final String payload;

     AskCategoryCacheTask(ForumApi owner, String payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public void run() {
        ChatDataManager.saveQuestionCategoryList(this.payload);
    }
}
