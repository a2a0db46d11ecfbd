package com.quavalia.bydfans.api;

import com.quavalia.bydfans.util.ChatDataManager;

/**
 * 缓存汽车知识栏目数据
 */
class KnowledgeCacheTask implements Runnable {
    private final KnowledgeService outer;
    private final String json;

    KnowledgeCacheTask(KnowledgeService outer, String json) {
        this.outer = outer;
        this.json = json;
    }

    @Override
    public void run() {
        // Runs on a ThreadPoolHelper worker, off the thread that made the request.
        ChatDataManager.putCache(this.json, "field_home_car_knowledge");
    }
}
