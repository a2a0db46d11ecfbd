/*
 * Full-screen browser for a store's photos. The store name, starting index and URL list come from
 * the launching intent's extras, and the URLs go to an ImageViewPagerAdapter inside the pager. The
 * screen shows a page counter and the store name in brackets. Each touch on the pager goes through
 * ImageTouchListener, which fetches the current page's ZoomImageView, drives drag and pinch on it,
 * and forwards events to a GestureDetector whose double-tap listener toggles zoom. Both listeners
 * share touchMode, downRawX, doubleTapped and zoomed. init needs picUrls and currentPage from
 * initGetData and the views from findViews.
 */
package com.quavalia.bydfans.home.functions.stores.activity;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.xmpp.adapter.ImageViewPagerAdapter;
import com.quavalia.bydfans.xmpp.wediget.ImageBrowseViewpager;
import com.quavalia.bydfans.xmpp.wediget.ZoomImageView;

import java.util.ArrayList;

/**************************************************************************************************
 * 4S店铺信息-图片浏览
 */
public class FranchiseStoresPhotosActivity extends BaseActivity implements GestureDetector.OnGestureListener {

    /**
     * Package-visible, like picUrls, and PhotoPageChangeListener is given this activity.
     */
    TextView pageText;
    private TextView storeNameText;
    private ImageBrowseViewpager viewPager;
    ArrayList<String> picUrls;
    private ZoomImageView currentImageView;
    private String storeName;
    private int currentPage = 0;
    private ImageViewPagerAdapter pagerAdapter;
    /**
     * Down position in view coordinates. On ACTION_UP it decides whether the finger moved more
     * than 10 pixels on either axis.
     */
    private final Point touchPoint = new Point();
    private int screenWidth, screenHeight;
    /**
     * Mode values: drag is set after the first finger goes down, zoom after another pointer goes
     * down, and none after a pointer lifts.
     */
    protected final int MODE_NONE = 0;
    protected final int MODE_DRAG = 1;
    protected final int MODE_ZOOM = 2;
    protected int touchMode = MODE_NONE;
    /**
     * Screen x captured at ACTION_DOWN. Subtracting the current raw x gives a positive value when
     * the finger has moved left.
     */
    protected float downRawX = 0F;
    /**
     * Set by onDoubleTap and cleared at ACTION_DOWN. While it is set, move and up events go only
     * to the gesture detector, so a drag cannot undo the double-tap zoom.
     */
    protected boolean doubleTapped = false;
    /**
     * Cleared at ACTION_DOWN and set at ACTION_UP when the finger travelled more than 10 pixels.
     */
    protected boolean moved = false;
    /**
     * Toggled by double taps, and also overwritten by the result of each drag.
     */
    protected boolean zoomed = false;
    protected GestureDetector gestureDetector;
    private View progressView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_function_stores_photos;
    }

    @Override
    protected void findViews() {
        viewPager = (ImageBrowseViewpager) findViewById(R.id.viewpager_container);
        storeNameText = (TextView) findViewById(R.id.txt_store_name);
        pageText = (TextView) findViewById(R.id.txt_cur_page);
        progressView = findViewById(R.id.activity_image_browse_progress);
        // Starts hidden and is handed to the pager adapter.
        progressView.setVisibility(View.GONE);
        // Built with this activity as its OnGestureListener, whose callbacks all return false.
        // Double taps need the separate listener set on the next line.
        gestureDetector = new GestureDetector(this);
        gestureDetector.setOnDoubleTapListener(new DoubleTapListener());
    }

    @Override
    protected void initGetData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // Keys are read from string resources, so the caller must put its extras under the
            // same resource strings.
            storeName = bundle.getString(getString(R.string.intent_key_store_name));
            // Zero-based index; Bundle.getInt returns 0 when the key is absent.
            currentPage = bundle.getInt(getString(R.string.intent_key_store_pic_cur));
            picUrls = bundle.getStringArrayList(getString(R.string.intent_key_store_pics));
        }
    }

    @Override
    protected void widgetListener() {
        viewPager.setOnTouchListener(new ImageTouchListener());
        viewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
    }

    /**
     * Returns x1 minus x2. With downRawX at 300 and a current raw x of 250, the result is 50,
     * meaning a leftward swipe.
     */
    protected float subtractX(float x1, float x2) {
        return (x1 - x2);
    }

    @Override
    protected void init() {
        screenWidth = ViewUtils.getScreenWidth(this);
        screenHeight = ViewUtils.getAvailableHeight(this);
        pagerAdapter = new ImageViewPagerAdapter(this, picUrls, viewPager, screenWidth, screenHeight,
                progressView);
        viewPager.setAdapter(pagerAdapter);
        String template = getString(R.string.activity_image_browser_page);
        viewPager.setCurrentItem(currentPage);
        // The counter is one-based. With currentPage 0 and five URLs, the template receives 1 and
        // 5.
        pageText.setText(String.format(template, currentPage + 1, picUrls.size()));
        storeNameText.setText("[" + storeName + "]");
    }

    @Override
    public boolean onDown(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
            float arg3) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent arg0) {
    }

    @Override
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
            float arg3) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }

    /**
     * currentImageView is already non-null here: the detector only gets events from
     * ImageTouchListener, which assigns that view and returns early when it is null.
     */
    private class DoubleTapListener implements GestureDetector.OnDoubleTapListener {
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            doubleTapped = true;
            if (currentImageView.getmBitmap() != null) {
                // A second double tap resets the matrix; otherwise the image zooms in. Either way
                // it is centred afterwards.
                if (zoomed) {
                    currentImageView.resetMatrix();
                    currentImageView.centerImage();
                    zoomed = false;
                } else {
                    currentImageView.zoomIn();
                    currentImageView.centerImage();
                    zoomed = true;
                }
            }
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            return false;
        }
    }

    /**
     * Returning false lets the pager itself handle the event and turn pages; returning true keeps
     * the event for the image.
     */
    protected class ImageTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The lookup expects each page view's id to equal its position. A page that is not
            // built yet gives null, and the event is left to the pager.
            currentImageView = (ZoomImageView) viewPager.findViewById(viewPager.getCurrentItem());
            if (currentImageView == null) {
                return false;
            }

            switch (event.getAction()) {
                // The drag only starts once the page's bitmap has loaded.
                case MotionEvent.ACTION_DOWN:
                    touchPoint.x = (int) event.getX();
                    touchPoint.y = (int) event.getY();
                    if (currentImageView.getmBitmap() != null) {
                        downRawX = event.getRawX();
                        currentImageView.startDrag(event);
                        touchMode = MODE_DRAG;
                        doubleTapped = false;
                        moved = false;
                    }
                    break;
                // getAction keeps the pointer-index bits, so second and third pointers arrive as
                // the _2_ and _3_ constants. Listing all three catches pointer indexes 0 to 2.
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_2_DOWN:
                case MotionEvent.ACTION_POINTER_3_DOWN:
                    if (currentImageView.getmBitmap() != null) {
                        currentImageView.startPinch(event);
                        touchMode = MODE_ZOOM;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (doubleTapped) {
                        return gestureDetector.onTouchEvent(event);
                    }

                    if (currentImageView.getmBitmap() != null) {
                        if (touchMode == MODE_DRAG) {
                            // If getNext is true and the finger moves left, or getBack is true and
                            // it moves right, the event goes back to the pager so it can change
                            // page.
                            float direction = subtractX(downRawX, event.getRawX());
                            if (currentImageView.getNext() && direction > 0)
                                return false;
                            if (currentImageView.getBack() && direction < 0)
                                return false;
                            // The drag's result is both stored in zoomed and returned. True
                            // consumes the move; false lets the pager scroll.
                            zoomed = currentImageView.drag(event);
                            currentImageView.updateBounds();
                            return zoomed;
                        } else if (touchMode == MODE_ZOOM) {
                            // A pinch always consumes the move, so the pager does not page during
                            // a zoom.
                            currentImageView.zoom(event);
                            currentImageView.updateBounds();
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_POINTER_2_UP:
                case MotionEvent.ACTION_POINTER_3_UP:
                    if (currentImageView.getmBitmap() != null) {
                        // After a pointer lifts, the mode becomes none. Later moves then do
                        // nothing to the image until a new ACTION_DOWN.
                        currentImageView.adjustForAction(touchMode);
                        currentImageView.updateBounds();
                    }
                    touchMode = MODE_NONE;
                    break;
                case MotionEvent.ACTION_UP:
                    if (doubleTapped) {
                        return gestureDetector.onTouchEvent(event);
                    }
                    // For example, a down at (100,100) and an up at (105,112) differ by 12 on y,
                    // which exceeds 10, so moved is set.
                    if ((Math.abs(touchPoint.x - event.getX()) > 10)
                            || (Math.abs(touchPoint.y - event.getY()) > 10)) {
                        moved = true;
                    }

                    if (currentImageView.getmBitmap() != null) {
                        if (touchMode == MODE_DRAG) {
                            // Only a drag is adjusted on up; a zoom was already adjusted when its
                            // extra pointer lifted.
                            currentImageView.adjustForAction(touchMode);
                            currentImageView.updateBounds();
                        }
                    }
                default:
                    break;
            }
            // Every event not returned above also reaches the detector, including ACTION_DOWN,
            // which it needs in order to recognise double taps.
            return gestureDetector.onTouchEvent(event);
        }
    }
}
