package com.quavalia.bydfans.mine.adapter;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ViewHolder;

/**
 * Sizes img_ani_2 to match id_front so the overlay covers the whole front.
 */
class ImagePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  final ActiveCollectAdapter owner;
  final ViewHolder holder;

  ImagePreDrawListener(final ActiveCollectAdapter owner,
      final ViewHolder holder) {
    this.owner = owner;
    this.holder = holder;
  }

  @Override
  public boolean onPreDraw() {
    // Before the first measure both sizes are 0, so the overlay starts empty.
    int height =
        holder.findView(R.id.id_front)
            .getMeasuredHeight();
    int width = holder.findView(R.id.id_front).getMeasuredWidth();
    RelativeLayout.LayoutParams layoutParams =
        new RelativeLayout.LayoutParams(width, height);
    holder.findView(R.id.img_ani_2).setLayoutParams(layoutParams);
    // Copied once: new layout parameters lay the row out again, and a listener that stayed would
    // copy them again before every frame.
    holder.findView(R.id.id_front).getViewTreeObserver().removeOnPreDrawListener(this);
    // Returning true lets the current frame draw.
    return true;
  }
}
