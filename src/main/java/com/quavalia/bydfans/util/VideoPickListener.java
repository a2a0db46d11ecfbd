/*
 * Handles the video picker from DialogUtils.showVideoPickDialog: item 0 opens VideoRecodeActivity
 * with request code 13, item 1 opens a system chooser for a video file with request code 14.
 */
package com.quavalia.bydfans.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.quavalia.bydfans.widget.ConfirmDialog;
import com.quavalia.bydfans.widget.ConfirmDialog.DialogClickListener;
import com.quavalia.bydfans.xmpp.activity.VideoRecodeActivity;

final class VideoPickListener implements DialogClickListener {

	final Context context;

	VideoPickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(ConfirmDialog dialog, int which, Object obj) {
		switch (which) {
		case 0:// 录制
			ActivityNavigator.startActivityForResult(context, VideoRecodeActivity.class, 13);
			break;
		case 1:// 从相册里取
			Intent photoPickerIntent = new Intent();
			// ACTION_OPEN_DOCUMENT exists only from API 19, so older devices fall back to
			// ACTION_GET_CONTENT.
			if (Build.VERSION.SDK_INT < 19) {
				photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
			} else {
				photoPickerIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
			}
			photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
			photoPickerIntent.setType("video/*");
			((Activity) context).startActivityForResult(Intent.createChooser(
					photoPickerIntent, "Select Video"), 14);
			break;
		default:
			break;
		}
		dialog.dismiss();
	}

}
