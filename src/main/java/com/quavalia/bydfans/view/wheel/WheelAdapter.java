/*
 * Base for a WheelView's item source. Subclasses give the item count and each item's text, and
 * getView binds that text into a row, reusing a passed-in view or else inflating a new one from
 * itemLayout.
 */
package com.quavalia.bydfans.view.wheel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Items of a WheelView: each row is inflated from itemLayout and shows getItemText in the
 * TextView itemTextId.
 */
public abstract class WheelAdapter {

	protected final Context context;
	private final int itemLayout;
	private final int itemTextId;

	protected WheelAdapter(Context context, int itemLayout, int itemTextId) {
		this.context = context;
		this.itemLayout = itemLayout;
		this.itemTextId = itemTextId;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	public View getView(int index, View cachedView, ViewGroup parent) {
		View view = cachedView != null ? cachedView : LayoutInflater.from(context).inflate(itemLayout, parent, false);
		TextView text = (TextView) view.findViewById(itemTextId);
		// A row layout without the itemTextId view is returned unbound rather than failing.
		if (text != null) {
			text.setText(getItemText(index));
		}
		return view;
	}
}
