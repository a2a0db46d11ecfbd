/*
 * Retry handler: hides the retry text, which the page task shows after a failed refresh of an
 * empty list, and reloads the list.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;

class QandAListRetryClickListener implements View.OnClickListener {
    final QandAListActivity activity;

    QandAListRetryClickListener(QandAListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.retryText.setVisibility(View.GONE);
        activity.listView.refresh();
    }
}
