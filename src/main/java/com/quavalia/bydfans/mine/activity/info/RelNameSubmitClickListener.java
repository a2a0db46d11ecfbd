/*
 * Handles the submit click on the real name screen. submitRealName only runs when validateInput
 * returns true, so input that fails the check sends nothing.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.view.View;

class RelNameSubmitClickListener implements View.OnClickListener {
    final MineUpdateRelNameActivity activity;

    RelNameSubmitClickListener(MineUpdateRelNameActivity mineupdaterelnameactivity)
    {
        activity = mineupdaterelnameactivity;
    }

    @Override
    public void onClick(View view)
    {
        if(activity.validateInput())
            activity.submitRealName();
    }
}
