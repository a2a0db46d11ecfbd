/*
 * Handles the three-item picker from DialogUtils.showSelectImageDialog: camera capture, the in-app
 * album, or MyPhotoSelectActivity, then closes the dialog for any choice.
 */
package com.quavalia.bydfans.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.quavalia.bydfans.commentbase.activity.PhotoAlbumActivity;
import com.quavalia.bydfans.configs.AppPaths;
import com.quavalia.bydfans.widget.ConfirmDialog;
import com.quavalia.bydfans.widget.ConfirmDialog.DialogClickListener;
import com.quavalia.bydfans.xmpp.activity.MyPhotoSelectActivity;

import java.io.File;

final class ImagePickListener implements DialogClickListener {

	final Context context;

	ImagePickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(ConfirmDialog dialog, int which, Object obj) {
		Intent intent;
		switch (which) {
		case 0:// 拍照
			// context must be an Activity for the cast below; the captured photo goes to
			// AppPaths.cameraImagePath and returns with request code 10.
			Uri imageUri = Uri.fromFile(new File(AppPaths.cameraImagePath));
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			((Activity) context).startActivityForResult(intent, 10);
			break;
		case 1:// 从相册里取照片
			// The album limit is a shared static that other pickers also set, so it is reset to 9
			// here before each launch.
			PhotoAlbumActivity.defaultMaxCount = 9;
			ActivityNavigator.startActivityForResult(context, PhotoAlbumActivity.class, 29);
			break;
		case 2:// 从自己定制的相册里取照片
			MyPhotoSelectActivity.maxSelectCount = 9;
			ActivityNavigator.startActivityForResult(context, MyPhotoSelectActivity.class, 45);
			break;
		default:
			break;
		}
		dialog.dismiss();
	}

}
