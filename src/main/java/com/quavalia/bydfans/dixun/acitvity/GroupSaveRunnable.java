/*
 * Writes the activity's full allGroups list through ChatDataManager.saveTeams when run, reading
 * the field at run time.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.util.ChatDataManager;

class GroupSaveRunnable implements Runnable {
    final ChoiceGroupActivity activity;

    GroupSaveRunnable(ChoiceGroupActivity choicegroupactivity) {
        activity = choicegroupactivity;
    }

    @Override
    public void run() {
        new ChatDataManager().saveTeams(activity.allGroups);
    }
}
