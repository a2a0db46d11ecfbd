/*
 * Sends the activity's bankCard through AccountApi.modifyBankInfo for an existing card, behind the
 * progress dialog set up by the RequestTask constructor. On status "10000" it shows the server's
 * info, sets result code 37 and closes the activity; a success with any other status changes
 * nothing on screen. On failure it shows the text of the response object.
 */
package com.quavalia.bydfans.mine.activity.other;

import android.content.Context;

import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class SaveBankCardTask extends RequestTask {
    final MineEditBankCardActivity activity;

    SaveBankCardTask(MineEditBankCardActivity activity, Context context,
                     String dialogText, boolean isProgressDialog) {
        super(context, dialogText, isProgressDialog);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        return activity.bankCardRequest.modifyBankInfo(activity.bankCard);
    }

    @Override
    public void onSuccess(ResponseBean result) {
        if (result.getStatus().equals("10000")) {
            ToastUtils.showToast(activity, result.getInfo());
            activity.setResult(37);
            activity.finish();
        }

    }

    @Override
    public void onFail(ResponseBean result) {
        ToastUtils.showToast(activity, result.getObject().toString());
    }
}
