/*
 * Reacts to list scroll states for QuestionListAdapter. When the list stops on its last row it
 * asks for the next page by broadcast. It pauses or resumes the adapter's image loaders, and it
 * slides the header view down while the list moves and back when the list is idle. It shares
 * isScrolling, isTouching and shadowVisible with the adapter and its touch listener.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.content.Intent;
import android.widget.AbsListView;

import com.quavalia.bydfans.util.AnimationHelper;
import com.quavalia.bydfans.util.ViewUtils;

class QuestionListScrollListener implements AbsListView.OnScrollListener {
    final QuestionListAdapter adapter;

    QuestionListScrollListener(QuestionListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Last visible position plus one equals the count only when the final row is on screen,
        // and together with the idle state this fires when the list comes to rest at the bottom.
        // listType picks the broadcast action.
        if (view.getLastVisiblePosition() + 1 == view.getCount()
                && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {// next_page
            switch (adapter.listType) {
                case 1:
                    adapter.context.sendBroadcast(new Intent("com.quavalia.bydfans.dicar.view.DiCarQuestionAndAnswerView.reflush.list.more"));
                    break;
                case 2:
                    adapter.context.sendBroadcast(new Intent("com.quavalia.bydfans.dicar.activity.QandAListActivity.reflush.list.more.car"));
                    break;
                case 3:
                    adapter.context.sendBroadcast(new Intent("com.quavalia.bydfans.mine.activity.my.MineQandAListActivity.reflush.list.more.mine"));
                    break;
                default:
                    break;
            }
        }

        switch (scrollState) {
            // 开屏幕不滚动
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                adapter.isScrolling = false;

                // Images load here only if no finger is down; otherwise the touch listener loads
                // them on release.
                if (!adapter.isTouching) {
                    adapter.loadVisibleImages();
                }

                // Bounces the header back from 100 dp below its captured y. shadowVisible makes
                // this run once after each movement.
                if (adapter.shadowVisible == false && adapter.hasHeaderImage) {
                    adapter.shadowVisible = true;
                    int destination = adapter.headerLocation[1]
                            + ViewUtils.dp2px(adapter.context, 100.0F);
                    AnimationHelper.translateVerticalBounce(adapter.headerView,
                            destination, adapter.headerLocation[1]);
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                // On the first drag, slides the header down by 100 dp. A fling below moves it by
                // 130 dp instead.
                if (adapter.shadowVisible == true && adapter.hasHeaderImage) {
                    adapter.shadowVisible = false;
                    int destination = adapter.headerLocation[1]
                            + ViewUtils.dp2px(adapter.context, 100.0F);
                    AnimationHelper.translateVertical(adapter.headerView,
                            adapter.headerLocation[1],
                            destination
                    );
                }
                adapter.isScrolling = true;
                // Both loaders stay paused until the list is idle again.
                adapter.portraitLoader.stop();
                adapter.carBackgroundLoader.stop();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                if (adapter.shadowVisible == true && adapter.hasHeaderImage) {
                    adapter.shadowVisible = false;
                    int destination = adapter.headerLocation[1]
                            + ViewUtils.dp2px(adapter.context, 130.0F);
                    AnimationHelper.translateVertical(adapter.headerView,
                            adapter.headerLocation[1],
                            destination);
                }
                adapter.isScrolling = true;
                adapter.portraitLoader.stop();
                adapter.carBackgroundLoader.stop();
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
