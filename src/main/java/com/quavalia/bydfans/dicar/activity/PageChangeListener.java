/*
 * Reloads the detail flipper around a page picked from the wheel popup. It rebuilds the base URL
 * with the stored picture and font settings and rewrites any page parameter to the chosen page. It
 * then loads the current web view and its two neighbours with that page and the pages on either
 * side, and sets each view's page number.
 */
package com.quavalia.bydfans.dicar.activity;

import android.text.TextUtils;

import com.quavalia.bydfans.dicar.view.MyWebView;
import com.quavalia.bydfans.mine.view.WheelPopupWindow;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.SharedPrefs;

/**
 * Loads the requested detail page in the active web view and neighbors.
 */
class PageChangeListener implements WheelPopupWindow.OnPageSelectedListener {

    final NewsDetailActivity activity;

    PageChangeListener(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int pageIndex) {
        LogUtil.debug(pageIndex + "");
        // pageIndex is zero-based, while the web views and the label use one-based pages, hence
        // the +1 offsets below.
        activity.currentPage = pageIndex;
        StringBuffer urlBuffer = new StringBuffer(activity.newsBean.getInfoDetailUrl())
                .append("&picture=")
                .append(SharedPrefs.getIntPref(activity, "config", 0, "picture", 0))
                .append("&font=")
                .append(SharedPrefs.getStringPref(activity, "config", 0, "font", "normal"));
        int currentIndex = activity.webFlipper.indexOfChild(activity.webFlipper.getCurrentView());
        // Example: with pageIndex 2, a part page=1 is replaced by page=3 in the URL.
        if (urlBuffer.toString().contains("&page=") && !TextUtils.isEmpty(urlBuffer)) {
            String url = urlBuffer.toString();
            String[] split = url.split("&");
            for (String temp : split) {
                String newUrl;
                if (temp.startsWith("page=")) {
                    newUrl = "&page=" + (pageIndex + 1);
                    urlBuffer = new StringBuffer(urlBuffer.toString().replace("&" + temp, newUrl));
                }
            }
        }

        // On the first page the current view loads the base URL unchanged; when pages exist, the
        // previous view also loads it with page number 0, and the next view loads page 2.
        if (pageIndex == 0) {
            ((MyWebView) activity.webFlipper.getCurrentView()).loadUrl(urlBuffer.toString());
            ((MyWebView) activity.webFlipper.getCurrentView()).setCurrentPage(pageIndex + 1);
            if (activity.pageCount > 0) {
                String nextUrl = urlBuffer.toString() + activity.pageParam + (pageIndex + 2);
                // Relies on a child existing on each side of the current view.
                MyWebView prevWebView = (MyWebView) activity.webFlipper.getChildAt(currentIndex - 1);
                prevWebView.setCurrentPage(pageIndex);
                prevWebView.loadUrl(urlBuffer.toString());
                MyWebView nextWebView = (MyWebView) activity.webFlipper.getChildAt(currentIndex + 1);
                nextWebView.setCurrentPage(pageIndex + 2);
                nextWebView.loadUrl(nextUrl);
            }
        } else {
            // Example: pageIndex 4 loads page 4 before, page 6 after and page 5 in the current
            // view, each added through pageParam.
            String prevUrl = urlBuffer.toString() + activity.pageParam + pageIndex;
            String nextUrl = urlBuffer.toString() + activity.pageParam + (pageIndex + 2);

            MyWebView preWebView = (MyWebView) activity.webFlipper.getChildAt(currentIndex - 1);
            preWebView.setCurrentPage(pageIndex);
            preWebView.loadUrl(prevUrl);

            MyWebView nextWebView = (MyWebView) activity.webFlipper.getChildAt(currentIndex + 1);
            nextWebView.setCurrentPage(pageIndex + 2);
            nextWebView.loadUrl(nextUrl);

            // The current view's URL is built last because urlBuffer is appended in place, and the
            // neighbour URLs need it without a page suffix.
            urlBuffer.append(activity.pageParam).append((pageIndex + 1));
            ((MyWebView) activity.webFlipper.getCurrentView()).setCurrentPage(pageIndex + 1);
            ((MyWebView) activity.webFlipper.getCurrentView()).loadUrl(urlBuffer.toString());
        }
        if (activity.pageCount > 0) {
            activity.replyCountText.setText((pageIndex + 1) + "/" + activity.pageCount + "页");
        }
    }
}
