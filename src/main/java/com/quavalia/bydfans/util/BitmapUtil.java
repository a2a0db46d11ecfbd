/*
 * Singleton, created by init and fetched by getInstance, that records screen metrics, decodes
 * image files downsampled toward a target box, and builds circular group portraits. A bounds-only
 * decode measures a file before the real decode picks a sample size, and the cache-key helpers
 * reuse that measurement. loadPortraitGroup starts one load per url and shares arrays with
 * MultiImageListener, which composes the tiles and stores the result in memoryCache.
 */
package com.quavalia.bydfans.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.quavalia.bydfans.R;

import java.util.ArrayList;

public class BitmapUtil {

	private static BitmapUtil instance;
	public int screenWidth;
	public int screenHeight;
	public int navigationBarHeight;


	/**
	 * Capacity is a quarter of the maximum heap in bytes, the same unit BitmapLruCache weighs
	 * entries in.
	 */
	final LruCache<String, Bitmap> memoryCache = new BitmapLruCache(this, (int) (Runtime.getRuntime().maxMemory() / 4L));


    private BitmapUtil(Context context){
    	Resources resources = context.getResources();
    	screenWidth = resources.getDisplayMetrics().widthPixels;
    	screenHeight = resources.getDisplayMetrics().heightPixels;
		int resourceId = resources.getIdentifier("status_bar_height", "dimen",
				"android");
    	navigationBarHeight = resources.getDimensionPixelSize(resourceId);
    	// navigationBarHeight ends up holding this navigation_bar_height dimension in pixels.
    	resourceId = resources.getIdentifier("navigation_bar_height", "dimen",
				"android");
    	navigationBarHeight = resources.getDimensionPixelSize(resourceId);
    }


	/**
	 * Only the first call constructs the instance; later calls are ignored, even with another
	 * Context.
	 */
	public static void init(Context context) {
		synchronized (BitmapUtil.class) {
			if (instance == null) {
				instance = new BitmapUtil(context);
			}
		}
	}

	public static BitmapUtil getInstance() {
		if (instance == null) {
			throw new RuntimeException("BitmapUtil is not init!");
		}
		return instance;
	}


	/**
	 * A null view, or one not yet laid out (zero width or height), falls back to the screen size,
	 * which also keeps calculateSampleSize from dividing by zero.
	 */
	public Bitmap decodeForView(String pathName, ImageView view) {
		Bitmap decodeBitmap = null;
		if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
			decodeBitmap = decodeSampled(pathName, screenWidth, screenHeight);
		} else {
			decodeBitmap = decodeSampled(pathName,
					view.getWidth(),
					view.getHeight());
		}
		return decodeBitmap;
	}
	
	/**
	 * The first decode only fills outWidth and outHeight without allocating pixels. The int
	 * parameters are the target box.
	 */
	public Bitmap decodeSampled(String pathName, int screenWidth,
			int screenHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);
		options.inSampleSize = calculateSampleSize(options.outWidth,
				options.outHeight,
				screenWidth,
				screenHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(pathName, options);
	}

	/**
	 * Integer division truncates both ratios, and the larger one wins: 4000x3000 into 1080x1920
	 * gives 3 and 1, so 3. Results below 1 become 1, and a zero target dimension throws
	 * ArithmeticException.
	 */
	public int calculateSampleSize(int width, int height,
			int screenWidth, int screenHeight) {
		int sampleSize = 1;
		int sampleW = width / screenWidth;
		int sampleH = height / screenHeight;
		if (sampleW > sampleH) {
			sampleSize = (int) (sampleW + 0.5F);
		} else {
			sampleSize = (int) (sampleH + 0.5F);
		}

		if (sampleSize <= 1) {
			sampleSize = 1;
		}
		return sampleSize;
	}

	/**
	 * inJustDecodeBounds stays true in the second decode, so outWidth and outHeight report the
	 * sampled size without loading pixels. For example, "a" at 540x405 gives "a540405".
	 */
	public String buildCacheKey(String key,
			int viewWidth, int viewHeight, String pathName){
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);
		options.inSampleSize = calculateSampleSize(options.outWidth,
				options.outHeight,
				viewWidth,
				viewHeight);
		BitmapFactory.decodeFile(pathName, options);
		return key + options.outWidth + "" + options.outHeight;
	}
	/**
	 * Like buildCacheKey, but sized to the view with the screen fallback; view must not be null.
	 */
	public String buildViewCacheKey(String key, ImageView view, String pathName){
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);
		options.inSampleSize = calculateSampleSize(options.outWidth,
				options.outHeight,
				view.getWidth() == 0 || view.getHeight() == 0 ? screenWidth : view.getWidth(),
				view.getWidth() == 0 || view.getHeight() == 0 ? screenHeight : view.getHeight());
		BitmapFactory.decodeFile(pathName, options);
		return key + options.outWidth + "" + options.outHeight;
	}


	/**
	 * 
	 *将头像url之间用逗号分隔，拆分，加载，合并
	 * @param context
	 * @param image
	 * @param view
	 * @param size 组合图片头像大小
	 */
	public void loadPortraitGroup(Context context, String image, ImageView view, int size){
		// images is empty only when image holds nothing but commas; an empty string gives one
		// empty url. The cache is keyed by the whole comma-joined string.
		String[] images = image.split(",");
		if(images.length == 0){
			view.setBackgroundResource(R.drawable.default_portrait_100);
		} else {
			if(memoryCache.get(image) != null){
				view.setImageBitmap(memoryCache.get(image));
			} else {
				ArrayList<String> urls = new ArrayList<String>();
				final ArrayList<String> imageList = new ArrayList<String>();
				for (int i = 0; i < images.length; i++) {
					urls.add(images[i]);
					imageList.add(images[i]);
				}
					view.setImageResource(R.drawable.default_portrait_100);
                    // num is a one-element array so every listener increments the same counter.
                    // bitmaps holds at most four tiles.
                    final int[] num = {0};
                    final Bitmap[] bitmaps = new Bitmap[imageList.size() > 4 ? 4:imageList.size()];

					// A single url loads at full size; several load at half size so they fit the
					// grid.
					ImageLoader imageLoader = imageList.size() == 1 ?
							ImageLoaderFactory.create(1, R.drawable.default_portrait_100, size, 0):
							ImageLoaderFactory.create(1, R.drawable.default_icon_1, size / 2, 0);

					// 逐个加载头像，全部加载完后合成
					for (int i = 0; i < urls.size(); i++) {
						System.out.println("" + i);
						imageLoader.loadImage(context, i, urls.get(i),
								new MultiImageListener(this, imageList, num, bitmaps, view, size, image));
					}
			}
		}
	}
	
	/**
	 * Paints a white disc, then switches to SRC_IN so later bitmaps show only inside it. Four
	 * tiles fill a 2x2 grid of half-size cells. Three put the top tile centred: height 100 gives
	 * (25,0), (0,50), (50,50). Two sit side by side, centred vertically. Other counts leave the
	 * plain disc.
	 */
	public Bitmap composeCircle(Bitmap[] bitmaps, int height){
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);// 画笔   
	    paint.setColor(Color.WHITE);  
		Bitmap circleBitmap = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);   
		Canvas canvas = new Canvas(circleBitmap);  
		canvas.drawCircle(height/2, height/2, height/2, paint);  
		paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
		switch (bitmaps.length) {
		case 4:
			canvas.drawBitmap(bitmaps[0], 0, 0, paint);
			canvas.drawBitmap(bitmaps[1], height / 2, 0, paint);
			canvas.drawBitmap(bitmaps[2], 0, height / 2, paint);
			canvas.drawBitmap(bitmaps[3], height / 2, height / 2, paint);
			break;
		case 3:
			canvas.drawBitmap(bitmaps[0], height / 4, 0, paint);
			canvas.drawBitmap(bitmaps[1], 0, height / 2, paint);
			canvas.drawBitmap(bitmaps[2], height / 2, height / 2, paint);
			break;
		case 2:
			canvas.drawBitmap(bitmaps[0], 0, height / 4, paint);
			canvas.drawBitmap(bitmaps[1], height / 2, height / 4, paint);
			break;
		case 1:
			canvas.drawBitmap(bitmaps[0], 0, 0, paint);
			break;
		default:
			break;
		}
		return circleBitmap;
	}
}
