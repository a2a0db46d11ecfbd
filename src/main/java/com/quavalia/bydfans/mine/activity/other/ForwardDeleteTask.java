/*
 * Request task that removes the forwarded entry whose id is in activity.selectedId, so that field
 * must be set before the task runs. On success it calls deleteForward for the current page with
 * refresh on and no scroll, then toasts a success message. On failure it toasts the server's info
 * text.
 */
package com.quavalia.bydfans.mine.activity.other;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class ForwardDeleteTask extends RequestTask
{
    final MineForwardActivity activity;

    ForwardDeleteTask(MineForwardActivity activity, Context context, String title, boolean show)
    {
        super(context, title, show);
        this.activity = activity;
    }

    @Override
	public ResponseBean sendRequest()
    {
        return activity.request.removeTranspond(activity.selectedId);
    }

    @Override
	public void onSuccess(ResponseBean response)
    {
    	activity.deleteForward(activity.page, true, false);
        ToastUtils.showToast(activity, activity.getString(R.string.mine_forward_del_success));
    }

    @Override
	public void onFail(ResponseBean response)
    {
    	ToastUtils.showToast(activity, response.getInfo());
    }
}
