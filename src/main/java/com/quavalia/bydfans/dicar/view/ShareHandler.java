/*
 * Shows the share result toast for the codes ShareCallback sends: 1 for failure, 2 for success, 3
 * for cancel. It is created while SharePostView is constructed, so it handles messages on that
 * thread's Looper.
 */
package com.quavalia.bydfans.dicar.view;

import android.os.Handler;
import android.os.Message;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ToastUtils;

class ShareHandler extends Handler {
    final SharePostView shareView;

    ShareHandler(SharePostView paramSharePostView) {
        this.shareView = paramSharePostView;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            // Any other code is dropped without a toast.
            default:
                return;
            case 1:
                ToastUtils.showToast(this.shareView.getContext(), this.shareView.context.getString(R.string.bbs_toast_share_fail));
                return;
            case 2:
                ToastUtils.showToast(this.shareView.getContext(), this.shareView.context.getString(R.string.bbs_toast_share_success));
                return;
            case 3:
                ToastUtils.showToast(this.shareView.getContext(), this.shareView.context.getString(R.string.bbs_toast_share_cancel));
        }
    }
}
