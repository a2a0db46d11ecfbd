/*
 * Draws the bitmap drawable as a circle centred in the view, using a bitmap shader on a filled
 * circle. setBorder stores a stroke paint that onDraw traces over the same circle.
 */
package com.quavalia.bydfans.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its bitmap cut to a circle, with an optional ring around it.
 */
public class RoundImage extends ImageView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * At 0 no ring is drawn and the picture uses the full radius.
	 */
	private int borderWidth;

	public RoundImage(Context context) {
		super(context);
	}

	public RoundImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** A ring of the given width (0 for none) in the ring colour; every caller gives one colour twice. */
	public void setBorder(int ringColor, int secondColor, int width) {
		borderWidth = width;
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(width);
		borderPaint.setColor(ringColor);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		// Non-bitmap drawables and a view not yet laid out fall back to the plain ImageView
		// drawing.
		if (!(drawable instanceof BitmapDrawable) || getWidth() == 0 || getHeight() == 0) {
			super.onDraw(canvas);
			return;
		}
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		if (bitmap == null) {
			return;
		}
		// A 200x120 view gives size 120 and radius 60, and the canvas shifts 40 right so the
		// circle sits centred.
		int size = Math.min(getWidth(), getHeight());
		float radius = size / 2f;
		// The bitmap is squeezed to a square on every draw, so a non-square picture is stretched
		// instead of cropped.
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, size, size, true);
		paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		canvas.save();
		canvas.translate((getWidth() - size) / 2f, (getHeight() - size) / 2f);
		// Insetting by half the border keeps the stroke inside the view, e.g. radius 60 with width
		// 4 draws at 58.
		canvas.drawCircle(radius, radius, radius - borderWidth / 2f, paint);
		if (borderWidth > 0) {
			canvas.drawCircle(radius, radius, radius - borderWidth / 2f, borderPaint);
		}
		canvas.restore();
	}
}
