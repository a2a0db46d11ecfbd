/*
 * Loads the car series list for the showrooms screen as a request task. sendRequest fetches the
 * car type list. onSuccess passes the parsed series to the activity, and onFail reveals the reload
 * view and shows the response's info message.
 */
package com.quavalia.bydfans.home.functions.showrooms.activity;

import android.content.Context;
import android.view.View;

import com.quavalia.bydfans.api.CarTypeService;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.home.functions.showrooms.model.ShowRoomGroup;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

import java.util.ArrayList;

class ShowRoomsLoadCallback extends RequestTask
{
    final ShowRoomsActivity activity;

    ShowRoomsLoadCallback(ShowRoomsActivity activity, Context context, String message, boolean showDialog)
    {
        super(context, message, showDialog);
        this.activity = activity;
    }

    @Override
    public ResponseBean sendRequest()
    {
        return new CarTypeService().getCarTypeList();
    }

    @Override
    public void onSuccess(ResponseBean response)
    {
        // The cast assumes the response object is a ListBean whose model list holds ShowRoomGroup
        // items; any other shape throws ClassCastException here.
        @SuppressWarnings("unchecked")
        ArrayList<ShowRoomGroup> lists = (ArrayList<ShowRoomGroup>) ((ListBean) response.getObject()).getModelList();
        activity.showSeries(lists);
    }

    @Override
    public void onFail(ResponseBean response)
    {
        // Making the reload view visible gives the user a way to try the load again.
        activity.reloadView.setVisibility(View.VISIBLE);
        ToastUtils.showToast(activity, response.getInfo());
    }
}
