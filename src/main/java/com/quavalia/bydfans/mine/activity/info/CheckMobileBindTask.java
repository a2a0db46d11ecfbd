/*
 * Asks AccountApi whether the phone is bound for the activity's platformName. The returned id is
 * stored in activity.existingUserId, which becomes null when the id is missing, empty or the call
 * fails. Only on success does the flow go on to checkPhoneRegistered.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.content.Context;
import android.text.TextUtils;

import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class CheckMobileBindTask extends RequestTask {
    final MineCompleteInfoActivity activity;
    final String phone;

    @Override
    public ResponseBean sendRequest() {
        return (new AccountApi()).checkMobileBindForThird(phone, "1", activity.platformName);
    }

    @Override
    public void onSuccess(ResponseBean responsebean) {
        // A null object and an empty string both end up as null, so later code needs only a null
        // check.
        if (responsebean.getObject() != null) {
            if (!TextUtils.isEmpty((String) responsebean.getObject())) {
                activity.existingUserId = (String) responsebean.getObject();
            } else {
                activity.existingUserId = null;
            }
        }else{
            activity.existingUserId = null;
        }
        // This runs after existingUserId is set, so checkPhoneRegistered sees this phone's result.
        // On failure the chain stops at the toast.
        activity.checkPhoneRegistered(phone);
    }

    @Override
    public void onFail(ResponseBean responsebean) {
        activity.existingUserId = null;
        ToastUtils.showToast(activity, responsebean.getInfo());
    }

    CheckMobileBindTask(MineCompleteInfoActivity mineCompleteInfoActivity, Context context, String message, boolean cancelable, String phone) {
        super(context, message, cancelable);
        activity = mineCompleteInfoActivity;
        this.phone = phone;
    }
}
