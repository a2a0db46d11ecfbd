/*
 * Completion callback for one group portrait. Every listener of the group holds the same pending
 * url list, counter and tile array, and the listener that fills the last slot composes and caches
 * the circle.
 */
package com.quavalia.bydfans.util;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import java.util.ArrayList;

class MultiImageListener implements ImageLoader.ImageLoadListener {

    final BitmapUtil bitmapUtil;
    final ArrayList<String> imageList;
    final int[] num;
    final Bitmap[] bitmaps;
    final ImageView view;
    final int size;
    final String key;

    MultiImageListener(BitmapUtil bitmapUtil, ArrayList<String> imageList, int[] num, Bitmap[] bitmaps
            , ImageView view, int size, String key){
        this.bitmapUtil = bitmapUtil;
        this.imageList = imageList;
        this.num = num;
        this.bitmaps = bitmaps;
        this.view = view;
        this.size = size;
        this.key = key;
    }

    @Override
    public void imageLoaded(final int position, final Bitmap imageBitmap, String imageUrl) {
        // Only a non-null bitmap whose url is still pending counts, so a repeated callback for one
        // url is ignored. Tiles are stored in arrival order, not url order, and arrivals beyond
        // the array are counted but dropped.
        if(imageBitmap != null){
            if (imageList.contains(imageUrl)) {
                imageList.remove(imageUrl);

                num[0]++;
                if (num[0] <= bitmaps.length) {
                    bitmaps[num[0] - 1] = imageBitmap;
                    Log.i("DevLog", String.valueOf(num[0]));
                    System.out.println("bitmaps[num[0] - 1]=====>" + bitmaps[num[0] - 1]);
                }
                System.out.println("position=====>" + position);
                System.out.println("num[0]=====>" + num[0]);
                // Composition happens once, when the count equals the tile count exactly; if some
                // load never succeeds, the view keeps its placeholder.
                if (num[0] == bitmaps.length) {
                    if (view != null) {
                        Bitmap bitmapGroup = bitmapUtil.composeCircle(bitmaps, size);
                        if (bitmapGroup != null) {
                            view.setImageBitmap(bitmapGroup);
                            bitmapUtil.memoryCache.put(key, bitmapGroup);
                        }
                    }
                }
            }
        }
    }
}
