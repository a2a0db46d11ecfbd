/*
 * Fetches the list of high members shown for choosing a leader. On success it replaces leaderList
 * and posts the whole response as message 5 to the activity's handler, which passes it to
 * applyData. On failure the waiting layout stays shown only when nothing has loaded yet.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.content.Context;
import android.view.View;

import com.quavalia.bydfans.api.LiveApiClient;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.MessageSender;

import java.util.ArrayList;

class ChoiceLeaderRequest extends RequestTask {
    final LiveChoiceLeaderActivity activity;

    ChoiceLeaderRequest(LiveChoiceLeaderActivity activity, Context context, String paramString, boolean paramBoolean) {
        super(context, paramString, paramBoolean);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest() {
        LiveApiClient apiClient = new LiveApiClient();
        return apiClient.getHighMemberList();
    }

    @Override
    public void onFail(ResponseBean paramResponseBean) {
        // Earlier data is kept on failure, so the waiting layout hides if a past load already
        // filled the list.
        if (this.activity.leaderList.size() == 0) {
            this.activity.waitingLayout.setVisibility(View.VISIBLE);
        } else {
            this.activity.waitingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(ResponseBean paramResponseBean) {
        // Clearing first keeps a repeated load from duplicating entries.
        this.activity.leaderList.clear();
        this.activity.leaderList.addAll((ArrayList) paramResponseBean.getObject());
        MessageSender.sendMessage(this.activity.handler, 5, paramResponseBean);
        // An empty success leaves waitingLayout as it was.
        if (this.activity.leaderList.size() > 0) {
            this.activity.waitingLayout.setVisibility(View.GONE);
        }
    }
}
