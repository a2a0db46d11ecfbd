/*
 * Removes the photo at its row's position from photoPaths, appends the "add" placeholder if the
 * list no longer ends with one, then refreshes the adapter.
 */
package com.quavalia.bydfans.mine.adapter;

import android.view.View;

class PhotoRemoveClickListener implements View.OnClickListener {
	final CommentPhotoAdapter adapter;
	final int position;

	PhotoRemoveClickListener(CommentPhotoAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.photoPaths.remove(position);
		if (!"add".equals(adapter.photoPaths.get(adapter.photoPaths.size() - 1))) {
			adapter.photoPaths.add("add");
		}
		adapter.notifyDataSetChanged();
	}
}
