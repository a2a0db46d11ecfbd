/*
 * Opens ImageBrowseActivity on the tapped photo of a comment. Before launching, it replaces the
 * shared TApplication.browseImages list with this comment's photos, stores the tapped position as
 * browseIndex, and sets browseMode to 1. Two boolean flags keyed by string resources go in the
 * bundle.
 */
package com.quavalia.bydfans.home.functions.stores.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.xmpp.activity.ImageBrowseActivity;

import java.util.ArrayList;

class CommentImageClickListener implements AdapterView.OnItemClickListener {
    CommentImageClickListener(CommentListAdapter adapter, ArrayList photos) {
        this.adapter = adapter;
        this.photos = photos;
    }

    final CommentListAdapter adapter;

    final ArrayList photos;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TApplication.browseImages.clear();
        TApplication.browseImages.addAll(photos);
        TApplication.browseIndex = position;
        // When the comment has no photos nothing is launched, although the shared list has already
        // been cleared.
        if (TApplication.browseImages.size() != 0) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(adapter.context.getString(R.string.intent_key_data), true);
            bundle.putBoolean(adapter.context.getString(R.string.intent_key_need_more), true);
            ImageBrowseActivity.browseMode = 1;
            ActivityNavigator.startActivity(adapter.context, ImageBrowseActivity.class, bundle);
        }
    }
}
