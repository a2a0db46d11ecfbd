/*
 * Fetches one page of the user's live-viewing history and shows it by matching each history entry
 * against the lives already loaded into LiveRecordView.liveList. Page 1 clears what was shown and
 * later pages append; then the adapter, the paging state and the empty background are updated.
 */
package com.quavalia.bydfans.mine.view;

import android.content.Context;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.LiveApiClient;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.functions.onlive.bean.LiveBean;
import com.quavalia.bydfans.home.functions.onlive.bean.LiveHistoryBean;
import com.quavalia.bydfans.mine.bean.MineDefaultValueBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class LiveHistoryRequest extends RequestTask {
    final LiveRecordView view;

    /**
     * test and che go straight to the RequestTask constructor; LiveRecordView passes "" and true.
     */
    LiveHistoryRequest(LiveRecordView recordView, Context context, String test,
                       boolean che) {
        super(context, test, che);
        view = recordView;
    }

    @Override
    public ResponseBean sendRequest() {
        // Page size 10, with the page number read from view.pageNum when the request is sent.
        return new LiveApiClient().queryHistoryList("10",
                "" + view.pageNum);
    }

    @Override
    public void onSuccess(ResponseBean response) {
        view.liveListView.onRefreshComplete();
        if (view.pageNum == 1) {
            view.liveHistoryList.clear();
            view.liveAdapter.notifyDataSetChanged();
        }
        @SuppressWarnings("unchecked")
        ArrayList<LiveHistoryBean> responseArr = (ArrayList<LiveHistoryBean>) response
                .getObject();
        // Output follows liveList order, not history order. A live whose id appears twice in the
        // response is added twice, and history with no matching live is dropped, so an empty
        // liveList gives an empty result.
        for (LiveBean live : view.liveList) {
            for (LiveHistoryBean history : responseArr) {
                if (live.activityId.equals(history.getVideo_id())) {
                    view.liveHistoryList.add(live);
                }
            }
        }
        view.liveAdapter.replaceLives(view.liveHistoryList);
        view.liveAdapter.notifyDataSetChanged();
        view.pageInfo = (MineDefaultValueBean) response.getData();
        view.updatePageState();
        if (view.liveHistoryList.size() == 0) {
            view.defaultBgView.setContent(R.drawable.mine_blank_collection,
                    view.context.getString(R.string.mine_look_null));
            view.defaultBgView.setVisibility(View.VISIBLE);
        } else {
            view.defaultBgView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFail(ResponseBean response) {
            // a failed pull-up gives back the page it moved on to
            if (view.liveListView.isRefreshing() && view.pageNum > 1) {
                view.pageNum--;
            }
            view.liveListView.onRefreshComplete();
            ToastUtils.showToast(view.context, response.getInfo());
    }
}
