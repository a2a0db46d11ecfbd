/*
 * Receives the team query result for ChoiceGroupActivity. On success, it converts the SDK Team
 * list into allGroups with TeamConverter, then picks the visible groups and empty text by
 * ChoiceGroupActivity.mode. It then refreshes the adapter and calls saveGroups. On failure, the
 * empty view shows a retry message whose click reruns the query through RetryClickListener.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.model.Team;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.xmpp.manager.TeamConverter;

import java.util.List;

class TeamQueryCallback extends RequestCallbackWrapper {

    final ChoiceGroupActivity activity;

    TeamQueryCallback(ChoiceGroupActivity choicegroupactivity) {
        super();
        activity = choicegroupactivity;
    }

    @Override
    public void onResult(int code, Object result, Throwable exception) {
        handleResult(code, (List<Team>) result, exception);
    }

    // Results are handled in onSuccess.
    public void handleResult(int code, final List<Team> result, Throwable exception) {
    }

    @Override
    public void onSuccess(Object result) {
        showTeams((List<Team>) result);
    }

    @Override
    public void onException(Throwable exception) {
        super.onException(exception);
        ToastUtils.showToast(activity, "查询失败");
    }

    public void showTeams(List<Team> teams) {
        super.onSuccess(teams);
        activity.allGroups.clear();
        activity.groups.clear();
        // An empty result leaves both lists cleared and shows the empty view without changing its
        // text.
        if (teams.size() > 0) {
            activity.allGroups.addAll(TeamConverter.convertTeams(teams));
            // Every mode from 1 to 8 except 2 shows all groups, and any other mode value leaves
            // groups empty, so the empty view is shown.
            if (ChoiceGroupActivity.mode == 1 || ChoiceGroupActivity.mode == 3 || ChoiceGroupActivity.mode == 4 || ChoiceGroupActivity.mode == 5 || ChoiceGroupActivity.mode == 6 || ChoiceGroupActivity.mode == 7 || ChoiceGroupActivity.mode == 8)
            {
                activity.emptyView.setText("您还没有创建新群");
                activity.groups.addAll(activity.allGroups);
            } else if (ChoiceGroupActivity.mode == 2)
            {
                activity.emptyView.setText("您还没有保存群");
                // In mode 2, allGroups itself is replaced by the filtered list, so later searches
                // and the save below see only those groups.
                activity.allGroups = activity.filterGroups(activity.allGroups);
                activity.groups.addAll(activity.allGroups);
            }
        }

        if (activity.groups.size() == 0) {
            activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            activity.emptyView.setVisibility(View.GONE);
        }
        activity.groupAdapter.notifyDataSetChanged();
        // saveGroups is called on every successful result, including an empty one.
        activity.saveGroups();

    }

    @Override
    public void onFailed(int code) {
        super.onFailed(code);
        activity.emptyView.setText("加载失败，点击重试！");
        activity.emptyView.setVisibility(View.VISIBLE);
        // Each failure attaches a new RetryClickListener, which replaces the empty view's previous
        // click listener.
        activity.emptyView.setOnClickListener(new RetryClickListener(this));
        ToastUtils.showToast(activity, "查询失败");
    }

}
