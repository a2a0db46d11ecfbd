/*
 * Retry button for WebCarKnowActivity. Without a network it keeps the reload view and shows a
 * no-network toast. With a network it hides the reload view and then either shows loading or
 * reloads the page.
 */
package com.quavalia.bydfans.home.activity;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.NetUtils;
import com.quavalia.bydfans.util.ToastUtils;

class WebCarKnowRetryClickListener  implements View.OnClickListener {

    final WebCarKnowActivity activity;

    WebCarKnowRetryClickListener(WebCarKnowActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View paramView) {
        if (NetUtils.isNetworkAvailable(activity)) {
            activity.reloadView.setVisibility(View.GONE);
            // A null knowUrl means no column URL has been stored yet, so the loading state is
            // shown instead of reloading.
            if (WebCarKnowActivity.knowUrl == null) {
                activity.showLoading();
                return;
            }
            activity.reloadUrl();
            return;
        }
        activity.reloadView.setVisibility(View.VISIBLE);
        ToastUtils.showToast(activity, activity.getString(R.string.toast_no_net));
    }
}
