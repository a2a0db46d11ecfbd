/*
 * Opens the image browser at index 1 of the question's whole picture array when the second
 * thumbnail slot is tapped.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.view.View;

class QaPicClickListener1 implements View.OnClickListener {
    final QuestionListAdapter adapter;
    final String[] picUrls;

    QaPicClickListener1(QuestionListAdapter outerAdapter, String[] picUrls) {
        this.adapter = outerAdapter;
        this.picUrls = picUrls;
    }

    @Override
    public void onClick(View v) {
        this.adapter.openImageBrowser(1, picUrls);
    }
}
