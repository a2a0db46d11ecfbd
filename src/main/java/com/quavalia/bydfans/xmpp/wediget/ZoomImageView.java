/*
 * Lets an ImageView be pinch-zoomed and dragged by driving its image matrix from outside. Calls
 * must come in this order: setViewSize, then setBitmap, then startPinch with zoom or startDrag
 * with drag, and adjustForAction pulls the image back within limits. Gestures rebuild imageMatrix
 * from touchStartMatrix, so each move applies the whole change since the gesture began.
 * originalMatrix holds the fitted, centred home position used for resets. updateBounds pushes the
 * matrix to the view and caches the on-screen edges in imageBounds, which drag, getNext, getBack
 * and adjustForAction read.
 */
package com.quavalia.bydfans.xmpp.wediget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 控制Imageview的缩放、拖动
 */
public class ZoomImageView extends ImageView {
    /**
     * Obtained from the Activity in setViewSize; drag tests the image bottom against this
     * display's height rather than viewHeight.
     */
    private Display display;
    /**
     * Set only through setViewSize, and every fit, centring and edge test uses these, so
     * setViewSize must run before setBitmap.
     */
    private int viewWidth, viewHeight;
    private float baseScale = 0;//原始需要放大的大小
    private float scale = 0; //需要达到的放大倍数
    /**
     * Bitmap size at the initial scale from setBitmap; adjustForAction resets when the image gets
     * smaller than this both ways and caps zoom past 8 times it.
     */
    private float scaledWidth = 0;
    private float scaledHeight = 0;

    private float minLeft = 0;
    private float maxRight = 0;
    private float minTop = 0;
    private float maxBottom = 0;
    /**
     * Start as the bitmap's pixel size in setBitmap, then updateBounds overwrites them with the
     * displayed size.
     */
    private float imageWidth, imageHeight;
    /**
     * On-screen edges as of the last updateBounds; zoom and drag do not refresh them.
     */
    private ImageBounds imageBounds = new ImageBounds();
    /**
     * Reused buffer for Matrix.getValues, so updateBounds allocates nothing.
     */
    private float[] matrixValues = new float[9];
    /**
     * Bottom margin that adjustForAction keeps clear; both constructors set it to 0.
     */
    private float extraBottom;

    /**
     * Scale at which the whole bitmap fits the view, set in fitToView; it is also the zoom cap
     * when it exceeds 4.
     */
    private float fitScale;
    private PointF touchStart;

    /**
     * imageMatrix is the live transform, originalMatrix the home position, and touchStartMatrix
     * the snapshot a gesture starts from; setBitmap creates all three, so the gesture methods need
     * it first.
     */
    private Matrix imageMatrix, originalMatrix, touchStartMatrix;

    /**
     * Either "small" or "enlarge", set by the last zoom and read by adjustForAction; it is null
     * until the first zoom.
     */
    private String zoomMode = null;

    private float startDistance = 0;
    private Bitmap bitmap = null;

    private float dragSpeed = 1f;

    public ZoomImageView(Context context) {
        super(context);
        extraBottom = 0;
        touchStart = new PointF();
        setScaleType(ScaleType.MATRIX);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        extraBottom = 0;
        touchStart = new PointF();
        setScaleType(ScaleType.MATRIX);
    }

    private class ImageBounds {
        private float left;
        private float right;
        private float top;
        private float bottom;
    }

    /**
     * Records finger spacing as the pinch baseline that zoom divides by; at 10 px or less, the
     * matrix snapshot is not retaken.
     */
    public float startPinch(MotionEvent event) {
        startDistance = getDistance(event);
        if (startDistance > 10f) {
            touchStartMatrix.set(imageMatrix);
        }
        return startDistance;
    }

    /**
     * Snapshots the matrix and finger position, which drag measures its offset from.
     */
    public void startDrag(MotionEvent event) {
        touchStartMatrix.set(imageMatrix);
        touchStart.set(event.getX(), event.getY());
    }

    /**
     * The context must be an Activity, because it is cast to reach the window manager.
     */
    public void setViewSize(Context context, int width, int height) {
        display = ((Activity) context).getWindowManager().getDefaultDisplay();
        viewWidth = width;
        viewHeight = height;
    }

    public Bitmap getmBitmap() {
        return bitmap;
    }

    /**
     * Requires setViewSize first and an image already on the view, because updateBounds reads
     * getDrawable(). Example: a 1080x1920 view and a 2160x1440 bitmap give widthBase 0.5 and
     * heightBase 1.33, so scale is 0.5, scaledWidth 1080 and scaledHeight 720.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageWidth = bitmap.getWidth();//获取图片原始大小
        imageHeight = bitmap.getHeight();
        float widthBase = viewWidth / imageWidth;
        float heightBase = viewHeight / imageHeight;
        baseScale = widthBase <= heightBase ? widthBase : heightBase;//取较小的缩放比例
        scale = baseScale < 1 ? baseScale : 1;//放大倍数不超过1
        imageMatrix = new Matrix();
        originalMatrix = new Matrix();
        touchStartMatrix = new Matrix();
        imageMatrix.postTranslate((viewWidth - imageWidth) / 2, (viewHeight - imageHeight) / 2);
        float px = viewWidth / 2;
        float py = viewHeight / 2;
        scaledWidth = imageWidth * scale;
        scaledHeight = imageHeight * scale;
        imageMatrix.postScale(scale, scale, px, py);
        originalMatrix.set(imageMatrix);
        touchStartMatrix.set(imageMatrix);
        // fitToView resets imageMatrix and originalMatrix to its own scale and centres the image;
        // in the example, fitScale is 0.5, the image is 1080x720, and centring moves it down by
        // (1920 - 720) / 2 = 600.
        fitToView();
        updateBounds();
    }

    /**
     * Derives the displayed size from drawable bounds times the X scale, which fits because every
     * scale set here is uniform, and the left and top edges from the translation.
     */
    public void updateBounds() {
        this.setImageMatrix(imageMatrix);
        Rect bitmapBounds = getDrawable().getBounds();
        getImageMatrix().getValues(matrixValues);
        imageWidth = bitmapBounds.width() * matrixValues[Matrix.MSCALE_X];
        imageHeight = bitmapBounds.height() * matrixValues[Matrix.MSCALE_X];
        imageBounds.left = matrixValues[Matrix.MTRANS_X];
        imageBounds.top = matrixValues[Matrix.MTRANS_Y];
        imageBounds.right = imageBounds.left + imageWidth;
        imageBounds.bottom = imageBounds.top + imageHeight;
    }

    /**
     * Falls back to the view centre when the second pointer cannot be read.
     */
    private PointF getMidPoint(MotionEvent event) {
        PointF midPoint = new PointF();
        float x = viewWidth;
        float y = viewHeight;
        try {
            x = event.getX(0) + event.getX(1);
            y = event.getY(0) + event.getY(1);
        } catch (IllegalArgumentException e) {}
        midPoint.set(x / 2, y / 2);

        return midPoint;
    }

    /**
     * Scales the start snapshot by current spacing over start spacing about the fingers' midpoint
     * and stores that ratio in scale. For example, fingers 200 px apart at the start and 300 px
     * now give 1.5 and "enlarge". Spacings of 10 px or less are ignored, and the two branches
     * differ only in zoomMode.
     */
    public void zoom(MotionEvent event) {
        float newDistance = getDistance(event);
        if (newDistance > 10f) {
            imageMatrix.set(touchStartMatrix);
            scale = newDistance / startDistance;
            PointF midPoint = new PointF();
            midPoint = getMidPoint(event);
            if (scale < 1) {
                zoomMode = "small";
                imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
            } else {
                zoomMode = "enlarge";
                imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
            }
        }
    }

    /**
     * Moves the snapshot by the finger offset only along overflowing axes: horizontally if left is
     * below -8 or right is past the view width, vertically if top is -1 or less or bottom is past
     * the display height. It returns false when neither axis overflows.
     */
    public boolean drag(MotionEvent event) {
        imageMatrix.set(touchStartMatrix);
        boolean flag = true;
        // 只在图片超出视图的方向上移动
        if ((imageBounds.left < -8 || imageBounds.right > viewWidth) && (imageBounds.top <= -1 || imageBounds.bottom > display.getHeight())) {
            imageMatrix.postTranslate(
                    (event.getX() - touchStart.x) * dragSpeed,
                    (event.getY() - touchStart.y) * dragSpeed);
        } else if (imageBounds.top <= -1 || imageBounds.bottom > display.getHeight()) {
            imageMatrix.postTranslate(
                    0,
                    (event.getY() - touchStart.y) * dragSpeed);
        } else if (imageBounds.left < -8 || imageBounds.right > viewWidth) {
            imageMatrix.postTranslate(
                    (event.getX() - touchStart.x) * dragSpeed,
                    0);
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * If the second pointer cannot be read, the differences stay 0 and the result is 0, which
     * fails the 10 px tests.
     */
    private float getDistance(MotionEvent event) {
        float x = 0;
        float y = 0;
        try {
            x = event.getX(0) - event.getX(1);
            y = event.getY(0) - event.getY(1);
        } catch (IllegalArgumentException e) {}
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * True when the right edge is no more than 1 px past the view's right side and the left edge
     * is at most 8 px, meaning the image's right end is showing.
     */
    public boolean getNext() {
        return imageBounds.right <= viewWidth + 1 && (imageBounds.left <= 8);
    }

    /**
     * True when the left edge is no further than 8 px past the view's left side and the right edge
     * reaches the view width, meaning the image's left end is showing.
     */
    public boolean getBack() {
        return imageBounds.left >= -8 && imageBounds.right >= viewWidth;
    }

    /**
     * Snaps edges that have moved inside the view back to it, or restores originalMatrix when the
     * image is narrower than the view; for ACTION_MOVE it also enforces the zoom limits; it always
     * recentres at the end.
     */
    public void adjustForAction(int action) {
        //定义边界条件，防止图片移出视图
        if ((imageBounds.left >= 0f) && imageBounds.right >= viewWidth) {
            if (imageWidth > viewWidth) {
                imageMatrix.postTranslate(0 - imageBounds.left, 0);
            } else {
                imageMatrix.set(originalMatrix);
            }
        }

        if ((imageBounds.right <= viewWidth) && imageBounds.left <= 0f) {
            if (imageWidth > viewWidth) {
                imageMatrix.postTranslate(viewWidth - imageBounds.right, 0);
            } else {
                imageMatrix.set(originalMatrix);
            }
        }

        if ((imageBounds.top >= 0f) && imageBounds.bottom >= viewHeight) {
            imageMatrix.postTranslate(0, 0 - imageBounds.top);
        }

        // Gap at the bottom, counting extraBottom, while the top is above the view: shift down to
        // close it.
        if ((imageBounds.bottom + extraBottom <= viewHeight) && (imageBounds.top <= 0f)) {
            imageMatrix.postTranslate(0, viewHeight - imageBounds.bottom - extraBottom);
        }

        if (action == MotionEvent.ACTION_MOVE) {
            // Refreshes the bounds so the limit checks below see the moves made above.
            updateBounds();
            // Example: with scaledWidth 1080 and scaledHeight 720, pinching to 900 wide and under
            // 720 high resets the image.
            if (imageWidth < scaledWidth && imageHeight < scaledHeight) {
                imageMatrix.set(originalMatrix);
            }
            if ((imageBounds.left >= minLeft || imageBounds.right <= maxRight) &&
                    (imageBounds.top >= minTop || imageBounds.bottom <= maxBottom)) {
                if ("small".equals(zoomMode)) {
                    imageMatrix.set(originalMatrix);
                }
            }
            if ("enlarge".equals(zoomMode)) {
                // Past 8 times the initial scaled size in both dimensions, the scale is set
                // outright to the larger of 4 and fitScale; setScale also drops the pan, which
                // centerImage redoes.
                if (imageWidth > (scaledWidth * 4) * 2 && imageHeight > (scaledHeight * 4) * 2) {
                    if (4 < fitScale) {
                        imageMatrix.setScale(fitScale, fitScale, viewWidth / 2, viewHeight / 2);
                    } else {
                        imageMatrix.setScale(4, 4, viewWidth / 2, viewHeight / 2);
                    }
                }
            }
        }

        centerImage();
    }

    //放大图片
    public void zoomIn() {
        // setScale about the view centre sets an absolute scale and discards the current pan; the
        // bounds are updated without recentring.
        if (4 < fitScale) {
            imageMatrix.setScale(fitScale, fitScale, viewWidth / 2, viewHeight / 2);
        } else {
            imageMatrix.setScale(4, 4, viewWidth / 2, viewHeight / 2);
        }

        updateBounds();
    }

    /**
     * 重新置为原始大小
     */
    public void resetMatrix() {
        imageMatrix.set(originalMatrix);

        centerImage();
    }

    /**
     * 图片对齐View显示
     */
    private void fitToView() {
        // Example: a 1080x1920 view and a 2160x1440 bitmap give 0.5 and 1.33, so fitScale is 0.5
        // and the whole bitmap fits.
        float widthScale = (float) viewWidth / (float) bitmap.getWidth();
        float heightScale = (float) viewHeight / (float) bitmap.getHeight();

        fitScale = Math.min(widthScale, heightScale);

        originalMatrix.setScale(fitScale, fitScale);
        imageMatrix.setScale(fitScale, fitScale);

        centerImage();
    }

    //判断是否溢出边界
    public void centerImage() {
        fitWithinView(true, true);
    }

    /**
     * Per axis, an image smaller than the view is centred, and a larger one that leaves a gap at
     * its start or end is moved to close it.
     */
    private void fitWithinView(boolean centerX, boolean centerY) {
        Matrix matrix = new Matrix();
        matrix.set(imageMatrix);

        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

        float height = 0;
        float width = 0;
        matrix.mapRect(bounds);

        width = bounds.width();
        height = bounds.height();

        float deltaX = 0;
        float deltaY = 0;

        if (centerY) {
            if (height < viewHeight) {
                deltaY = ((viewHeight - height) / 2) - bounds.top;
            } else if (bounds.top > 0) {
                deltaY = -bounds.top;
            } else if (bounds.bottom < viewHeight) {
                deltaY = getHeight() - bounds.bottom;
            }
        }

        if (centerX) {
            if (width < viewWidth) {
                deltaX = ((viewWidth - width) / 2) - bounds.left;
            } else if (bounds.left > 0) {
                deltaX = -bounds.left;
            } else if (bounds.right < viewWidth) {
                deltaX = viewWidth - bounds.right;
            }
        }
        imageMatrix.postTranslate(deltaX, deltaY);
        updateBounds();
    }

    /**
     * The bitmap's rectangle in view coordinates under the current imageMatrix.
     */
    public RectF getRectF() {
        Matrix matrix = new Matrix();
        matrix.set(imageMatrix);
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
        return bounds;
    }

    //回收图片
    public void recycleBitmap() {
        // The field still holds the recycled bitmap, so getmBitmap returns it afterwards.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
