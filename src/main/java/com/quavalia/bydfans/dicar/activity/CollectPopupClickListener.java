package com.quavalia.bydfans.dicar.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.quavalia.bydfans.util.ViewUtils;

import java.util.HashMap;

/**
 * Opens the share and collection popup for the current post.
 */
class CollectPopupClickListener implements View.OnClickListener {

    final NewsDetailActivity activity;

    CollectPopupClickListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The popup is built on the first click only and reused afterwards; its collect map is
        // seeded with the item id (a thread's tid, which the post lists keep in position) and
        // status "0".
        if (activity.popupWindow == null) {
            HashMap map = new HashMap();
            map.put("id", "" + (activity.newsBean.getType() == 1 ? activity.newsBean.getId() : activity.newsBean.getPosition()));
            map.put("collectStatus", "0");
            activity.shareView.setMapCollect(map);
            activity.shareView.contentType = activity.newsBean.getType();
            activity.shareView.hideJustSeeHost();
            activity.popupWindow = new PopupWindow(activity.shareView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            // A non-null background drawable is what lets outside touches and back dismiss a
            // PopupWindow on older platform versions.
            activity.popupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
            activity.popupWindow.setFocusable(true);
            activity.popupWindow.setTouchable(true);
            activity.popupWindow.setOutsideTouchable(true);
        }

        // The soft keyboard is hidden first so it does not cover the centred popup.
        if (activity.popupWindow != null && !activity.popupWindow.isShowing()) {
            ViewUtils.toggleSoftInput(false, activity);
            activity.popupWindow.showAtLocation(activity.newsInfoLayout, Gravity.CENTER, 0, 0);
        }
    }
}
