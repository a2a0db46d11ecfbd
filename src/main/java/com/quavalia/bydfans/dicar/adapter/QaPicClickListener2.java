/*
 * Opens the image browser at index 2 of the question's whole picture array when the third
 * thumbnail slot is tapped.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.view.View;

class QaPicClickListener2 implements View.OnClickListener {
    final QuestionListAdapter adapter;
    final String[] picUrls;

    QaPicClickListener2(QuestionListAdapter outerAdapter, String[] picUrls) {
        this.adapter = outerAdapter;
        this.picUrls = picUrls;
    }

    @Override
    public void onClick(View v) {
        adapter.openImageBrowser(2, picUrls);
    }
}
