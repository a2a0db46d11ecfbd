/*
 * Sends a click on the second field to the callback's onAddPhotoClick, the same call the first
 * field's click makes.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.view.View;

class SecondFieldClickListener implements View.OnClickListener {
    final SignupImageAdapter owner;
    SecondFieldClickListener(SignupImageAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.callback.onAddPhotoClick();
    }
}
