/*
 * Marks the shown answer as the adopted one on the server and, on success, updates the open chat
 * screen and notifies other screens. The question id and answerId are read from the activity at
 * request time, so both must be set before the dialog is confirmed.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.content.Context;
import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class DiCarDetailChatAnswerTask extends RequestTask {
    final DiCarDetailChatDialogClickListener owner;

    DiCarDetailChatAnswerTask(DiCarDetailChatDialogClickListener owner, Context context, String message, boolean showDialog) {
        super(context, message, showDialog);
        this.owner = owner;
    }

    @Override
    public ResponseBean sendRequest() {
        return new BydForumApi().adoptAnswer(owner.activity.questionInfo.getId(), owner.activity.answerId);
    }

    @Override
    public void onSuccess(ResponseBean response) {
        // The status is set locally before updateBottomViews, so the bottom bar is redrawn from
        // the new value without reloading the question.
        owner.activity.questionInfo.setStatus(2);
        owner.activity.updateBottomViews();
        // The broadcast carries the question id and the adopted answer id, keyed by the shared
        // intent-key strings.
        Intent intent = new Intent("com.quavalia.bydfans.dicar.activity.DiCarDetailChatActivity.get.answers");
        intent.putExtra(owner.activity.getString(R.string.intent_key_id), owner.activity.questionInfo.getId());
        intent.putExtra(owner.activity.getString(R.string.intent_key_content), owner.activity.answerId);
        owner.activity.sendBroadcast(intent);
        ToastUtils.showToast(owner.activity, response.getInfo());
    }

    @Override
    public void onFail(ResponseBean response) {
        ToastUtils.showToast(owner.activity, response.getInfo());
    }
}
