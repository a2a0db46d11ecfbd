/*
 * Loads the locally saved teams with ChatDataManager.getTeams in fetchResponse and hands them to
 * onResponseSuccess through the ResponseTask base. Only an empty saved list changes the screen.
 * After that, the activity's queryTeams is called to fetch the current list, and failure is
 * ignored.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.content.Context;
import android.view.View;

import com.quavalia.bydfans.task.DataResponse;
import com.quavalia.bydfans.task.ResponseTask;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.xmpp.bean.TeamBean;

import java.util.ArrayList;

class GroupListLoader extends ResponseTask {

    final ChoiceGroupActivity activity;

    GroupListLoader(ChoiceGroupActivity choicegroupactivity, Context context, String message, boolean cancelable) {
        super(context, message, cancelable);
        activity = choicegroupactivity;
    }

    @Override
    public void onResponseSuccess(DataResponse response) {
        // When the saved list is empty, both lists are cleared and the empty view is shown. A
        // non-empty saved list leaves the on-screen lists as they are.
        if (((ArrayList<TeamBean>) response.getObject()).size() == 0) {
            activity.allGroups.clear();
            activity.groups.clear();
            activity.allGroups.addAll(((ArrayList<TeamBean>) response.getObject()));
            if (activity.allGroups.size() == 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
            } else {
                activity.emptyView.setVisibility(View.GONE);
            }
            activity.groups.addAll(activity.allGroups);
            activity.groupAdapter.notifyDataSetChanged();
        }
        // This runs whether or not the saved list was empty, so the team query always follows the
        // local load.
        activity.queryTeams();
    }

    @Override
    public void onResponseFail(DataResponse datapresponse) {
    }

    @Override
    public DataResponse fetchResponse() {
        // The response is always marked successful, with the saved list as its object.
        ArrayList<TeamBean> saveTeam = new ChatDataManager().getTeams();
        DataResponse response = new DataResponse();
        response.setObject(saveTeam);
        response.setSuccess(true);
        return response;
    }
}
