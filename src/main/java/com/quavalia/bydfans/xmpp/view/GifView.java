/*
 * Plays an animated GIF raw resource with Movie by drawing the frame for the elapsed time and then
 * requesting another draw. Decoded movies are shared across instances through a soft-reference
 * cache keyed by resource id. A static paused flag freezes every instance, and a weak registry of
 * instances lets setPause(false) restart all the live ones.
 */
package com.quavalia.bydfans.xmpp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("deprecation")
public class GifView extends View {

	private int gifResId = 0;
	/**
	 * Uptime of this view's first animated frame; 0 means the animation has not started yet.
	 */
	private long startTime;
	private boolean animating = true;
	
	/**
	 * Shared by all instances: while it is true, every GifView draws without advancing or
	 * scheduling a redraw.
	 */
	static boolean paused = false;
	/**
	 * Weak references, so registering a view keeps no view alive; dead entries are pruned in
	 * setPause.
	 */
	static ArrayList<WeakReference<GifView>> gifViews = new ArrayList<WeakReference<GifView>>();
	/**
	 * Decoded movies per resource id, shared by all views; the GC may clear soft references, after
	 * which loadMovie decodes again.
	 */
	static HashMap<Integer, SoftReference<Movie>> movieCache = new HashMap<Integer, SoftReference<Movie>>();
	
	@SuppressLint("NewApi")
	public GifView(Context context) {
		super(context);
		// Movie is drawn on a software layer; setLayerType exists from API 11.
		if (Build.VERSION.SDK_INT >= 11) {
			this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		gifViews.add(new WeakReference<GifView>(this));
	}

	@SuppressLint("NewApi")
	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (Build.VERSION.SDK_INT >= 11) {
			this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		gifViews.add(new WeakReference<GifView>(this));
	}
	
	/**
	 * 设置GIF图片资源Id，并刷新控件
	 * @param id 资源Id
	 */
	public void setGif(int id) {
		gifResId = id;
		Movie m = loadMovie(getContext(), gifResId);
		if (m != null) {
			int width = m.width();
			int height = m.height();
			// Sizes the view to the GIF's native pixel size using RelativeLayout params.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
			this.setLayoutParams(params);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Movie m = loadMovie(getContext(), gifResId);
		if (m != null) {
			if (paused) {
				m.draw(canvas, 0, 0);
			} else {
				long now = SystemClock.uptimeMillis();
				if (startTime == 0) {
					startTime = now;
				}

				int dur = m.duration();
				// Example: a duration of 1200 ms with 2500 ms elapsed gives time 100; a zero
				// duration pins the time at 0 and avoids a modulo by zero.
				m.setTime(dur > 0 ? (int) ((now - startTime) % dur) : 0);

				m.draw(canvas, 0, 0);
				
				if (animating) {
					// Invalidating from inside onDraw schedules the next frame, which keeps the
					// animation looping.
					invalidate();// 重绘，刷新UI
				}
			}
		}
		super.onDraw(canvas);
	}

	/**
	 * Acts only on a change. Resuming must invalidate each live view because paused views stopped
	 * scheduling redraws, while pausing needs no walk because each view stops at its next draw.
	 */
	public static void setPause(boolean pause) {
		if (paused != pause) {
			paused = pause;
			if (!paused) {
				ArrayList<WeakReference<GifView>> toRemove = new ArrayList<WeakReference<GifView>>();
				for (WeakReference<GifView> ref : gifViews) {
					GifView view = ref.get();
					if (view == null) {
						toRemove.add(ref);
					} else {
						view.invalidate();
					}
				}
				gifViews.removeAll(toRemove);
			}
		}
	}

	/**
	 * 从缓存中读取图片，或解析图片
	 */
	static Movie loadMovie(Context context, int resId) {
		// An id of 0 or below means no GIF has been set.
		if (resId <= 0) {
			return null;
		}

		SoftReference<Movie> ref = movieCache.get(resId);
		Movie m = null;
		if (ref != null) {
			m = ref.get();
			if (m != null) {
				return m;
			}
		}

		InputStream is = context.getResources().openRawResource(resId);
		try {
			m = Movie.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				// The movie is already decoded; a failed close is not reported.
			}
		}
		// If decoding yields null, the cached reference holds null, so the next call decodes
		// again.
		ref = new SoftReference<Movie>(m);
		movieCache.put(resId, ref);
		return m;
	}


}
