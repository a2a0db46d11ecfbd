/*
 * Background thread that joins the paths of all checked photos, in album order, and posts the
 * resulting string to the activity's uiHandler as message 20.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.util.MessageSender;

class MyPhotoSelectSubmitThread extends Thread {

    final MyPhotoSelectActivity activity;

    MyPhotoSelectSubmitThread(MyPhotoSelectActivity myphotoselectactivity)
    {
        super();
        activity = myphotoselectactivity;
    }

    @Override
    public void run()
    {
        String s = "";
        int i = 0;
        do
        {
            // The do-while visits each index once; the only exit is past the end, where the string
            // is sent and the method returns.
            if (i < activity.photoAlbum.getPhotos().size())
            {
                if (activity.photoAlbum.getPhotos().get(i).isChecked())
                {
                    String s1 = activity.photoAlbum.getPhotos().get(i).getPhotoPath();
                    // A comma separates each checked path from the one before it.
                    if (s.length() == 0)
                    {
                        s = (new StringBuilder()).append(s).append(s1).toString();
                    } else
                    {
                        s = (new StringBuilder()).append(s).append(",").append(s1).toString();
                    }
                }
            } else
            {
                // If nothing was checked, s stays empty and the handler shows its select-an-image
                // hint; checked paths a and c give "a,c".
                MessageSender.sendMessage(activity.uiHandler, 20, s);
                return;
            }
            i++;
        } while (true);
    }
}
