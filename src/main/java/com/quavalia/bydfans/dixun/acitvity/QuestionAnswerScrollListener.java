/*
 * Starts loading the next question page when the list comes to rest with its last row visible.
 * activity.hasMore and activity.refreshing decide whether another request may begin.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;
import android.widget.AbsListView;

import com.quavalia.bydfans.R;

class QuestionAnswerScrollListener implements AbsListView.OnScrollListener {

    final QuestionAnswerActivity activity;

    QuestionAnswerScrollListener(QuestionAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Last visible position plus one equals the count only when the final row is on screen.
        // For example, position 19 with a count of 20 passes.
        if (view.getLastVisiblePosition() + 1 == view.getCount()) {
            // hasMore is set true just below before the request, so later scroll events cannot
            // start a second load while this one is running.
            if (!activity.hasMore) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // QuestionAnswerRequest sets refreshing true after a short page, which ends
                    // paging here.
                    if (!activity.refreshing) {
                        activity.hasMore = true;
                        activity.footerView.setVisibility(View.VISIBLE);
                        activity.footerText.setText(R.string.pull_to_refresh_refreshing_label);
                        activity.footerProgress.setVisibility(View.VISIBLE);
                        // pageNo is raised before loadQuestions because the request reads it; for
                        // example, it goes from 1 to 2.
                        activity.pageNo++;
                        activity.loadQuestions();
                    }
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
