/*
 * Posts a title and body through CarOwnerApi.addIntroNotice for AddRefereeActivity and reacts to
 * the outcome. On success it toasts the server's info, returns RESULT_OK and closes the activity.
 * On failure it picks a dialog from the response status and the static AddRefereeActivity.mode.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import android.app.Activity;
import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.CarOwnerApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ToastUtils;

class AddRefereeBindBankTask extends RequestTask{

    final String title;
    final String content;
    final AddRefereeActivity activity;

    AddRefereeBindBankTask(AddRefereeActivity a, Context c, String s, boolean canCancel, String name, String info) {
        super(c, s, canCancel);
        title = name;
        content = info;
        activity = a;
    }

    @Override
    public ResponseBean sendRequest() {
        return new CarOwnerApi().addIntroNotice(title, content);
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        ToastUtils.showToast(activity, bean.getInfo());
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFail(ResponseBean bean) {
        // Status 40030 is matched exactly as a string. With it, mode 1 shows a message dialog
        // wired to BankCardPromptListener, mode 2 shows the incomplete-info prompt, and any other
        // mode shows nothing. Every other status shows the server's info in a prompt.
        if (bean.getStatus().equals("40030")) {
            if (AddRefereeActivity.mode == 1) {
                DialogUtils.showMessageDialog(activity, "", "您没有绑定银行卡，请先绑定银行卡", new BankCardPromptListener(this));
            } else if (AddRefereeActivity.mode == 2) {
                DialogUtils.showPromptDialog(activity, "", activity.getString(R.string.function_winwin_referee_other_message_incomplete), true, new ClosePromptListener(this));
            }
        } else {
            DialogUtils.showPromptDialog(activity, "", bean.getInfo(), true, new CloseDialogListener(this));
        }
    }
}
