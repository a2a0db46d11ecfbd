/*
 * Forwards taps on SharePostView's blank area and cancel button to its clickCallback, passing the
 * tapped view; bindListeners attaches one instance to both views, and other ids do nothing.
 */
package com.quavalia.bydfans.dicar.view;

import android.view.View;

import com.quavalia.bydfans.R;

class CancelClickListener implements View.OnClickListener {
    final SharePostView shareView;

    CancelClickListener(SharePostView paramSharePostView) {
        this.shareView = paramSharePostView;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
            case R.id.view_blank:
            case R.id.bbs_btn_popu_canel:
                shareView.clickCallback.onclick(view);
            break;
        }
    }
}
