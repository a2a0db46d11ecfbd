/*
 * Runnable that stores the given shake results through sessionHelper.saveRockMen on whatever
 * thread runs it.
 */
package com.quavalia.bydfans.dixun.acitvity;

import java.util.ArrayList;

class RockListTask implements Runnable {

    final RockActivity activity;
    final ArrayList list;

    RockListTask(RockActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        activity.sessionHelper.saveRockMen(list);
    }
}
