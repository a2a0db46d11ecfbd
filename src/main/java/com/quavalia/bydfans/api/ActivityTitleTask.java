/*
 * Runnable that, when run, passes its stored string together with the fixed name
 * "field_dicar_activity_title" to ChatDataManager.putCache.
 */
package com.quavalia.bydfans.api;

import com.quavalia.bydfans.util.ChatDataManager;

class ActivityTitleTask implements Runnable {
    final ActivityService owner;
    final String value;

    ActivityTitleTask(ActivityService owner, String val){
        this.owner = owner;
        value = val;
    }
    @Override
    public void run() {
        ChatDataManager.putCache(value, "field_dicar_activity_title");
    }
}
