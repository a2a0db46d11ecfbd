/*
 * Requests the knowledge column from the server. On success it replaces CarKnowActivity's
 * knowItems with the returned ClassNode's nodes and refreshes the adapter. On failure only a toast
 * with the server message appears, and the list keeps its old rows.
 */
package com.quavalia.bydfans.home.activity;

import android.content.Context;

import com.quavalia.bydfans.api.KnowledgeService;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.bean.ClassNode;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class CarKnowLoadTask extends RequestTask {
    final CarKnowActivity activity;

    /**
     * context, message and show are handed to RequestTask unchanged.
     */
    CarKnowLoadTask(CarKnowActivity activity, Context context, String message, boolean show) {
        super(context, message, show);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        return new KnowledgeService().loadKnowledgeColumn();
    }

    @Override
    public void onSuccess(ResponseBean paramResponseBean) {
        // The response object must be a ClassNode for this cast to succeed.
        ClassNode localClassNode = (ClassNode) paramResponseBean.getObject();
        activity.knowItems.clear();
        activity.knowItems.addAll(localClassNode.getNodes());
        activity.knowAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(ResponseBean paramResponseBean) {
        ToastUtils.showToast(activity, paramResponseBean.getInfo());
    }
}
