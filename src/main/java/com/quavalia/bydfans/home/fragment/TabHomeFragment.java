/*
 * Builds and feeds the home tab: a pull-to-refresh news list whose header holds the advertisement
 * banner, two image views, a function grid and a prefer grid, with a footer for paging. Loading
 * runs as request tasks on ParallelTaskExecutor and as cache tasks on ThreadPoolHelper. The helper
 * classes in this package write results straight into the package-private fields and post messages
 * to uiHandler. Android calls onCreate before onCreateView, which this class relies on, since
 * appContext, dataService and screenWidth must exist before the views are built. A
 * network-available broadcast reloads only the sections that are still empty, plus the banners.
 */
package com.quavalia.bydfans.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.InformationApi;
import com.quavalia.bydfans.commentbase.adapter.MessageListAdapter;
import com.quavalia.bydfans.commentbase.base.BaseFragment;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.home.adapter.HomeFunctionAdapter;
import com.quavalia.bydfans.home.bean.ActivityBean;
import com.quavalia.bydfans.home.bean.AppBean;
import com.quavalia.bydfans.home.bean.BannerBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ListImageLoader;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.AdvertisementView;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;
import com.quavalia.bydfans.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class TabHomeFragment extends BaseFragment {
    /**
     * A value of 1 makes FunctionItemClickListener use its fixed four-position menu instead of the
     * adapter's items.
     */
    protected int tabType; // 菜单类型

    // 顶部标题和内容
    TitleView titleView;
    ImageView bgImage;
    ImageView showImage;

    /**
     * 主体内容
     */
    private View rootView;
    PullToRefreshListView refreshListView;
    TextView footerText;
    // 加载更多的view
    ProgressBar footerProgress;
    View linePanel;
    // 顶部广告栏
    AdvertisementView adView;
    private TextView moreNewsText;

    Context appContext;
    InformationApi dataService;
    /**
     * Created together with the fragment and shared by every task and listener in this package
     * that reports back.
     */
    final Handler uiHandler = new HomeHandler(this);
    MyGridView functionGrid;
    MyGridView preferGrid;
    private int screenWidth;
    View footerView;
    /**
     * 加载完毕
     */
    private final int loadDoneWhat = 1000;

    HomeFunctionAdapter functionAdapter;
    MessageListAdapter newsAdapter;
    /**
     * Starts empty, not null; PreferLoadRequest replaces the whole list on success.
     */
    ArrayList<ActivityBean> adList = new ArrayList<ActivityBean>();
    List<AppBean> functionList = new ArrayList<AppBean>();
    /**
     * 数据部分
     */
    // 是否有下一页
    boolean hasNextPage = true;
    // 当前页
    int pageIndex = 1;
    //每页大小
    private final int pageSize = 10;

    private final int errorWhat = -10;

    Platform wechatPlatform;
    // 资讯新闻的数据
    ArrayList<HomeNewsBean> newsList = new ArrayList<HomeNewsBean>();
    // 是否没有更多数据
    boolean noMoreData = false;
    // 是否正在加载更多
    private final boolean loadingMore = false;

    /**
     * Holds an empty BannerBean until HomeInfoRequest replaces it, so loadHomeImages has an object
     * to read even before any reply arrives.
     */
    BannerBean homeInfo = new BannerBean();

    /**
     * Set to 44 dp in pixels by initViews before the touch listener is attached.
     */
    int headerHeight = 0;
    int scrollOffset = 0;

    /**
     * One listener instance shared by every showUser request the function grid starts.
     */
    final PlatformActionListener shareListener = new PlatformShareListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.view_home_tab_home, container, false);
        initViews(inflater, container);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity serves as the context for requests, image loads and adapters.
        appContext = getActivity();
        dataService = new InformationApi();
        screenWidth = ViewUtils.getScreenWidth(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // moreNewsText is found during onCreateView, which runs earlier, so the listener can be
        // attached here.
        moreNewsText.setOnClickListener(new GuideClickListener(this));
    }

    public void selectClubTab() {
        // Needs the host activity's layout to contain group_tab; checking radio_club switches the
        // selected tab there.
        RadioGroup group = (RadioGroup) getActivity().findViewById(R.id.group_tab);
        group.check(R.id.radio_club);
    }

    private void initViews(LayoutInflater inflater, ViewGroup container) {
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_scrolview);
        titleView = (TitleView) rootView.findViewById(R.id.view_title);
        bgImage = (ImageView) rootView.findViewById(R.id.img_bg_home);

        titleView.getImg_back().setImageResource(R.drawable.nav_left_phone);
        titleView.setBackButton(new PhoneClickListener(this));

        refreshListView.setVerticalScrollBarEnabled(false);
        refreshListView.setOnRefreshListener(new PullRefreshListener(this));
        refreshListView.setOnScrollListener(new NewsScrollListener(this));

        headerHeight = ViewUtils.dp2px(appContext, 44.0F);
        refreshListView.setOnTouchListener(new HeaderTouchListener(this));
        // load the new homepage content
        initContentView(inflater, container);
    }

    protected void loadHomeData() {
        ParallelTaskExecutor.execute(new FunctionListRequest(this));
    }

    private void initContentView(LayoutInflater inflater, ViewGroup container) {
        View content = inflater.inflate(R.layout.view_home_content, container, false);
        adView = (AdvertisementView) content.findViewById(R.id.advertisementView_home);
        showImage = (ImageView) content.findViewById(R.id.show_img);
        // Banner height is 3/7 of the screen width. Multiplying first keeps precision, so a 720 px
        // width gives 2160 / 7 = 308 px instead of 102 * 3 = 306.
        adView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth * 3 / 7));
        // LoadAdsTask on the thread pool and the HomeInfoRequest from loadAds start together, and
        // nothing here orders their completion.
        ThreadPoolHelper.execute(new LoadAdsTask(this));
        loadAds();
        moreNewsText = (TextView) content.findViewById(R.id.txt_get_more_news);
        // 底部上拉加载布局
        footerView = View.inflate(getActivity(), R.layout.pull_to_refresh_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.pull_to_refresh_footer_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_footer_progress);
        // The footer ends up hidden and disabled, with an idle spinner and the refreshing label;
        // NewsPageRequest shows it after the first successful page.
        footerView.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.INVISIBLE);
        footerText.setText(R.string.pull_to_refresh_refreshing_label);
        footerView.setVisibility(View.GONE);
        footerView.setEnabled(false);
        footerView.setOnClickListener(new FooterClickListener(this));
        // add a footer to listview
        refreshListView.getRefreshableView().addFooterView(footerView);

        // 资讯新闻
        newsAdapter = new MessageListAdapter(appContext, newsList);
        // The adapter wraps newsList; NewsPageRequest later hands it any replacement list through
        // setItems.
        refreshListView.getRefreshableView().setAdapter(newsAdapter);
        linePanel = content.findViewById(R.id.ll_line_group);
        functionGrid = (MyGridView) content.findViewById(R.id.gridview_main);
        preferGrid = (MyGridView) content.findViewById(R.id.gridview_prefer);
        initListeners();
        // The content view is added as a list header, so it scrolls with the news rows.
        refreshListView.getRefreshableView().addHeaderView(content);
        // The refresh starts only once every view and listener is in place.
        refreshListView.refresh();
    }

    void loadNews(int pageIndex, final boolean refresh) {
        // With refresh true, the list is replaced and pageIndex reset to 1; with false, the given
        // page is appended.
        ParallelTaskExecutor.execute(new NewsPageRequest(this, pageIndex, refresh));
    }

    private void initListeners() {
        functionGrid.setOnItemClickListener(new FunctionItemClickListener(this));
        loadFunctions();// load preview functions
        preferGrid.setOnItemClickListener(new PreferItemClickListener(this));
        // 资讯新闻
        refreshListView.getRefreshableView().setOnItemClickListener(new NewsItemClickListener(this));
    }

    final void loadFunctions() {
        ParallelTaskExecutor.execute(new PreferLoadRequest(this));
    }

    final void loadAds() {
        ParallelTaskExecutor.execute(new HomeInfoRequest(this));
    }

    /**
     * 加载背景图
     */

    final void loadHomeImages() {
        // isShow must be exactly "1" to show the images; TextUtils.isEmpty avoids a
        // NullPointerException on a missing value.
        if (!TextUtils.isEmpty(homeInfo.getIsShow()) && homeInfo.getIsShow().equals("1")) {
            // Both images load asynchronously with tag 0 and report through their own listeners.
            new ListImageLoader().loadImage(appContext, 0, homeInfo.getBgImg(),
                    new BackgroundImageListener(this));
            new ListImageLoader().loadImage(appContext, 0, homeInfo.getShowImg(),
                    new HomeImageListener(this));
            refreshListView.getloadingview().setVisibility(View.INVISIBLE);
        } else {
            // Without images, the plain background and the list's loading view are used instead.
            bgImage.setBackgroundResource(R.drawable.wite_bg);
            showImage.setVisibility(View.GONE);
            refreshListView.getloadingview().setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onSwipeRight() {
    }

    @Override
    protected void onSwipeLeft() {
    }

    @Override
    protected void onBroadcastReceived(Context context, Intent intent) {
        super.onBroadcastReceived(context, intent);
        if (intent.getAction().equals("action_broadcast_net_change_available")) {
            // Channels and news reload only when their lists are empty, so data already shown is
            // kept; banners reload on every such broadcast.
            if (adList == null || adList.size() == 0) {
                loadFunctions();
            }
            if (newsList == null || newsList.size() == 0) {
                loadNews(1, true);
            }
            loadAds();
        }
    }

    public void loadCachedInfo() {
        // Each loadCached method runs its task on ThreadPoolHelper and returns at once.
        ThreadPoolHelper.execute(new CacheLoadTask(this));
    }

    public void loadCachedNews() {
        ThreadPoolHelper.execute(new LoadCachedNewsTask(this));
    }

    public void loadCachedFunctions() {
        ThreadPoolHelper.execute(new LoadCachedFunctionsTask(this));
    }

    @Override
    public void onDestroy() {
        // The advertisement view is released before the base class's onDestroy runs.
        adView.release();
        super.onDestroy();
    }
}
