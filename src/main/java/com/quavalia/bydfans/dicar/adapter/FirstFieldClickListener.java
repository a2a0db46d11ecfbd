package com.quavalia.bydfans.dicar.adapter;

import android.view.View;

/**
 * Clicks on either field reach the same onAddPhotoClick, and the field is not identified.
 */
class FirstFieldClickListener implements View.OnClickListener {
    final SignupImageAdapter owner;

    FirstFieldClickListener(SignupImageAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.callback.onAddPhotoClick();
    }
}
