/*
 * Share-dismiss callback for VODLiveActivity that takes no action when the share view closes.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import com.quavalia.bydfans.dicar.view.SharePostView;

class DialogCancelListener
    implements SharePostView.ShareDismissListener
{
    final VODLiveActivity activity;

    @Override
    public void onDismiss()
    {
    }

    DialogCancelListener(VODLiveActivity vodliveactivity)
    {
        activity = vodliveactivity;
    }
}
