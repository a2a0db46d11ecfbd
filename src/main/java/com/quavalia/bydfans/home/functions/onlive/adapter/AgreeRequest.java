/*
 * Background request that accepts one chat application. sendRequest posts status "1" for the
 * bean's id through LiveApiClient.updateApply. onSuccess marks the bean accepted, refreshes the
 * adapter, sends custom message "10103" to the applicant's accid and then sends the adapter's
 * agree chat message. onFail shows the server's info text.
 */
package com.quavalia.bydfans.home.functions.onlive.adapter;

import android.content.Context;

import com.quavalia.bydfans.api.LiveApiClient;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.functions.onlive.bean.LiveRecordApplyBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.xmpp.manager.CustomMessageSender;

class AgreeRequest extends RequestTask {
    final LiveRecordApplyAdapter adapter;
    final LiveRecordApplyBean bean;

    AgreeRequest(LiveRecordApplyAdapter adapter, Context context, String dialogMessage, boolean dialogCancelable, LiveRecordApplyBean bean) {
        super(context, dialogMessage, dialogCancelable);
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public ResponseBean sendRequest() {

        LiveApiClient client = new LiveApiClient();
        return client.updateApply(bean.getId(), "1");
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {

        // The type is changed locally so the rebind below shows the accepted text and drops the
        // buttons without reloading the list.
        bean.setType("1");
        adapter.notifyDataSetChanged();
        CustomMessageSender.sendCustomMessage("10103", bean.getAccid());
        adapter.sendAgreeMessage(bean);
    }

    @Override
    public void onFail(ResponseBean responseBean) {

        ToastUtils.showToast(adapter.context, responseBean.getInfo());
    }
}
