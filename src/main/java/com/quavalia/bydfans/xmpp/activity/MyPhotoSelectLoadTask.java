/*
 * Loads the user's own pictures from the server and fills the photo grid with them. sendRequest
 * asks PictureService for page 1, passing "10" and the current user id. onSuccess flattens the tag
 * strings of each returned MineTagBean into unchecked PhotoBeans and puts them in the album. It
 * then builds a fresh PhotoSelectAdapter bound to the grid and the selection listener, and shows
 * or hides the empty hint. onFail shows the response's info text in a toast.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Context;
import android.view.View;

import com.quavalia.bydfans.api.PictureService;
import com.quavalia.bydfans.commentbase.model.PhotoBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.mine.bean.MineTagBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.xmpp.adapter.PhotoSelectAdapter;

import java.util.ArrayList;

class MyPhotoSelectLoadTask extends RequestTask {

    final MyPhotoSelectActivity activity;

    MyPhotoSelectLoadTask(MyPhotoSelectActivity myphotoselectactivity, Context context, String s, boolean flag)
    {
        super(context, s, flag);
        activity = myphotoselectactivity;
    }

    @Override
    public ResponseBean sendRequest()
    {
        // TApplication.userInfo has to be set before this runs, because its user id is read here.
        return (new PictureService()).getMyPictures("10", 1, TApplication.userInfo.getUserId());
    }

    @Override
    public void onSuccess(ResponseBean responsebean)
    {
        ArrayList arraylist = new ArrayList();
        // The response object is cast to an ArrayList whose items are then cast to MineTagBean;
        // any other shape fails at these casts.
        ArrayList arraylist1 = (ArrayList)responsebean.getObject();
        int j = 0;
        for (int i = 0; i < arraylist1.size();)
        {
            String[] tags = ((MineTagBean)arraylist1.get(i)).getTags();
            for (j = 0; j < tags.length; j++)
            {
                PhotoBean photobean = new PhotoBean();
                photobean.setPhotoPath(tags[j]);
                // The id is the tag's index inside its own bean, so photos from different beans
                // can share an id: two beans with two tags each give ids 0, 1, 0, 1.
                photobean.setPhotoId(j);
                photobean.setChecked(false);
                arraylist.add(photobean);
            }

            i++;
        }

        activity.photoAlbum.setPhotos(arraylist);
        if (activity.photoAlbum != null)
        {
            // A new adapter replaces any earlier one, so selections made before a reload are not
            // carried over.
            activity.photoAdapter = new PhotoSelectAdapter(activity, MyPhotoSelectActivity.maxSelectCount, activity.photoAlbum, activity.photoGrid, activity.photoListener);
            activity.photoGrid.setAdapter(activity.photoAdapter);
            activity.titleView.setTitle(activity.photoAlbum.getTitle());
        }
        // The hint is shown only when the response list itself is empty, not when
        // its beans hold no tags.
        if (arraylist1.size() == 0)
        {
            activity.mentionText.setVisibility(View.VISIBLE);
            return;
        } else
        {
            activity.mentionText.setVisibility(View.GONE);
            return;
        }
    }

    @Override
    public void onFail(ResponseBean responsebean)
    {
        ToastUtils.showToast(activity, responsebean.getInfo());
    }
}
