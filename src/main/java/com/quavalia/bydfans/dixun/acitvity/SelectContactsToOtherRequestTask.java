/*
 * Fetches user info for one account from FriendRoomApi and hands the response to the activity's
 * applyUserInfo.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class SelectContactsToOtherRequestTask extends RequestTask {

    final SelectContactsToOtherActivity activity;
    final String keyword;

    SelectContactsToOtherRequestTask(SelectContactsToOtherActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public ResponseBean sendRequest() {
        return new FriendRoomApi().getUserInfo(keyword);
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        activity.applyUserInfo(responseBean);
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        // On failure, loaded is restored so a new tap can start another lookup, and the server's
        // message is shown.
        activity.loaded = true;
        ToastUtils.showToast(activity, responseBean.getInfo());
    }
}
