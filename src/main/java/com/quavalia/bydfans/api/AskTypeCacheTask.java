/*
 * A Runnable that passes a question-type reply string to ChatDataManager.saveQuestionTypeList;
 * ForumApi.queryTypeList queues it on ThreadPoolHelper so the save runs off the calling thread.
 */
package com.quavalia.bydfans.api;

import com.quavalia.bydfans.util.ChatDataManager;

 class AskTypeCacheTask implements Runnable {
    final ForumApi owner;
    final String payload;

     AskTypeCacheTask(ForumApi owner, String payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public void run() {
        ChatDataManager.saveQuestionTypeList(this.payload);
    }
}
