/*
 * Vertical index strip of 28 equal-height entries: "!" and "#" followed by A to Z. init must be
 * called before use. It builds the TextViews, gives each one weight 1 so they share the height
 * evenly, and attaches LetterIndexTouchListener to the whole strip. setTextColor recolors all
 * entries.
 */
package com.quavalia.bydfans.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.callback.TextCallback;
import com.quavalia.bydfans.util.ViewUtils;

/**
 * 字母索引
 */
public class LetterIndexView extends LinearLayout {
	/**
	 * 28 = 2 symbols + 26 letters; setTextColor loops up to this same fixed count.
	 */
	private TextView[] letterViews = new TextView[28]; // TextView数组
	private Context context;
	TextCallback listener;

	public LetterIndexView(Context context) {
		super(context);
		this.context = context;
	}

	public LetterIndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void init(TextCallback listener) {
		this.listener = listener;

		this.setBackgroundColor(this.getResources().getColor(R.color.transparent));
		// orientation,gravity
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER);
		for (int i = 0; i < letterViews.length; i++) {
			letterViews[i] = new TextView(context);
			letterViews[i].setGravity(Gravity.CENTER);
			// 从第3个开始是字母A-Z
			char ch = (char) (63 + i);
			if (i == 0) {
				letterViews[i].setText("!");
			} else if (i == 1) {
				letterViews[i].setText("#");
			} else {
				letterViews[i].setText("" + ch);
			}
			// padding,bgcolor,textsize,color
			letterViews[i].setPadding(ViewUtils.dp2px(context, 5.0F),0, ViewUtils.dp2px(context, 5.0F), 0);
			letterViews[i].setBackgroundColor(0xFF0000);
			letterViews[i].setTextSize(12f);
			letterViews[i].setTextColor(Color.BLACK);
			// 宽自适应，高按权重平分
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0);
			lp.weight = 1.0f;// 重要属性
			letterViews[i].setLayoutParams(lp);

			this.addView(letterViews[i]);
		}
		// 触摸索引的监听
		this.setOnTouchListener(new LetterIndexTouchListener(this));
	}

	final void setTextColor(int color) {
		// Requires init to have filled all 28 slots first.
		for (int i = 0; i < 28; i++) {
			letterViews[i].setTextColor(color);
		}
	}

}
