/*
 * Reads the stored win-win info through ChatDataManager before the network load. fetchResponse
 * sets view.winWinInfo directly and reports success only when that value is non-null. The object
 * placed on the response comes from a second fetchWinWinInfo call. Both outcomes end in
 * getNetWinWinInfo, so the network load always follows, and the success path first shows the
 * stored revenue.
 */
package com.quavalia.bydfans.home.functions.winwin.view;

import android.content.Context;

import com.quavalia.bydfans.task.DataResponse;
import com.quavalia.bydfans.task.ResponseTask;
import com.quavalia.bydfans.util.ChatDataManager;

class WinwinInfoLoadTask extends ResponseTask
{

    final FunctionWinwinView view;

    WinwinInfoLoadTask(FunctionWinwinView functionwinwinview, Context context, String s, boolean flag)
    {
        super(context, s, flag);
        view = functionwinwinview;
    }

    @Override
    public void onResponseSuccess(DataResponse dataresponse)
    {
        // Runs only when stored info exists; on failure the network request is made in onResponseFail.
        view.refreshRevenue();
        view.getNetWinWinInfo();
    }

    @Override
    public void onResponseFail(DataResponse dataresponse)
    {
        view.getNetWinWinInfo();
    }

    @Override
    public DataResponse fetchResponse()
    {
        view.winWinInfo = (new ChatDataManager()).fetchWinWinInfo();
        DataResponse dataresponse = new DataResponse();
        if(view.winWinInfo != null)
        {
            dataresponse.setObject((new ChatDataManager()).fetchWinWinInfo());
            dataresponse.setSuccess(true);
        } else
        {
            dataresponse.setSuccess(false);
        }
        return dataresponse;
    }
}
