package com.quavalia.bydfans.mine.adapter;

import android.content.Intent;
import android.view.View;

/**
 * Starts the recommended app through its launch intent.
 */
class OpenAppClickListener implements View.OnClickListener {
    final RecommendAppAdapter adapter;
    final int position;

    OpenAppClickListener(RecommendAppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // getLaunchIntentForPackage returns null when the package has no launch activity, and then
        // nothing is started.
        Intent intent = adapter.context.getPackageManager().getLaunchIntentForPackage(adapter.packageNames[position]);
        if (intent != null) {
            adapter.context.startActivity(intent);
        }
    }
}
