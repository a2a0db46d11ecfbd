/*
 * Touch handler that calls KeyboardUtil.toggleSoftInput with false on every touch of the view it
 * is attached to.
 */
package com.quavalia.bydfans.dixun.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.quavalia.bydfans.util.KeyboardUtil;

class TitleTouchListener implements View.OnTouchListener {
	final DiXunFragment fragment;

	TitleTouchListener(DiXunFragment paramDiXunFragment) {
		this.fragment = paramDiXunFragment;
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		KeyboardUtil.toggleSoftInput(false, this.fragment.getActivity());
		// Returning false leaves the event unconsumed, so the view's own touch and click handling
		// still runs.
		return false;
	}
}
