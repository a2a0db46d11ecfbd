/*
 * When the share popup vanishes, dismisses it and, only when the static pageType is 1, calls
 * fetchContent on WebCarKnowActivity.
 */
package com.quavalia.bydfans.home.activity;

import com.quavalia.bydfans.commentbase.callback.VanishListener;

class WebCarKnowVanishListener implements VanishListener {

    final WebCarKnowActivity activity;

    WebCarKnowVanishListener(WebCarKnowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVanis() {
        activity.sharePopup.dismiss();
        if (WebCarKnowActivity.pageType == 1) {
            this.activity.fetchContent();
        }
    }
}
