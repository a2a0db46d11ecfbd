/*
 * Creates a new forum thread from NewsSendReplyActivity and opens the result in
 * NewsDetailActivity. sendRequest builds BBCode from the message and pictures and posts it through
 * BydForumApi.createThread, together with forumId, the subject passed at construction and the
 * location. onSuccess turns the returned HomeNewsBean into a detail screen, while onFail sets
 * initialized to true and shows the server message.
 */
package com.quavalia.bydfans.dicar.activity;

import android.content.Context;
import android.os.Bundle;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.view.ShareView;

class NewsReplyToDetailTask extends RequestTask {
    private final NewsSendReplyActivity activity;
    private final String subject;

    NewsReplyToDetailTask(NewsSendReplyActivity context, Context mContext, String warningMsg, boolean needJudgeLogin, String subject) {
        super(mContext, warningMsg, needJudgeLogin);
        this.activity = context;
        this.subject = subject;
    }

    public ResponseBean sendRequest() {
        this.activity.filterPictures(this.activity.picAdapter.getItems());
        StringBuffer sb = new StringBuffer();
        String message = this.activity.messageEdit.getText().toString().trim();
        // The trimmed message is wrapped as [p]...[/p], and any picture BBCode follows it.
        if (message != null) {
            sb.append("[p]").append(message).append("[/p]");
        }
        if (this.activity.picAdapter.getItems().size() != 0) {
            sb.append(this.activity.picAdapter.toBbcode());
        }
        return new BydForumApi().createThread(this.activity.forumId, "0", this.subject, sb.toString(), this.activity.locationText.getText().toString());
    }

    public void onSuccess(ResponseBean response) {
        // styleMode is a static field, so the value 1 stays for any later reader in the process.
        ShareView.styleMode = 1;
        HomeNewsBean homeNewsBean = (HomeNewsBean) response.getObject();
        // The title comes from the extras of the intent that opened this activity, keyed by the
        // intent_dicar_title string. This activity is not finished here.
        homeNewsBean.setTitle(this.activity.getIntent().getExtras().getString(this.activity.getString(R.string.intent_dicar_title)));
        Bundle bundle = new Bundle();
        bundle.putSerializable("homeNewsBean", homeNewsBean);
        ActivityNavigator.startActivity(this.activity, NewsDetailActivity.class, bundle);
    }

    public void onFail(ResponseBean response) {
        this.activity.initialized = true;
        ToastUtils.showToast(this.activity, response.getInfo());
    }
}
