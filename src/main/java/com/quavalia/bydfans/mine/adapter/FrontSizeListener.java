package com.quavalia.bydfans.mine.adapter;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ViewHolder;

/**
 * Before a draw, gives img_ani_2 the measured size of id_front, so the overlay matches the item
 * face.
 */
class FrontSizeListener implements ViewTreeObserver.OnPreDrawListener {

	final QaListAdapter adapter;

	final ViewHolder holder;

	FrontSizeListener(QaListAdapter adapter, ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public boolean onPreDraw() {
		int height = this.holder.findView(R.id.id_front).getMeasuredHeight();
		int width = this.holder.findView(R.id.id_front).getMeasuredWidth();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, height);
		this.holder.findView(R.id.img_ani_2).setLayoutParams(params);
		// Copied once: new layout parameters lay the row out again, and a listener that stayed would
		// copy them again before every frame.
		this.holder.findView(R.id.id_front).getViewTreeObserver().removeOnPreDrawListener(this);
		// Returning true lets the pending draw go ahead.
		return true;
	}
}
