/*
 * Handles the take-photo row: it closes the popup, then starts the camera with an output file at
 * TApplication.headImagePath.
 */
package com.quavalia.bydfans.mine.view;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.quavalia.bydfans.configs.TApplication;

import java.io.File;

class TakePhotoClickListener implements View.OnClickListener {
    final TakePhotoPopup takePhotoPopup;

    TakePhotoClickListener(TakePhotoPopup takePhotoPopup) {
        this.takePhotoPopup = takePhotoPopup;
    }

    @Override
    public void onClick(View v) {
        // Closed first, so the menu is already gone when the camera screen returns.
        takePhotoPopup.dismiss();
        Uri uri = Uri.fromFile(new File(TApplication.headImagePath));
        Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the image to TApplication.headImagePath. The result arrives in the
        // activity's onActivityResult with request code 10.
        cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        takePhotoPopup.activity.startActivityForResult(cameraintent, 10);

    }
}
