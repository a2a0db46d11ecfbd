/*
 * Opens the image browser at index 4 of the question's whole picture array when the fifth
 * thumbnail slot is tapped.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.view.View;

class QaPicClickListener4 implements View.OnClickListener {
    final QuestionListAdapter adapter;
    final String[] picUrls;

    QaPicClickListener4(QuestionListAdapter outerAdapter, String[] picUrls) {
        this.adapter = outerAdapter;
        this.picUrls = picUrls;
    }

    @Override
    public void onClick(View v) {
        adapter.openImageBrowser(4, picUrls);
    }
}
