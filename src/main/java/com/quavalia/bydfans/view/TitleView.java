/*
 * A compound title bar that inflates R.layout.view_title into itself and keeps references to the
 * child views. The constructor reads optional XML attributes for the title, right text and right
 * image, and makes the right text or image visible when one is given. Setters attach click
 * handlers to the back and right areas, switch visibility and colors, and fade the content
 * background. Getters hand the child views to callers.
 */
package com.quavalia.bydfans.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;

/**
 * Title bar: a back area on the left, the title in the middle and a text, image or count on the
 * right.
 */
public class TitleView extends LinearLayout {

	public interface BackClickListener {
		void onBackClick();
	}

	private final View content;
	private final LinearLayout ll_title_back;
	private final ImageView img_back;
	private final TextView txt_back_left;
	private final TextView txt_title_name;
	private final View ll_title_right;
	private final TextView txt_right;
	private final TextView txt_right_img;
	private final TextView txt_right_count;

	public TitleView(Context context) {
		this(context, null);
	}

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// attachToRoot true adds the layout's views to this LinearLayout, so the findViewById
		// calls below search them; it must run before those lookups.
		LayoutInflater.from(context).inflate(R.layout.view_title, this, true);
		content = findViewById(R.id.title_content);
		ll_title_back = (LinearLayout) findViewById(R.id.title_ll_back);
		img_back = (ImageView) findViewById(R.id.title_img_back);
		txt_back_left = (TextView) findViewById(R.id.title_txt_back);
		txt_title_name = (TextView) findViewById(R.id.title_txt_name);
		ll_title_right = findViewById(R.id.title_ll_right);
		txt_right = (TextView) findViewById(R.id.title_txt_right);
		txt_right_img = (TextView) findViewById(R.id.title_txt_right_img);
		txt_right_count = (TextView) findViewById(R.id.title_txt_right_count);
		// Styled attributes exist only for XML inflation; the one-argument constructor passes null
		// and skips this block.
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
			String title = a.getString(R.styleable.TitleView_titleText);
			if (title != null) {
				setTitle(title);
			}
			String right = a.getString(R.styleable.TitleView_rightText);
			if (right != null) {
				txt_right.setText(right);
				txt_right.setVisibility(VISIBLE);
			}
			// 0 means the rightImage attribute is absent; the image becomes the background of a
			// TextView, not an icon.
			int image = a.getResourceId(R.styleable.TitleView_rightImage, 0);
			if (image != 0) {
				txt_right_img.setBackgroundResource(image);
				txt_right_img.setVisibility(VISIBLE);
			}
			a.recycle();
		}
	}

	public void setTitle(String title) {
		txt_title_name.setText(title);
	}

	/** The back area hides the keyboard and finishes the activity. */
	public void setActivityFinish(Activity activity) {
		ll_title_back.setOnClickListener(new TitleBackClickListener(this, activity));
	}

	public void setBackButton(View.OnClickListener listener) {
		ll_title_back.setOnClickListener(listener);
	}

	/**
	 * Each setBackButton replaces the back area's listener, including one set by
	 * setActivityFinish; listener must not be null, since it is called on every click.
	 */
	public void setBackButton(final BackClickListener listener) {
		ll_title_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onBackClick();
			}
		});
	}

	public void setRightViewListener(View.OnClickListener listener) {
		ll_title_right.setOnClickListener(listener);
	}

	public void setRightViewHide(boolean hide) {
		ll_title_right.setVisibility(hide ? GONE : VISIBLE);
	}

	/**
	 * Both flags are changed so the right area neither reacts to taps nor shows an enabled state.
	 */
	public void setRightClickable(boolean clickable) {
		ll_title_right.setClickable(clickable);
		ll_title_right.setEnabled(clickable);
	}

	public void setRightImageVisible(boolean visible) {
		txt_right_img.setVisibility(visible ? VISIBLE : GONE);
	}

	/** Transparent style: light texts and icons over a picture; otherwise dark ones. */
	public void setTransparentStyle(boolean transparent) {
		// setColorFilter(int) paints with SRC_ATOP, so the back icon is drawn wholly in this
		// color.
		int color = transparent ? Color.WHITE : getResources().getColor(R.color.view_text_dark);
		txt_title_name.setTextColor(color);
		txt_back_left.setTextColor(color);
		txt_right.setTextColor(color);
		img_back.setColorFilter(color);
	}

	public void setContentBackgroud(int color) {
		content.setBackgroundColor(color);
	}

	/** alpha from 0 (see-through) to 1 (opaque). */
	public void setContentBackgroudAlpha(float alpha) {
		Drawable bg = content.getBackground();
		if (bg != null) {
			// The clamp keeps alpha within 0..1, e.g. 0.5 gives 127 and 1.4 gives 255. mutate
			// gives this drawable its own state, so other views sharing the background resource
			// keep their alpha. With no background, nothing happens.
			bg.mutate().setAlpha((int) (Math.max(0f, Math.min(1f, alpha)) * 255));
		}
	}

	public TextView getTxt_right() {
		return txt_right;
	}

	public TextView getTxt_right_img() {
		return txt_right_img;
	}

	public TextView getTxt_right_count() {
		return txt_right_count;
	}

	public TextView getTxt_back_left() {
		return txt_back_left;
	}

	public TextView getTxt_title_name() {
		return txt_title_name;
	}

	public ImageView getImg_back() {
		return img_back;
	}

	public View getLl_title_right() {
		return ll_title_right;
	}

	public LinearLayout getLl_title_back() {
		return ll_title_back;
	}
}
