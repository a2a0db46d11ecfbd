/*
 * Placeholder view made of an image and a caption inflated from a layout; setContent replaces
 * either one and leaves the other as it was.
 */
package com.quavalia.bydfans.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;

public class DefaultBgView extends RelativeLayout {

	private ImageView imageView;
	private TextView textView;

	public DefaultBgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public DefaultBgView(Context context) {
		super(context);
		initView(context);
	}

	public void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.view_defual_bg, null);
		imageView = (ImageView) view.findViewById(R.id.img_defual);
		textView = (TextView) view.findViewById(R.id.txt_defual);

		addView(view);
	}

	/**
	 * 作用描述：设置图片和文字，resId为-1或txt为空时不改变
	 * 
	 * @param resId
	 * @param txt
	 */
	public void setContent(int resId, String txt) {
		// -1 means keep the current image; the resource is set as the background rather than as
		// the image source, so it fills the view's bounds.
		if (resId != -1) {
			imageView.setBackgroundResource(resId);
		}
		// A null or empty string keeps the current caption, since TextUtils.isEmpty treats both
		// the same way.
		if (!TextUtils.isEmpty(txt)) {
			textView.setText(txt);
		}
	}

}
