/*
 * Click listener whose handler is empty; the held activity is never read.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;

class QandAListNoopClickListener implements View.OnClickListener {
    final QandAListActivity activity;

    QandAListNoopClickListener(QandAListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
