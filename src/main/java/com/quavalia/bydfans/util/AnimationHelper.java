/*
 * Static helpers that build a view animation, set its interpolator, duration and fill-after, and
 * start it on the given view. The translate helpers take pixel offsets. The scale and slide
 * helpers return the animation so a caller can later pass it to cancelScale or cancelTranslate.
 * Fill-after keeps the last frame drawn, but the view's layout position and touch area stay where
 * they were.
 */
package com.quavalia.bydfans.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {
	/**
	 * 横向移动动画
	 * 
	 * @param view
	 * @param fromXDelta
	 * @param toXDelta
	 */
	public static void translateHorizontal(View view, int fromXDelta,
			int toXDelta) {
		// 横向移动动画
		TranslateAnimation translateHorizontal = new TranslateAnimation(
				fromXDelta, toXDelta, 0, 0);
		translateHorizontal.setInterpolator(new LinearInterpolator());
		// Example: translateHorizontal(v, 0, 300) slides v 300 px to the right over 200 ms and
		// leaves it drawn there.
		translateHorizontal.setDuration(200);
		translateHorizontal.setFillAfter(true);

		view.startAnimation(translateHorizontal);
	}

	/**
	 * 垂直移动动画
	 * 
	 * @param view
	 *            View
	 * @param yFrom
	 *            int
	 * @param yTo
	 *            int
	 */
	public static void translateVertical(View view, int yFrom, int yTo) {
		// 垂直移动动画
		TranslateAnimation translateVertical = new TranslateAnimation(0, 0,
				yFrom, yTo);
		translateVertical.setInterpolator(new LinearInterpolator());
		translateVertical.setDuration(400);
		translateVertical.setFillAfter(true);
		view.startAnimation(translateVertical);
	}

	public static void translateVerticalBounce(View view, int yFrom, int yTo) {
		// 移动动画
		TranslateAnimation translateVertical = new TranslateAnimation(0, 0,
				yFrom, yTo);
		// OvershootInterpolator runs past yTo and then settles back on it, which is why this takes
		// 700 ms against 400 ms for the linear version.
		translateVertical.setInterpolator(new OvershootInterpolator());
		translateVertical.setDuration(700);
		translateVertical.setFillAfter(true);

		view.startAnimation(translateVertical);
	}

	/**
	 * 放大动画
	 * 
	 * @param view
	 *            View
	 */
	public static ScaleAnimation scaleIn(final View view) {
		// Scales both axes from 0 to full size about the view's center, with the pivot at 0.5 of
		// its own width and height.
		final ScaleAnimation scaleIn = new ScaleAnimation(0, 1, 0, 1,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleIn.setInterpolator(new LinearInterpolator());
		scaleIn.setDuration(600);
		// 保持view的状态在动画结束到达的状态
		scaleIn.setFillAfter(true);
		// setAnimation only attaches the animation; start() makes it begin on the first frame the
		// view draws after this.
		view.setAnimation(scaleIn);
		scaleIn.start();

		return scaleIn;
	}

	/**
	 * 上升动画 - 垂直
	 * 
	 * @param view
	 *            View
	 */
	public static ScaleAnimation scaleUpVertical(final View view) {
		// Only Y scales, from 0 to 1, with the pivot on the view's top edge, so the view grows
		// downward from its top.
		final ScaleAnimation scaleIn = new ScaleAnimation(1.0f, 1.0f, 0.0f,
				1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		scaleIn.setInterpolator(new LinearInterpolator());
		scaleIn.setDuration(300);
		scaleIn.setFillAfter(true);
		view.setAnimation(scaleIn);
		scaleIn.start();

		return scaleIn;
	}

	/**
	 * 下降动画 - 垂直
	 * 
	 * @param view
	 *            View
	 */
	public static ScaleAnimation scaleDownVertical(View view) {
		// Mirror of scaleUpVertical: Y shrinks from 1 to 0 toward the top edge.
		final ScaleAnimation scaleOut = new ScaleAnimation(1.0f, 1.0f, 1.0f,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		scaleOut.setInterpolator(new LinearInterpolator());
		scaleOut.setDuration(300);
		scaleOut.setFillAfter(true);
		view.setAnimation(scaleOut);
		scaleOut.start();

		return scaleOut;
	}

	/**
	 * 取消放大缩小动画
	 * 
	 * @param anim
	 */
	public static void cancelScale(ScaleAnimation anim) {
		anim.cancel();
	}

	/**
	 * 平移滑动动画
	 * 
	 * @param view
	 */
	public static TranslateAnimation slideIn(final View view) {
		// Y offsets are fractions of the parent's height, so the view starts one parent height
		// above its place and ends at it. In an 800 px parent it begins at -800 px.
		final TranslateAnimation slidePanelin = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		// 设置为线性变化
		slidePanelin.setInterpolator(new LinearInterpolator());
		slidePanelin.setDuration(300);

		slidePanelin.setFillAfter(true);

		view.startAnimation(slidePanelin);

		return slidePanelin;
	}

	public static void cancelTranslate(TranslateAnimation anim) {
		anim.cancel();
	}
}
