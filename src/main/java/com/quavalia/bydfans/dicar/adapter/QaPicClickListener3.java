/*
 * Opens the image browser at index 3 of the question's whole picture array when the fourth
 * thumbnail slot is tapped.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.view.View;

class QaPicClickListener3 implements View.OnClickListener {
    final QuestionListAdapter adapter;
    final String[] picUrls;

    QaPicClickListener3(QuestionListAdapter outerAdapter, String[] picUrls) {
        this.adapter = outerAdapter;
        this.picUrls = picUrls;
    }

    @Override
    public void onClick(View v) {
        adapter.openImageBrowser(3, picUrls);
    }
}
