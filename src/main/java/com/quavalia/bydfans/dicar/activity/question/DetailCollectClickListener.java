/*
 * Opens the share/collect popup on the detail screen. It first refreshes the bottom bar, builds
 * the PopupWindow around shareView once, then shows it centred over relative_Parent if it is not
 * already visible.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ViewUtils;

import java.util.HashMap;

class DetailCollectClickListener implements View.OnClickListener {
  final DiCarQADetailActivity activity;

  DetailCollectClickListener(DiCarQADetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.updateBottomBar();
    // Setup runs only while popupWindow is null. Later clicks reuse the stored popup, so the
    // collect map keeps the question id and the collectStatus "0" set on the first click.
    if (activity.popupWindow == null) {
      HashMap map = new HashMap<>();
      map.put("id", "" + activity.questionInfo.getId());
      map.put("collectStatus", "0");
      activity.shareView.setMapCollect(map);
      activity.shareView.hideJustSeeHost();
      activity.popupWindow = new PopupWindow(activity.shareView,
          RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      // PopupWindow needs a background drawable, even an empty bitmap one, for outside touches to
      // dismiss it on older Android releases.
      activity.popupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
      activity.popupWindow.setFocusable(true);
      activity.popupWindow.setTouchable(true);
      activity.popupWindow.setOutsideTouchable(true);
    }
    // The isShowing check stops a second showAtLocation on a popup that is already open. The
    // keyboard is hidden first so it does not cover the popup.
    if (activity.popupWindow != null && !activity.popupWindow.isShowing()) {
      ViewUtils.toggleSoftInput(false, activity);
      activity.popupWindow.showAtLocation((View) activity.findViewById(R.id.relative_Parent), Gravity.CENTER, 0, 0);
    }
  }
}
