/*
 * A Runnable that passes a forum-list reply string to ChatDataManager.saveForumList;
 * ForumApi.queryForumList queues it on ThreadPoolHelper so the save runs off the calling thread.
 */
package com.quavalia.bydfans.api;

import com.quavalia.bydfans.util.ChatDataManager;

 class ForumCacheTask implements Runnable {
    final ForumApi owner;
    final String payload;

     ForumCacheTask(ForumApi owner, String payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public void run() {
        ChatDataManager.saveForumList(this.payload);
    }
}
