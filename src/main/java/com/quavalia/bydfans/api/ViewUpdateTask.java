/*
 * Runnable that defers a call to ChatDataManager.updateValue with the string given at construction
 * until a thread or executor runs it.
 */
package com.quavalia.bydfans.api;

import com.quavalia.bydfans.util.ChatDataManager;

class ViewUpdateTask implements Runnable {
    final ActivityService owner;
    final String value;

    ViewUpdateTask(ActivityService ownerService, String value) {
        owner = ownerService;
        this.value = value;
    }

    @Override
    public void run() {
        ChatDataManager.updateValue(value);
    }
}
