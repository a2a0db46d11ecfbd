/*
 * Loads the album list and binds it to the grid. fetchResponse stores the result of loadAlbums on
 * the activity and marks success only when the list isn't null. On success, a new adapter is built
 * over that list and set on the grid. A null list leaves the response unsuccessful, and the
 * failure callback does nothing.
 */
package com.quavalia.bydfans.commentbase.activity;

import com.quavalia.bydfans.commentbase.adapter.PhotoAlbumAdapter;
import com.quavalia.bydfans.task.DataResponse;
import com.quavalia.bydfans.task.ResponseTask;

class PhotoAlbumLoader extends ResponseTask {
    final PhotoAlbumActivity activity;

    PhotoAlbumLoader(PhotoAlbumActivity act) {
        activity = act;
    }

    @Override
    public void onResponseSuccess(DataResponse response) {
        activity.albumAdapter = new PhotoAlbumAdapter(
                activity.albums, activity.gridView.getContext());
        activity.gridView.setAdapter(activity.albumAdapter);
        activity.albumAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResponseFail(DataResponse response) {

    }

    @Override
    public DataResponse fetchResponse() {
        DataResponse response = new DataResponse();
        activity.albums = activity.loadAlbums();
        if (activity.albums != null) {
            response.setSuccess(true);
        }
        return response;
    }
}
