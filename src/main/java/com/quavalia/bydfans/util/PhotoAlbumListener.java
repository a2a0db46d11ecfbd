/*
 * Handles the picker from DialogUtils.showPhotoAlbumDialog: item 0 opens PhotoAlbumActivity with a
 * type extra of 1, item 1 opens MyPhotoSelectActivity, and the dialog closes after any choice.
 */
package com.quavalia.bydfans.util;

import android.content.Context;
import android.os.Bundle;

import com.quavalia.bydfans.commentbase.activity.PhotoAlbumActivity;
import com.quavalia.bydfans.widget.ConfirmDialog;
import com.quavalia.bydfans.widget.ConfirmDialog.DialogClickListener;
import com.quavalia.bydfans.xmpp.activity.MyPhotoSelectActivity;

final class PhotoAlbumListener implements DialogClickListener {

	final int index;
	final Context context;
	
	PhotoAlbumListener(final int index,final Context context) {
		this.index = index;
		this.context = context;
	}

	@Override
	public void onClick(ConfirmDialog dialog, int which, Object obj) {

		switch (which) {
		
		case 0:// 从相册里取照片
			Bundle bundle = new Bundle();
			bundle.putInt("type", 1);
			// index is used directly as the selection limit, unlike CameraPickListener's 6 -
			// index; index 3 allows 3 photos.
			PhotoAlbumActivity.defaultMaxCount = index;
			ActivityNavigator.startActivityForResult(context, PhotoAlbumActivity.class, bundle, 29);
			break;
		case 1:// 从自己定制的相册里取照片
			// Request codes 29 and 45 let the caller tell which picker returned.
			MyPhotoSelectActivity.maxSelectCount = index;
			ActivityNavigator.startActivityForResult(context, MyPhotoSelectActivity.class, 45);
			break;
		default:
			break;
		}
		dialog.dismiss();
	}

}
