/*
 * Opens the image browser for a tapped grid photo. The adapter's photos and the tapped position go
 * through TApplication's shared browse state, and the upload time goes through the bundle. Browse
 * mode 2 is used when the signed-in user's id equals the adapter's userId and 1 otherwise, and the
 * activity is started for result with request code 30.
 */
package com.quavalia.bydfans.mine.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.xmpp.activity.ImageBrowseActivity;

import java.util.ArrayList;

class PhotoClickListener implements View.OnClickListener {
    final PhotoGridAdapter adapter;
    final int position;

    PhotoClickListener(PhotoGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The list holds the raw photoUrls entries, not the prefixed URLs that PhotoGridAdapter
        // builds for display.
        ArrayList photoList = new ArrayList();
        for (int i = 0; i < adapter.photoUrls.length; i++) {
            photoList.add(adapter.photoUrls[i]);
        }
        TApplication.browseImages.clear();
        TApplication.browseImages.addAll(photoList);
        TApplication.browseIndex = position;
        Bundle bundle = new Bundle();
        bundle.putBoolean(adapter.context.getString(R.string.intent_key_data), true);
        bundle.putBoolean(adapter.context.getString(R.string.intent_key_need_more), true);
        bundle.putString(adapter.context.getString(R.string.intent_key_time), adapter.time);
        // A null adapter userId never matches, so it gives mode 1.
        if (TApplication.userInfo.getUserId().equals(adapter.userId)) {
            ImageBrowseActivity.browseMode = 2;
        } else {
            ImageBrowseActivity.browseMode = 1;
        }
        ActivityNavigator.startActivityForResult(adapter.context, ImageBrowseActivity.class, bundle, 30);
    }
}
