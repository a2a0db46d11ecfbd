/*
 * Opens the picture edit screen for one grid entry on click. It passes the entry's position and
 * thumbnail path, and starts the screen for a result with request code 111.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.dicar.activity.EidtPicActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

class PicEditClickListener implements View.OnClickListener {
    final SignupImageAdapter owner;
    final int position;

    PicEditClickListener(SignupImageAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Bundle vBundle = new Bundle();
        // The index is fixed when the listener is made. It is sent under "position", next to the
        // thumbnail path under "imgPath".
        vBundle.putInt("position", position);
        vBundle.putString("imgPath", this.owner.items.get(this.position).getThumbPath());
        ActivityNavigator.startActivityForResult(this.owner.context, EidtPicActivity.class, vBundle, 111);
    }
}
