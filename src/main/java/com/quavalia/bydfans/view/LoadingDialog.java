/*
 * Builds the loading dialog: a message, an endlessly spinning circle and a cancel image that
 * dismisses the dialog. create inflates the layout, starts the rotation, wires the cancel image
 * and sizes the content to 183 by 56 dp.
 */
package com.quavalia.bydfans.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ViewUtils;

public class LoadingDialog extends Dialog {

	/**
	 * Static, so each create call overwrites these with the newest dialog's views.
	 */
	public static ImageView loadingImage;
	public static View loadingLine;

	protected LoadingDialog() {
		super(null);
	}

	public static Dialog create(Context context, String message,
			boolean cancelable) {
		View loadingView = LayoutInflater.from(context).inflate(
				R.layout.view_loading, null);
		// One full turn per second around the image centre, at constant speed, repeating
		// indefinitely.
		RotateAnimation rotateAnim = new RotateAnimation(0f, 360f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnim.setDuration(1000);
		rotateAnim.setInterpolator(new LinearInterpolator());
		rotateAnim.setRepeatCount(Animation.INFINITE);
		TextView messageTextView = (TextView) loadingView
				.findViewById(R.id.txt_mes);
		loadingImage = (ImageView) loadingView.findViewById(R.id.img_cancle);
		loadingLine = loadingView.findViewById(R.id.view_line);
		((ImageView) loadingView.findViewById(R.id.img_circle_run))
				.startAnimation(rotateAnim);

		messageTextView.setText(message);
		Dialog dialog = new Dialog(context, R.style.CustomProgressDialog);
		loadingImage.setOnClickListener(new DialogDismissClickListener(dialog));
		// With cancelable false, the back key does not close the dialog, but the cancel image
		// still dismisses it.
		dialog.setCancelable(cancelable);
		dialog.setContentView(loadingView, new LinearLayout.LayoutParams(
				ViewUtils.dp2px(context, 183.0F), ViewUtils.dp2px(context, 56.0F)));
		return dialog;
	}
}
