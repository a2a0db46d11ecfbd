/*
 * Handles a tap on a visible asker's name. It passes the bound row and question to the adapter's
 * openMemberInfo, which checks login before opening that asker's member page.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.view.View;

import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.dicar.model.DiCarQABean;

class AskerInfoClickListener implements View.OnClickListener {
    final QuestionListAdapter adapter;
    final ViewHolder holder;
    final DiCarQABean question;

    AskerInfoClickListener(QuestionListAdapter adapter, ViewHolder holder, DiCarQABean question) {
        this.adapter = adapter;
        this.holder = holder;
        this.question = question;
    }

    @Override
    public void onClick(View v) {
        adapter.openMemberInfo(this.holder, this.question);
    }
}
