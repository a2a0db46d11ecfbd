/*
 * Updates the detail screen in response to messages from page loading. Message 0 syncs the paging
 * state from the visible web view, and message 1 hides the bottom bar and the title's right view.
 */
package com.quavalia.bydfans.dicar.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quavalia.bydfans.dicar.view.MyWebView;

/**
 * Updates pagination state after details are loaded into the web view.
 */
class NewsDetailHandler extends Handler {

    final NewsDetailActivity activity;

    NewsDetailHandler(NewsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                MyWebView webView = (MyWebView) activity.webFlipper.getCurrentView();
                activity.currentPage = webView.getCurrentPage();
                activity.pageCount = webView.getCommentPage();
                // The page bar takes a zero-based index, hence currentPage - 1.
                activity.pageBar.setPageCount(activity.pageCount, activity.currentPage - 1);
                activity.replyCountText.setClickable(true);
                // Whatever this branch writes is overwritten by the next line, so the label always
                // ends as currentPage/pageCount, for example 2/5页.
                if (activity.currentPage + 1 > activity.pageCount) {
                    activity.replyCountText.setText("1/" + activity.pageCount + "页");
                }
                activity.replyCountText.setText(activity.currentPage + "/" + activity.pageCount + "页");
                break;
            }
            case 1:
                activity.bottomBar.setVisibility(View.GONE);
                activity.titleView.setRightViewHide(true);
                break;
        }
    }
}
