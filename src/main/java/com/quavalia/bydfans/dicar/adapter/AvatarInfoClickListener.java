/*
 * Handles a tap on a visible asker's avatar. Like the name listener, it passes its row and
 * question to the adapter's openMemberInfo, which needs a logged-in user.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.view.View;

import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.dicar.model.DiCarQABean;

class AvatarInfoClickListener implements View.OnClickListener {
    final QuestionListAdapter adapter;
    final ViewHolder holder;
    final DiCarQABean question;

    AvatarInfoClickListener(QuestionListAdapter adapter, ViewHolder holder, DiCarQABean question) {
        this.adapter = adapter;
        this.holder = holder;
        this.question = question;
    }

    @Override
    public void onClick(View v) {
        adapter.openMemberInfo(this.holder, this.question);
    }
}
