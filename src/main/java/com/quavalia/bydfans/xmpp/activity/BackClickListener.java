/*
 * Handles the back tap on the group info page: it puts the member grid back into edit mode, then
 * closes the page with the exit animation.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.view.View;

import com.quavalia.bydfans.R;

class BackClickListener implements View.OnClickListener{

    final ChatGroupInfo owner;

    BackClickListener(ChatGroupInfo chatGroupInfo){
        owner=chatGroupInfo;
    }
    @Override
    public void onClick(View v) {
        owner.editing = true;
        owner.adapter.enableEditMode();
        if (owner.needReload) {
            // Result code 25 is set before finish so the caller receives it.
            owner.setResult(25);
            owner.finish();
            owner.overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
        } else {
            owner.finish();
            owner.overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
        }
    }
}
