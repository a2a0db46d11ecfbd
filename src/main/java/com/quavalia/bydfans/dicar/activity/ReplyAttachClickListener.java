/*
 * Handles the three attachment buttons of NewsSendReplyActivity after first hiding the soft
 * keyboard. The file button switches between the face panel and the keyboard, the camera button
 * starts a capture into AppPaths.cameraImagePath, and the album button opens PhotoAlbumActivity.
 * Results return to the activity under request codes 10 for the camera and 29 for the album.
 */
package com.quavalia.bydfans.dicar.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.activity.PhotoAlbumActivity;
import com.quavalia.bydfans.configs.AppPaths;
import com.quavalia.bydfans.util.ActivityNavigator;

import java.io.File;

class ReplyAttachClickListener implements View.OnClickListener {
	ReplyAttachClickListener(NewsSendReplyActivity context) {
		activity = context;
	}

	public void onClick(View view) {
		int id = view.getId();
		activity.toggleKeyboard(false);
		Intent intent;
		Bundle bundle;
		switch (id) {
		case R.id.bbs_btn_file:
			// inputImage.position tracks the panel state. At 1 the face panel is shown, input is
			// locked and position becomes 2. At 2, resetInputState runs and the keyboard reopens.
			// Other values do nothing.
			switch (activity.inputImage.position) {
			case 1:
				activity.locked = true;
				activity.ready = true;
				activity.sendButton.setImageResource(R.drawable.arrow_down);
				activity.inputImage.position = 2;
				activity.inputImage.setImageResource(R.drawable.input_key_borad);
				activity.pictureLayout.setVisibility(View.GONE);
				activity.faceView.setVisibility(View.VISIBLE);
				break;
			case 2:
				activity.resetInputState();
				activity.toggleKeyboard(true);
				activity.locked = false;
				activity.sendButton.setImageResource(R.drawable.arrow_up);
				break;
			}
			break;
		case R.id.bbs_btn_camera:
			Uri uri = Uri.fromFile(new File(AppPaths.cameraImagePath));
			intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra("output", uri);
			activity.startActivityForResult(intent, 10);
			break;
		case R.id.bbs_btn_album:
			bundle = new Bundle();
			bundle.putInt("type", 1);
			intent = new Intent(activity, PhotoAlbumActivity.class);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 29);
			break;
		}
	}
	
	private final NewsSendReplyActivity activity;
}
