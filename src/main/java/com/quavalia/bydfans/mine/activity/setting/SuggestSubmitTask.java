/*
 * Sends the feedback form to the server and closes the form on success. sendRequest reads the
 * theme text, content text and typeValue from the activity when the request runs, not when the
 * task is built. On success it records the type in the global user record and finishes the
 * activity. On failure it shows the server's message and leaves the form open.
 */
package com.quavalia.bydfans.mine.activity.setting;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

/** 提交反馈到服务器的请求任务 */
class SuggestSubmitTask extends RequestTask {

    private final MySuggestActivity activity;

    SuggestSubmitTask(MySuggestActivity activity, Context context, String message, boolean anim) {
        super(context, message, anim);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        // The field values are read when the request is sent, so this needs the activity's views
        // to still exist.
        return activity.suggestRequest
                .addAdvice(activity.themeEdit.getText().toString(), activity.contentEdit.getText()
                        .toString(), activity.typeValue);
    }

    @Override
    public void onSuccess(ResponseBean response) {
        ToastUtils.showToast(activity, activity.getString(R.string.mine_commit_sucess));
        TApplication.userInfo.setSessionId(activity.typeValue); // MySuggestActivity reads the last type from sessionId
        activity.finish();
    }

    @Override
    public void onFail(ResponseBean response) {
        // The activity is not finished here, so the user's input stays in the form for another
        // try.
        ToastUtils.showToast(activity, response.getInfo());
    }

}
