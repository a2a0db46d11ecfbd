/*
 * Opens the photo picker for the tapped album. The bundle carries the album object, the maximum
 * selection count and the activity's type, and request code 29 sends the result back to the album
 * activity.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.xmpp.activity.PhotoSelectActivity;

class PhotoAlbumItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoAlbumActivity activity;

    PhotoAlbumItemClickListener(PhotoAlbumActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(activity.getString(R.string.intent_key_serializable),
                activity.albums.get(position));
        bundle.putInt(activity.getString(R.string.intent_key_max_counts), activity.maxCount);
        bundle.putInt("type", activity.type);
        ActivityNavigator.startActivityForResult(activity,
                PhotoSelectActivity.class, bundle, 29);
    }
}
