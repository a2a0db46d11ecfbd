/*
 * Looks up the account bound to a phone number in the password recovery flow. It stores the
 * account details on the activity and moves to step 1, or to step 4 for one specific failure
 * status.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.content.Context;

import com.quavalia.bydfans.api.UserCheckApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.HashMap;

class QueryUserTask extends RequestTask {

    final GetBackPasswordActivity activity;
    final String phone;

    QueryUserTask(GetBackPasswordActivity activity, Context context, String content, boolean cancelable, String phone) {
        super(context, content, cancelable);
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public ResponseBean sendRequest() {
        UserCheckApi userCheckApi = new UserCheckApi();
        return userCheckApi.findBindUser(phone);
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        // The response is cast unchecked to a string map. "mobile" goes into account, which
        // VerifyPhoneTask later checks the SMS code against. "uname" goes into pendingCode, which
        // ResetPasswordTask sends to resetPassword. "uid" is set on the global user info.
        HashMap<String, String> map = (HashMap<String, String>) responseBean.getObject();
        activity.account = map.get("mobile");
        activity.pendingCode = map.get("uname");
        TApplication.userInfo.setUserUid(map.get("uid"));

        // Only a masked form of the number is displayed, built by StringUtils.maskString with
        // these fixed arguments.
        activity.phoneNumText.setText("手机号码 ： " + StringUtils.maskString(activity.account, 3, 4, 4));
        activity.showStep(1);
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        // Status "99999" shows step 4 instead of a toast. Any other failure stays on the current
        // step and shows the server info.
        if ("99999".equals(responseBean.getStatus())) {
            activity.showStep(4);
        } else {
            ToastUtils.showToast(activity, responseBean.getInfo());
        }
    }
}
