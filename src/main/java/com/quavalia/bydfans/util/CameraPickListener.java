/*
 * Handles the picker shown by DialogUtils.showPhotoCameraDialog: item 0 opens the in-app album,
 * item 1 launches the system camera, and the dialog closes after any choice.
 */
package com.quavalia.bydfans.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.quavalia.bydfans.commentbase.activity.PhotoAlbumActivity;
import com.quavalia.bydfans.configs.AppPaths;
import com.quavalia.bydfans.widget.ConfirmDialog;
import com.quavalia.bydfans.widget.ConfirmDialog.DialogClickListener;

import java.io.File;

final class CameraPickListener implements DialogClickListener {

	final int index;
	final Context context;
	
	CameraPickListener(final int index,final Context context) {
		this.index = index;
		this.context = context;
	}

	@Override
	public void onClick(ConfirmDialog dialog, int which, Object obj) {
		Intent intent;
		switch (which) {
		
		case 0:// 从相册里取照片
			Bundle bundle = new Bundle();
			bundle.putInt("type", 1);
			// The album reads this shared static limit, so it is set before launch: index 2 allows
			// 6 - 2 = 4 photos.
			PhotoAlbumActivity.defaultMaxCount = 6-index;
			ActivityNavigator.startActivityForResult(context, PhotoAlbumActivity.class, bundle, 29);
			break;
			
		case 1:// 拍照
			Uri imageUri = Uri.fromFile(new File(AppPaths.cameraImagePath));
			// context must be an Activity for the cast below; the camera writes the photo to
			// AppPaths.cameraImagePath.
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			((Activity) context).startActivityForResult(intent, 10);
			break;
		default:
			break;
		}
		dialog.dismiss();
	}
}
