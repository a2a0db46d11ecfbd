/*
 * Closes the owning TakePhotoPopup when its cancel row is tapped, without any photo action.
 */
package com.quavalia.bydfans.mine.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final TakePhotoPopup takePhotoPopup;

    CancelClickListener(TakePhotoPopup takePhotoPopup) {
        this.takePhotoPopup = takePhotoPopup;
    }

    @Override
    public void onClick(View v) {
        takePhotoPopup.dismiss();
    }
}
