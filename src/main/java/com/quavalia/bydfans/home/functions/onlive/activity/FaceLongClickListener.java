/*
 * Handles long presses in the face picker on OnLiveActivity by opening an operation menu for faces
 * in the custom group.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.xmpp.bean.FaceBean;
import com.quavalia.bydfans.xmpp.view.FaceView;
import com.quavalia.bydfans.xmpp.view.FaceViewPager;

class FaceLongClickListener
    implements FaceViewPager.FaceClickListener
{
    final OnLiveActivity activity;

    @Override
    public void onFaceLongClick(FaceBean facebean)
    {
        // only custom faces offer the operation menu
        if (FaceView.CUSTOM_GROUP.equals(facebean.getGroup()))
        {
            // The menu labels come from R.array.custom_list_oper. Their order must match the
            // indexes that FaceMenuClickListener switches on: 0 means insert and 1 means delete.
            String as[] = activity.getResources().getStringArray(R.array.custom_list_oper);
            // The pressed face is handed to the menu listener, so the chosen action applies to
            // that face.
            DialogUtils.showOperationListDialog(activity, as, new FaceMenuClickListener(this, facebean));
        }
    }

    FaceLongClickListener(OnLiveActivity onliveactivity)
    {
        activity = onliveactivity;
    }
}
