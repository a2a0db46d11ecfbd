/*
 * Turns vertical swipes on a detail web view into paging through a ViewFlipper of web views. On
 * release, an upward swipe at the content's bottom shows the next page and a downward swipe at the
 * top shows the previous one. Each move loads the target page into the neighbouring child,
 * animates to it, and drops the far child while adding a new one on the opposite side, keeping the
 * child count fixed.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.view.MyWebView;

/**
 * Handles swipe gestures for loading the next or previous detail page.
 */
class NewsTouchListener implements View.OnTouchListener {

    final NewsDetailActivity activity;

    NewsTouchListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        MyWebView webView = (MyWebView) v;
        // The web view gets the event first, so scrolling and links behave normally.
        boolean result = webView.onTouchEvent(event);
        float y = event.getY();
        // Content height is in CSS pixels, so it is scaled to screen pixels before it is compared
        // with the visible bottom edge, height plus scrollY.
        int contentHeight = (int) (webView.getContentHeight() * webView.getScale());
        int scrollYPos = webView.getHeight() + webView.getScrollY();
        if ((v.isClickable())) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    webView.setLastTouchX(event.getX());
                    webView.setLastTouchY(event.getY());
                    break;
                case MotionEvent.ACTION_UP: {
                    // A finger that ends higher than it started is an upward swipe, which asks for
                    // the next page.
                    if (webView.getLastTouchY() > y) {
                        // The 2-pixel allowance counts a bottom edge within rounding of the
                        // content end as reached.
                        if (scrollYPos + 2 >= contentHeight) {
                            // A page that was never scrolled, with scrollY 0, does not page
                            // forward, and neither does the last page.
                            if (webView.getScrollY() != 0 && webView.getCurrentPage() < activity.pageCount) {
                                if (webView.getCanShowNext()) {
                                    // Example: on page 2 at child 1, child 2 is set up and loaded
                                    // with buildUrl(2), the zero-based index of page 3.
                                    int showCount = activity.webFlipper.getDisplayedChild() + 1;
                                    int index = webView.getCurrentPage() + 1;

                                    MyWebView tempWebView = (MyWebView) activity.webFlipper.getChildAt(showCount);
                                    String newUrl = activity.buildUrl(index - 1);

                                    activity.setupWebView(tempWebView);
                                    tempWebView.loadUrl(newUrl);
                                    // Clearing both flags on the view being left stops later
                                    // releases on it from paging again until something sets them
                                    // back.
                                    webView.setCanShowNext(false);
                                    webView.setCanShowPrevious(false);
                                    activity.webFlipper.setInAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_bottom_in));
                                    activity.webFlipper.setOutAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_bottom_out));
                                    activity.webFlipper.showNext();

                                    // Past the last page, the new appended view is created with 0
                                    // instead of index + 1.
                                    if (index <= activity.pageCount) {
                                        activity.webFlipper.removeViewAt(0);
                                        if (index + 1 > activity.pageCount) {
                                            activity.webFlipper.addView(activity.createWebView(0));
                                        } else
                                            activity.webFlipper.addView(activity.createWebView(index + 1));
                                    } else {
                                        activity.webFlipper.removeViewAt(0);
                                        activity.webFlipper.addView(activity.createWebView(0));
                                    }
                                    activity.replyCountText.setText(index + "/" + activity.pageCount + "页");
                                    activity.pageBar.setPageCount(activity.pageCount, index - 1);
                                }
                            }
                        }
                    } else if (webView.getLastTouchY() < y) {
                        // Paging back needs the view scrolled to its top, a page above 1 and a
                        // drag of more than 5 pixels.
                        if (webView.getScrollY() <= 0 && webView.getCurrentPage() > 1) {
                            if ((webView.getLastTouchY() + 5) < y) {
                                if (webView.getCanShowPrevious()) {
                                    int showCount = activity.webFlipper.getDisplayedChild() - 1;
                                    int index = webView.getCurrentPage() - 1;
                                    MyWebView tempWebView = (MyWebView) activity.webFlipper.getChildAt(showCount);
                                    String newUrl = activity.buildUrl(index - 1);
                                    activity.setupWebView(tempWebView);
                                    tempWebView.loadUrl(newUrl);
                                    tempWebView.scrollTo(0, (int) (tempWebView.getContentHeight() * tempWebView.getScale()));
                                    webView.setCanShowNext(false);
                                    webView.setCanShowPrevious(false);

                                    activity.webFlipper.setInAnimation(AnimationUtils.loadAnimation(webView.getContext(), R.anim.push_top_in));
                                    activity.webFlipper.setOutAnimation(AnimationUtils.loadAnimation(webView.getContext(), R.anim.push_top_out));
                                    activity.webFlipper.showPrevious();
                                    // Inserting at 0 and removing the last child mirrors the
                                    // forward case, so the flipper keeps its size.
                                    activity.webFlipper.addView(activity.createWebView(index - 1), 0);
                                    int lastIndex = activity.webFlipper.getChildCount() - 1;
                                    activity.webFlipper.removeViewAt(lastIndex);
                                    activity.replyCountText.setText(index + "/" + activity.pageCount + "页");
                                    activity.pageBar.setPageCount(activity.pageCount, index - 1);
                                }
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // Returning true for clickable views consumes the event even when the web view did not.
        return (result || v.isClickable());
    }
}
