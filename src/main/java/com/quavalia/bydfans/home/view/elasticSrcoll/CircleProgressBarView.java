/*
 * Small view that draws a grey arc whose sweep shows progress out of max, starting from the left
 * side of the circle at -180 degrees and running clockwise. Sizes are kept in dp and converted
 * with ViewUtils.dp2px on every measure and draw. setProgress clamps the value to max times scale
 * and requests a redraw through postInvalidate, which also works from a background thread.
 */
package com.quavalia.bydfans.home.view.elasticSrcoll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ViewUtils;

public class CircleProgressBarView extends View {
	private float scale = 1.0f;

	private int progress;
	private int max;

	private int outerWidth = 30;
	private int outerHeight = 30;
	private int startAngle = -180;

	private int arcLeft = 2;
	private int arcRight = 28;
	private float strokeWidth = 1.5f;

	private Paint paint = new Paint();
	private RectF arcBounds = new RectF();

	public CircleProgressBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		// With max 100 and scale 1.0, setProgress(150) stores 100 and setProgress(40) stores 40.
		this.progress = progress > max * scale ? (int) (max*scale) : progress;

		postInvalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(
				MeasureSpec.makeMeasureSpec(dpToPx(outerWidth), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(dpToPx(outerHeight), MeasureSpec.AT_MOST));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setAntiAlias(true);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(dpToPx(strokeWidth));
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(getResources().getColor(R.color.gray_c8));

		arcBounds.set(dpToPx(arcLeft), dpToPx(arcLeft), dpToPx(arcRight), dpToPx(arcRight));
		// Example: progress 25 of max 100 gives a 90-degree sweep, from the left edge to the top.
		float angle = ((float) progress / max) * 360;

		canvas.drawArc(arcBounds, startAngle, angle, false, paint);
	}

	private int dpToPx(float dp) {
		return ViewUtils.dp2px(getContext(), dp);
	}
}
