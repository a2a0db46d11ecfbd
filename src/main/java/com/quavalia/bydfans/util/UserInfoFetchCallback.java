/*
 * RequestTask that fetches the current user's info with the stored ticket. On success it replaces
 * TApplication.userInfo with the result and saves it through ChatDataManager. On failure nothing
 * changes.
 */
package com.quavalia.bydfans.util;

import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.UserInfoBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;

class UserInfoFetchCallback extends RequestTask {
    final ChatMessageHandler owner;

    UserInfoFetchCallback(ChatMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public ResponseBean sendRequest() {
        AccountApi api = new AccountApi();
        return api.getUserInfoByTicket(TApplication.userInfo.getTicket());
    }

    @Override
    public void onSuccess(ResponseBean data) {
        // The response object must be a UserInfoBean, or the cast throws ClassCastException.
        TApplication.userInfo = (UserInfoBean) data.getObject();
        new ChatDataManager().saveUser(TApplication.userInfo);
    }

    @Override
    public void onFail(ResponseBean data) {
    }
}
