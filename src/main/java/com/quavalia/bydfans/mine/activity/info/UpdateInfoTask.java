/*
 * Request task that saves a new head image value for the current user. sendRequest passes the user
 * id, the token and the value to AccountApi. On success the returned object becomes the user's
 * portrait, is stored through ChatDataManager, the info page reloads and an update broadcast goes
 * out. On failure the server's info text is shown.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.content.Context;
import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.ToastUtils;

class UpdateInfoTask extends RequestTask {
    final MineInfoActivity activity;
    final String value;

    UpdateInfoTask(MineInfoActivity activity, Context context, String message, boolean autoFinish, String value) {
        super(context, message, autoFinish);
        this.activity = activity;
        this.value = value;
    }

    @Override
    public ResponseBean sendRequest() {
        AccountApi accountApi = new AccountApi();
        return accountApi.updateHeadImage(TApplication.userInfo.getUserId(), TApplication.userInfo.getToken(), value);
    }

    @Override
    public void onSuccess(ResponseBean respBean) {
        // The portrait stored is the server's returned object as a string, not the value that was
        // sent.
        TApplication.userInfo.setPortrait(respBean.getObject().toString());
        ChatDataManager dataManager = new ChatDataManager();
        dataManager.saveUser(TApplication.userInfo);
        activity.loadUserInfo();
        Intent intent = new Intent("com.quavalia.bydfans.action.mine.updatemessage");
        this.activity.sendBroadcast(intent);
        ToastUtils.showToast(activity, activity.getString(R.string.hint_update_info_success));
    }

    @Override
    public void onFail(ResponseBean respBean) {
        ToastUtils.showToast(activity, respBean.getInfo());
    }
}
