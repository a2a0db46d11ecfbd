/*
 * Handles the add-photo tile of CommentPhotoAdapter. At a count of 6 it only shows the limit
 * toast. Otherwise it opens PhotoAlbumActivity for result (request code 29) with type 1 and a
 * maximum of 6 minus the current count.
 */
package com.quavalia.bydfans.mine.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.activity.PhotoAlbumActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.ToastUtils;

class PhotoAddClickListener implements View.OnClickListener {
	final CommentPhotoAdapter adapter;

	PhotoAddClickListener(CommentPhotoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.getCount() == 6) {
			ToastUtils.showToast(adapter.context,adapter.context.getResources().getString(R.string.mine_serve_comment_photo_limit));
		} else {
			Bundle bundle = new Bundle();
			bundle.putInt("type", 1);
			// For example, with getCount() returning 2, the album is given a maximum of 4.
			bundle.putInt(adapter.context.getResources().getString(R.string.intent_key_max_counts), 6 - adapter.getCount());
			ActivityNavigator.startActivityForResult(adapter.context, PhotoAlbumActivity.class, bundle, 29);
		}
	}
}
