package com.quavalia.bydfans.mine.view;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * The album row of the photo menu: picks an image from the gallery; the result arrives in the
 * activity's onActivityResult with request code 11.
 */
class AlbumClickListener implements View.OnClickListener {
    final TakePhotoPopup takePhotoPopup;

    AlbumClickListener(TakePhotoPopup takePhotoPopup) {
        this.takePhotoPopup = takePhotoPopup;
    }

    @Override
    public void onClick(View v) {
        takePhotoPopup.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        takePhotoPopup.activity.startActivityForResult(intent, 11);
    }
}
