/*
 * Off the main thread, joins the paths of all checked photos with commas in album order, passes
 * the result through ImageListEncoder, and posts it to the activity's handler as message 20.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.text.TextUtils;

import com.quavalia.bydfans.util.ImageListEncoder;
import com.quavalia.bydfans.util.MessageSender;

class PhotoSelectSubmitThread extends Thread {

    final PhotoSelectActivity activity;

    PhotoSelectSubmitThread(PhotoSelectActivity photoselectactivity)
    {
        super();
        activity = photoselectactivity;
    }

    @Override
    public void run()
    {
        String s = "";
        for (int i = 0; i < activity.album.getPhotos().size(); i++)
        {
            // s1 starts as the current string, so an unchecked photo leaves it unchanged when it
            // is copied back below.
            String s1 = s;
            if (activity.album.getPhotos().get(i).isChecked())
            {
                if (TextUtils.isEmpty(s))
                {
                    s1 = (new StringBuilder()).append(s).append(activity.album.getPhotos().get(i).getPhotoPath()).toString();
                } else
                {
                    s1 = (new StringBuilder()).append(s).append(",").append(activity.album.getPhotos().get(i).getPhotoPath()).toString();
                }
            }
            s = s1;
        }

        // For example, checked paths p and q reach the encoder as "p,q".
        s = (new ImageListEncoder()).encode(s);
        MessageSender.sendMessage(activity.handler, 20, s);
    }
}
