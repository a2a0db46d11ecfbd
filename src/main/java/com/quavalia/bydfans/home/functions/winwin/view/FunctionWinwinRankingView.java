/*
 * Shows the win-win ranking: the user's portrait, current amount, rank and total count, and a list
 * of entries through RankingAdapter. Construction inflates the layout, starts the portrait load
 * through BitmapLoader and then starts a new background Thread running RankingLoadTask. The
 * handler, created from this view during field initialization, is already in place when that
 * thread starts.
 */
package com.quavalia.bydfans.home.functions.winwin.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.winwin.bean.RankBean;
import com.quavalia.bydfans.util.BitmapLoader;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.winwin.adapter.RankingAdapter;
import com.quavalia.bydfans.widget.RoundImage;

import java.util.ArrayList;

/**
 * 玩赚-------排名界面的视图
 */
public class FunctionWinwinRankingView extends LinearLayout {

    /**
     * 窗体根view
     */
    private View rootView;

    RoundImage userIcon;
    TextView currentCastText;
    TextView currentRankingText;
    TextView totalCountText;

    /**
     * 排名的listview
     */
    private ListView rankingListView;

    /**
     * Created in init before the adapter is built from it, so the adapter receives this very list
     * instance.
     */
    ArrayList<RankBean> rankingList;

    Context context;
    RankingAdapter adapter;

    /**
     * Field initializers run after super() and before the constructor body, so handler exists
     * before init starts the loading thread.
     */
    Handler handler = new RankingHandler(this);

    public FunctionWinwinRankingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FunctionWinwinRankingView(Context context) {
        super(context);
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        this.context = context;
        rankingList = new ArrayList<RankBean>();
        rootView = View.inflate(context, R.layout.view_function_winwin_ranking_list, this);
        currentCastText = (TextView) rootView.findViewById(R.id.txt_current_cast);
        currentRankingText = (TextView) rootView.findViewById(R.id.txt_current_ranking);
        totalCountText = (TextView) rootView.findViewById(R.id.txt_total_count);
        userIcon = (RoundImage) rootView.findViewById(R.id.rimg_user_icon);
        rankingListView = (ListView) rootView.findViewById(R.id.listview_ranking);
        // Border colours are passed as raw ints; the width comes from dp2px so it stays one dp
        // across screen densities.
        userIcon.setBorder(-268435457, -268435457, ViewUtils.dp2px(context, 1.0F));
        adapter = new RankingAdapter(context, rankingList);
        rankingListView.setAdapter(adapter);

        loadRanking(context);
        getNetData();
    }

    /**
     * 加载用户头像
     */
    private void loadRanking(Context context) {
        // The portrait address comes from the logged-in user, and the loaded image is delivered to
        // a RankingPortraitListener built with this view.
        new BitmapLoader().loadImageByIndex(context, TApplication.userInfo.getPortrait(), 1, 1000, new RankingPortraitListener(this));
    }

    /**
     * 在后台线程获取排名数据
     */
    private void getNetData() {
        // Every call starts a fresh, unnamed thread that receives this view.
        new Thread(new RankingLoadTask(this)).start();
    }
}
