/*
 * Fetches the ranking list on whatever thread runs it. The data goes to view.handler only when the
 * status equals "10000"; any other status is dropped without sending a message or showing an
 * error.
 */
package com.quavalia.bydfans.home.functions.winwin.view;

import com.quavalia.bydfans.api.CarOwnerApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.util.MessageSender;

class RankingLoadTask
    implements Runnable
{

    final FunctionWinwinRankingView view;

    RankingLoadTask(FunctionWinwinRankingView functionwinwinrankingview)
    {
        super();
        view = functionwinwinrankingview;
    }

    @Override
    public void run()
    {
        ResponseBean responsebean = (new CarOwnerApi()).fetchRankingList();
        if("10000".equals(responsebean.getStatus()))
            MessageSender.sendMessage(view.handler, 0, responsebean.getData());
    }
}
