/*
 * Opens the full-screen image browser on a tapped comment photo. It copies the row's photo list
 * into the shared static browse list in TApplication and sets the start index to the tapped
 * position. It then starts ImageBrowseActivity in browse mode 1 with two boolean extras set true.
 */
package com.quavalia.bydfans.mine.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.xmpp.activity.ImageBrowseActivity;

import java.util.ArrayList;

class CommentPhotoItemClickListener implements AdapterView.OnItemClickListener {
    final OrderCommentAdapter adapter;
    final ArrayList photoList;

    CommentPhotoItemClickListener(OrderCommentAdapter adapter, ArrayList photoList) {
        this.adapter = adapter;
        this.photoList = photoList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clearing before addAll replaces whatever an earlier browse left in the shared list
        // instead of appending to it.
        TApplication.browseImages.clear();
        TApplication.browseImages.addAll(photoList);
        TApplication.browseIndex = position;
        // An empty photo list starts nothing.
        if (TApplication.browseImages.size() != 0) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(adapter.context.getString(R.string.intent_key_data), true);
            bundle.putBoolean(adapter.context.getString(R.string.intent_key_need_more), true);
            ImageBrowseActivity.browseMode = 1;
            ActivityNavigator.startActivity(adapter.context, ImageBrowseActivity.class, bundle);
        }
    }
}
