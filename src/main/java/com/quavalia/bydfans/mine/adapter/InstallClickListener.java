/*
 * Opens the download URL of a recommended app, looked up by row position in RecommendAppAdapter,
 * by sending an ACTION_VIEW intent.
 */
package com.quavalia.bydfans.mine.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class InstallClickListener implements View.OnClickListener {
    final RecommendAppAdapter adapter;
    final int position;

    InstallClickListener(RecommendAppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        String url = adapter.downloadUrls[position];
        // Any failure, such as ActivityNotFoundException when nothing handles the URI, is dropped
        // and the tap does nothing.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            adapter.context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
