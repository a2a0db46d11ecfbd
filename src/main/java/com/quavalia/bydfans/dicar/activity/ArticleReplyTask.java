/*
 * Sends a reply to an article through ForumApi using the current fields of NewsSendReplyActivity,
 * then closes that activity on success or shows the server message on failure. RequestTask drives
 * the cycle: sendRequest returns the ResponseBean, and onSuccess or onFail receives it.
 */
package com.quavalia.bydfans.dicar.activity;

import android.app.Activity;
import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.ForumApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class ArticleReplyTask extends RequestTask {
    private final NewsSendReplyActivity activity;

    ArticleReplyTask(NewsSendReplyActivity context, Context mContext, String warningMsg, boolean needJudgeLogin) {
        super(mContext, warningMsg, needJudgeLogin);
        this.activity = context;
    }

    public ResponseBean sendRequest() {
        // The message and location text are read from the activity's views at the moment of
        // sending, together with its replyId, reply user name, reply content, type and content
        // fields.
        return new ForumApi().addArticleReply(this.activity.messageEdit.getText().toString(), this.activity.replyId, this.activity.replyUserNameText, this.activity.replyContentText, this.activity.type, this.activity.content, this.activity.locationText.getText().toString());
    }

    public void onSuccess(ResponseBean response) {
        ToastUtils.showToast(this.activity, this.activity.getString(R.string.dicar_add_article_reply_success));
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
    }

    public void onFail(ResponseBean response) {
        this.activity.initialized = true;
        ToastUtils.showToast(this.activity, response.getInfo());
    }
}
