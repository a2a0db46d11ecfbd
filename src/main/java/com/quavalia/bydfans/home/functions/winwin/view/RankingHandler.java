/*
 * Applies a loaded ranking to FunctionWinwinRankingView on the thread that owns this Handler.
 * Every message is treated as a RankBean, whatever its what code. Its list is appended to
 * view.rankingList rather than replacing it, so repeated loads add to the rows the adapter
 * receives. The gold and total figures go through StringUtils.formatNumber before display.
 */
package com.quavalia.bydfans.home.functions.winwin.view;

import android.os.Handler;
import android.os.Message;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.winwin.bean.RankBean;
import com.quavalia.bydfans.util.StringUtils;

class RankingHandler extends Handler
{

    final FunctionWinwinRankingView view;

    RankingHandler(FunctionWinwinRankingView functionwinwinrankingview)
    {
        super();
        view = functionwinwinrankingview;
    }

    @Override
    public void handleMessage(Message message)
    {
        RankBean rankbean = (RankBean)message.obj;
        view.rankingList.addAll(rankbean.getList());
        view.adapter.setRankings(view.rankingList);
        view.currentCastText.setText(StringUtils.formatNumber(rankbean.getGold()));
        view.currentRankingText.setText(rankbean.getRanking());
        view.totalCountText.setText(String.format(view.context.getString(R.string.activity_win_win_ranking_my_total), new Object[] {
            StringUtils.formatNumber(rankbean.getTotal())
        }));
    }
}
