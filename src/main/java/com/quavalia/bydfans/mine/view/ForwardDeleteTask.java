/*
 * Deletes the forwarded item whose id MineForwardView.onClick stored in selectedId, then reloads
 * the page the user is on. Success and failure each end in a toast.
 */
package com.quavalia.bydfans.mine.view;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class ForwardDeleteTask extends RequestTask {
    final MineForwardView outer;

    ForwardDeleteTask(MineForwardView mineForwardView, Context context, String message, boolean cancelable) {
        super(context, message, cancelable);
        this.outer = mineForwardView;
    }

    @Override
    public ResponseBean sendRequest() {
        // selectedId is read when the request runs, so it holds the id from the last row whose
        // delete button was tapped.
        return this.outer.api.removeTranspond(this.outer.selectedId);
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        // Reloads the current page in place. If that page is now empty, ForwardLoadTask steps back
        // one page.
        this.outer.loadPage(this.outer.currentPage, true, false);
        ToastUtils.showToast(this.outer.context, this.outer.context.getString(R.string.mine_forward_del_success));
    }

    @Override
    public void onFail(ResponseBean responseBean) {
        // The server's info text is shown as is, and the list is left unchanged.
        ToastUtils.showToast(this.outer.context, responseBean.getInfo());
    }
}
