/*
 * Opens the image browser at index 0 of the question's whole picture array when the first
 * thumbnail slot is tapped.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.view.View;

class QaPicClickListener0 implements View.OnClickListener {
    final QuestionListAdapter adapter;
    final String[] picUrls;

    QaPicClickListener0(QuestionListAdapter outerAdapter, String[] picUrls) {
        this.adapter = outerAdapter;
        this.picUrls = picUrls;
    }

    @Override
    public void onClick(View v) {
        adapter.openImageBrowser(0, picUrls);
    }
}
