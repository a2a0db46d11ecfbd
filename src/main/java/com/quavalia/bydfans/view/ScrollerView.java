/*
 * Horizontal pager: each child is measured to the container's exact size and laid out side by
 * side, and a page is shown by scrolling the container to page index times width. Drags move the
 * content directly in onTouchEvent. onInterceptTouchEvent takes a gesture away from the children
 * once it moves sideways past the touch slop. On release, a fast fling or a snap to the nearest
 * page calls scrollToPage, which starts a Scroller animation, advances it frame by frame in
 * computeScroll and reports the new page to the listener.
 */
package com.quavalia.bydfans.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ScrollerView extends ViewGroup {
    private VelocityTracker      velocityTracker;
    private int                  initialScreen    = 0;
    private int                  curScreen;
    private int                  touchSlop;
    private int                  touchState       = 0;
    private float                downX;
    private float                downY;
    private boolean              canScroll        = true;
    private Scroller             scroller;
    private OnPageChangeListener pageListener;

    public ScrollerView(Context context) {
        super(context);
        initScroller(context);
    }

    public ScrollerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initScroller(context);
    }

    /**
     * curScreen starts at initialScreen, which is 0, and touchSlop is the platform's scaled
     * distance a finger must move before it counts as a drag.
     */
    private void initScroller(Context context) {
        scroller = new Scroller(context);
        curScreen = initialScreen;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public ScrollerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScroller(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child;
        int childWidth;
        // Children are placed left to right with no gaps, and GONE children take no space. For
        // example, three visible children 1080 px wide start at 0, 1080 and 2160.
        int childx = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                childWidth = child.getMeasuredWidth();
                child.layout(childx, 0, childx + childWidth,
                        child.getMeasuredHeight());
                childx += childWidth;
            }
        }
    }

    boolean measured;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Both dimensions must be EXACTLY, because the page width used for scrolling comes
        // straight from the spec.
        if (widthMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException(
                    "ScrollLayout only can run at EXACTLY mode!");
        }

        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException(
                    "ScrollLayout only can run at EXACTLY mode!");
        }
        // The children are given the same width and height as the scrollLayout
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Passing the container's own specs gives every child the full container size, which
            // makes each child exactly one page.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }

        // Only the first measure jumps to curScreen, so later measures don't reset the scroll
        // position.
        if (!measured) {
            measured = true;
            scrollTo(curScreen * width, 0);
        }
    }

    /**
     * Needs a nonzero width, because the page comes from integer division by it. Adding half a
     * width rounds to the nearest page: with width 1000, scrollX 1400 gives 1900 / 1000 = page 1,
     * and scrollX 1600 gives page 2.
     */
    public void snapToNearestPage() {
        final int width = getWidth();
        int pageX = getScrollX() + (width / 2);
        int whichPage = pageX / width;
        scrollToPage(whichPage);
    }

    public void scrollToPage(int whichPage) {
        // The index is clamped to the child range. Nothing happens, and the listener is not
        // called, when the view already sits exactly on that page.
        final int newWhichPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));

        if (getScrollX() != (newWhichPage * getWidth())) {
            final int delta = newWhichPage * getWidth() - getScrollX();
            // Duration is one millisecond per pixel, so a 1000 px move takes 1000 ms.
            scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 1);
            curScreen = newWhichPage;
            this.page = newWhichPage;
            if (pageListener != null) {
                pageListener.onPageChanged(this.page);
            }
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // While the Scroller is running, each frame moves to its current position and asks for
        // another frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!canScroll) {
            return super.onTouchEvent(event);
        }
        // The tracker is obtained on the first event of a gesture and recycled on ACTION_UP.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        final int action = event.getAction();
        final float x = event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                downX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // deltaX is positive when the finger moves left, which scrolls toward later pages.
                // The move is swallowed without scrolling when it would go back past the first
                // page or forward past the last one.
                int deltaX = (int) (downX - x);
                if ((curScreen == 0 && deltaX < 0 && getScrollX() <= 0)
                        || (curScreen == getChildCount() - 1 && deltaX > 0 && getScrollX() >= getWidth() * (getChildCount() - 1))) {
                    return true;
                }
                // downX moves to the current x, so each move scrolls only by the distance since
                // the previous event.
                downX = x;
                scrollBy(deltaX, getScrollY());
                break;
            case MotionEvent.ACTION_UP:
                final VelocityTracker velocityTracker = this.velocityTracker;
                // Units of 1000 give pixels per second. A release more than touchSlop away from
                // the current page, with a speed above 600 px/s to the right, goes back a page; a
                // speed below -600 goes forward; anything else snaps to the nearest page.
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) velocityTracker.getXVelocity();
                int delta = Math.abs(getScrollX() - curScreen * getWidth());
                if (delta > touchSlop && velocityX > 600
                        && curScreen > 0) {
                    scrollToPage(curScreen - 1);
                } else if (delta > touchSlop && velocityX < -600
                        && curScreen < getChildCount() - 1) {
                    scrollToPage(curScreen + 1);
                } else {
                    snapToNearestPage();
                }
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                touchState = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                snapToNearestPage();
                touchState = 0;
                break;
            default:
                break;
        }
        return true;
    }

    public boolean interceptDisabled = false;

    /**
     * Intercepts the touch events once a horizontal drag beyond the touch slop
     * starts, so that the pages scroll instead of the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        // With interceptDisabled set, every event is left to the children.
        if (interceptDisabled) {
            return false;
        }
        final int action = ev.getAction();
        // Once a drag has been claimed, every further move goes straight to onTouchEvent.
        if ((action == MotionEvent.ACTION_MOVE)
                && (touchState != 0))
            return true;
        final float x = ev.getX();
        final float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                firstDown = true;
                downX = x;
                downY = y;
                // A down while an animation is still running is intercepted at once, so the touch
                // catches the moving pages.
                touchState = scroller.isFinished() ? 0 : 1;
                break;
            case MotionEvent.ACTION_MOVE:
                int xDiff = (int) Math.abs(downX - x);
                int yDiff = (int) Math.abs(y - downY);
                boolean xMoved = xDiff > touchSlop;
                boolean yMoved = yDiff > touchSlop;

                // Movement past the slop in either direction cancels the current child's long
                // press, only once per gesture through firstDown. Only a mainly horizontal move
                // claims the gesture.
                if (xMoved || yMoved) {
                    if (xMoved && !yMoved) {
                        touchState = 1;
                    }
                    if (firstDown) {
                        firstDown = false;
                        View view = getChildAt(curScreen);
                        view.cancelLongPress();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchState = 0;
                break;
        }
        return (touchState != 0);
    }
    boolean firstDown = true;

    public void setPageListener(OnPageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    public interface OnPageChangeListener {
        public void onPageChanged(int whichPage);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public int getCurScreen() {
        return curScreen;
    }

    /**
     * Set together with curScreen in scrollToPage; it is public, so it can also be changed from
     * outside.
     */
    public int page = 0;

    public int getPage() {
        return page;
    }
}
