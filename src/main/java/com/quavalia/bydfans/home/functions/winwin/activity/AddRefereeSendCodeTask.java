/*
 * Sends an introduction SMS built from a title and content through CarOwnerApi and reports the
 * result on AddRefereeActivity. Success shows a fixed toast and closes the activity only when
 * closeOnOk was passed as true. Failure opens a prompt with the server's info.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.CarOwnerApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ToastUtils;

class AddRefereeSendCodeTask extends RequestTask {

    final AddRefereeActivity activity;
    final String title;
    final String content;
    /**
     * The caller sets this at construction; false keeps the activity open after a successful send.
     */
    final boolean closeOnOk;

    AddRefereeSendCodeTask(AddRefereeActivity a, Context c, String s, boolean canCancel, String t, String cont, boolean close) {
        super(c, s, canCancel);
        activity = a;
        title = t;
        content = cont;
        closeOnOk = close;
    }

    @Override
    public ResponseBean sendRequest() {
        return new CarOwnerApi().sendIntroduceSms(title, content);
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        ToastUtils.showToast(activity, activity.getResources().getString(R.string.function_winwin_referee_send_ok));
        if (closeOnOk) {
            // overridePendingTransition must follow finish here so the exit animations replace the
            // default closing transition.
            activity.finish();
            activity.overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
        }
    }

    @Override
    public void onFail(ResponseBean bean) {
        DialogUtils.showPromptDialog(activity, "", bean.getInfo(), true, new AddRefereeSendCodeDismissListener(this));
    }

}
