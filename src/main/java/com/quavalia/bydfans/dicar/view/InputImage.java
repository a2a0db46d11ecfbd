/*
 * An ImageView with a public int position field that callers set and read directly. The
 * constructors only pass through to ImageView.
 */
package com.quavalia.bydfans.dicar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 自定义ImageView,使用public字段,而不用set,get
 * 
 */
public class InputImage extends ImageView {

	public int position;

	public InputImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public InputImage(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public InputImage(Context context) {
		super(context);
	}

}
