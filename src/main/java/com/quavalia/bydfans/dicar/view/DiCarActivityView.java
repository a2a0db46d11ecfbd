/*
 * Shows an activity list page: a horizontal strip of channel radio buttons above a pull-to-refresh
 * list of ActivityBean items with a load-more footer. getChannel, loadList and loadSearch queue
 * callback objects on ParallelTaskExecutor, passing this view and, for the list loads, the current
 * pageIndex. showResult applies a returned page in replace mode 2 or append mode 3, updating
 * pageIndex, the end-of-list state and the empty view. A broadcast receiver is registered in the
 * constructor and stays registered until unregisterReceiver is called, which DiCarFragment does in
 * onDestroy.
 */
package com.quavalia.bydfans.dicar.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.ActivityService;
import com.quavalia.bydfans.api.CityApi;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.adapter.PullActivityListAdapter;
import com.quavalia.bydfans.dicar.model.ActivityBean;
import com.quavalia.bydfans.dicar.model.ActsChannelBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.ArrayList;

@SuppressLint({"SimpleDateFormat", "InflateParams", "HandlerLeak"})
public class DiCarActivityView extends LinearLayout implements
        PullToRefreshBase.OnRefreshListener {
    private View rootView;
    int[] tabWidths;
    HorizontalScrollView scrollView;
    RadioGroup messageGroup;
    private ImageView choiceIcon;
    PullToRefreshListView refreshList;
    PullActivityListAdapter adapter;
    // With one channel or none, the view treats the channels as not yet fetched; see
    // onPullToDownRefresh and loadChannelsIfNeeded.
    ArrayList<ActsChannelBean> channels;
    ActivityService loader;
    ArrayList<ActivityBean> items;
    ResponseBean lastResult;
    boolean noMoreData;
    // Next page to request: 1 for a fresh pull, 2 after a replace result, and one higher after
    // each non-empty load-more page.
    int pageIndex;
    String cityName;
    String keyword;
    private final int refreshMode;
    private final int loadMoreMode;
    private String currentType;
    Context context;
    String sortOrder;
    int selectedIndex;
    private BroadcastReceiver receiver;
    boolean loading;
    private CityApi dataHelper;
    View footerView;
    TextView footerText;
    ProgressBar footerProgress;
    // items.size() as recorded at the previous load-more result, taken before that result's rows
    // were added.
    private int loadedCount;
    private boolean pendingLoad = false;
    View emptyView;
    boolean channelsLoaded;
    private final int limit;
    String typeFilter;
    public DiCarActivityView(Context context) {
        super(context);
        // 2 and 3 are the replace and append modes that showResult tests; both constructors repeat
        // these assignments because final fields must be set in each one.
        refreshMode = 2;
        loadMoreMode = 3;
        limit = 100;
        channels = new ArrayList<>();
        lastResult = null;
        noMoreData = false;
        // Same string that channel names are tested against in onPullToDownRefresh, which replaces
        // this with the selected channel's summary.
        currentType = "全部";
        keyword = "";
        sortOrder = "";
        channelsLoaded = false;
        dateFilter = "";
        cityName = "";
        handler = new ActivityDataHandler(this);
        // While restoreChecked is false, buildChannelTabs checks no button.
        restoreChecked = false;
        ready = true;
        initialize(context);
    }

    public DiCarActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshMode = 2;
        loadMoreMode = 3;
        limit = 100;
        channels = new ArrayList<ActsChannelBean>();
        lastResult = null;
        noMoreData = false;
        currentType = "全部";
        keyword = "";
        sortOrder = "";
        channelsLoaded = false;
        dateFilter = "";
        cityName = "";
        handler = new ActivityDataHandler(this);
        restoreChecked = false;
        ready = true;
        initialize(context);
    }

    private void initialize(Context context) {
        this.context = context;
        // Views must be found first because the listeners and adapter setup use them; the receiver
        // is registered last.
        findViews(context);
        setClickListener(context);
        setupAdapter();
        registerReceiver(context);
    }

    private void setupAdapter() {
        items = new ArrayList<ActivityBean>();
        loading = false;
        pageIndex = 1;
        loader = new ActivityService();
        dataHelper = new CityApi();
        // The footer starts hidden and disabled; finishLoading shows it once a load completes,
        // with its progress bar hidden.
        footerView = LayoutInflater.from(getContext()).inflate(
                R.layout.pull_to_refresh_footer, null);
        footerText = (TextView) footerView
                .findViewById(R.id.pull_to_refresh_footer_text);
        footerProgress = (ProgressBar) footerView
                .findViewById(R.id.pull_to_refresh_footer_progress);
        footerView.setEnabled(false);
        footerView.setOnClickListener(new ActivityClickListener(this));
        footerView.setVisibility(View.GONE);
        refreshList.getRefreshableView()
                .setFooterDividersEnabled(false);
        adapter = new PullActivityListAdapter(context, items, refreshList, 1);
        refreshList.getRefreshableView().addFooterView(footerView);
        refreshList.getRefreshableView().setAdapter(adapter);
        refreshList.setOnRefreshListener(this);
        ThreadPoolHelper.execute(new TitleRunnable(this));
        selectedIndex = 0;
    }

    final void getChannel() {
        ParallelTaskExecutor.execute(new CategoryLoadCallback(this));
    }

    // The refreshMode parameter shadows the field and goes to the callback with the pageIndex
    // value at call time; type also becomes the stored keyword.
    void loadList(final String type, final int refreshMode) {
        loading = true;
        this.keyword = type;
        ParallelTaskExecutor.execute(new PageLoadCallback(this, type,
                pageIndex, refreshMode));
    }

    final void loadSearch(String typeCode, String start, String end,
                          String keyword, String coord, int page) {
        // pageIndex is copied before queuing; this.keyword stores typeCode, while the keyword
        // argument goes only to the callback.
        loading = true;
        int pageNumber = pageIndex;
        this.keyword = typeCode;
        ParallelTaskExecutor.execute(new FilteredLoadCallback(this, typeCode,
                end, keyword, coord, start, pageNumber, page));
    }

    public void finishLoading() {
        // Ends the pull spinner and shows the footer with its divider; showResult sets the footer
        // text before calling this.
        refreshList.onRefreshComplete();
        refreshList.getRefreshableView()
                .setFooterDividersEnabled(true);
        loading = false;
        footerView.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.GONE);
    }

    // mode 2 replaces the list, mode 3 appends the next page
    void showResult(ResponseBean response, int mode) {
        ArrayList<ActivityBean> list;
        // Replace mode shows page 1, so the next request is page 2 and the load-more count
        // restarts at 0.
        if (2 == mode) {
            pageIndex = 2;
            loadedCount = 0;
            items.clear();
        }
        if (loadMoreMode == mode) {
            // Trace: after a 20-row refresh, loadedCount 0 differs from size 20, so a non-empty
            // page raises pageIndex from 2 to 3, and loadedCount becomes 20 before the rows are
            // added, giving 40. If loadedCount equals items.size(), nothing was added since the
            // last load-more, so the list is marked finished.
            if (loadedCount != items.size()) {
                ListBean list1 = (ListBean) response.getObject();
                if (list1.getModelList().size() > 0) {
                    pageIndex++;
                } else {
                    footerText.setText(R.string.no_more_activitys);
                    noMoreData = true;
                }
            } else {
                footerText.setText(R.string.no_more_activitys);
                noMoreData = true;
            }
            loadedCount = items.size();
            pendingLoad = false;
        }
        list = ((ListBean) response.getObject()).getModelList();
        // A page shorter than 20 rows ends paging: 20 rows keep the pull label, 7 rows set the
        // no-more text and noMoreData. noMoreData is cleared again only in onPullToDownRefresh.
        if (list.size() < Integer.parseInt("20")) {
            footerText.setText(R.string.no_more_activitys);
            noMoreData = true;
        } else {
            footerText.setText(R.string.pull_to_refresh_down_label);
        }
        items.addAll(list);
        adapter.notifyDataSetChanged();
        finishLoading();
        // Visibility follows the merged list, so an empty append after earlier rows keeps the list
        // shown.
        if (items.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            refreshList.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.INVISIBLE);
            refreshList.setVisibility(View.VISIBLE);
        }
    }

    String dateFilter;
    final Handler handler;
    boolean restoreChecked;
    private final boolean ready;

    final void buildChannelTabs(Context context) {
        // Rebuilds every button from channels; ids equal list positions, so messageGroup.check(0)
        // in loadChannelsIfNeeded targets the first channel.
        messageGroup.removeAllViews();
        for (int i = 0; i < channels.size(); i++) {
            RadioButton button = (RadioButton) View.inflate(context,
                    R.layout.view_radiobutton, null);
            button.setText(channels.get(i).getClassName());
            button.setId(i);
            if (i == selectedIndex && restoreChecked) {
                button.setChecked(true);
            }
            messageGroup.addView(button);
        }
        rootView.getViewTreeObserver().addOnPreDrawListener(
                new MeasureWidthListener(this));
    }

    private void registerReceiver(Context context) {
        receiver = new ActivityBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        // Registered with the constructor's context, the same stored context that
        // unregisterReceiver uses.
        filter.addAction("com.quavalia.bydfans.dicar.view.DiCarACTSView.getmenu.data");
        filter.addAction("com.quavalia.bydfans.dicar.view.DiCarActivityView.reflush.list.more");
        filter.addAction("com.quavalia.bydfans.dicar.activity.act.collect.update");
        context.registerReceiver(receiver, filter);
    }

    private void findViews(Context context) {
        // With this view as root, View.inflate attaches the layout and returns this view, so
        // rootView is this LinearLayout.
        rootView = View.inflate(context, R.layout.view_dicar_activity_context,
                this);
        refreshList = (PullToRefreshListView) rootView
                .findViewById(R.id.list_questions_and_answers);
        messageGroup = (RadioGroup) rootView
                .findViewById(R.id.group_dicar_message);
        scrollView = (HorizontalScrollView) rootView
                .findViewById(R.id.horizontalScrollView_qa);
        choiceIcon = (ImageView) rootView.findViewById(R.id.img_choice);
        emptyView = rootView.findViewById(R.id.act_no_news_group);
    }

    private void setClickListener(Context context) {
        choiceIcon.setOnClickListener(new OptionsClickListener(this, context));
        messageGroup.setOnCheckedChangeListener(new DiCarTabListener(this));
        refreshList.getRefreshableView()
                .setOnItemClickListener(new ActivityItemClickListener(this,
                        context));
    }

    @Override
    public void onPullToDownRefresh() {
        // One channel or none means the channels were not fetched, so this pull refetches channels
        // instead of the list and returns.
        if (channels.size() <= 1) {
            channels.clear();
            getChannel();
            return;
        }
        emptyView.setVisibility(INVISIBLE);
        refreshList.setVisibility(VISIBLE);
        footerView.setVisibility(View.GONE);
        refreshList.getRefreshableView()
                .setFooterDividersEnabled(false);
        // A pull always restarts at page 1 and clears the end-of-list state; the replace result
        // then sets pageIndex to 2.
        pageIndex = 1;
        noMoreData = false;
        // A channel name ending in "全部" sends an empty keyword. Any other name is sent as it
        // is.
        keyword = channels.get(selectedIndex).getClassName().endsWith("全部") ? ""
                : channels.get(selectedIndex).getClassName();
        currentType = channels.get(selectedIndex).getSummary();
        // The user's city fills cityName only while it is empty, and it is kept for later pulls.
        if (TextUtils.isEmpty(cityName)) {
            String city = TApplication.userInfo.getCity();
            if (!TextUtils.isEmpty(city))
                cityName = city;
        }
        // Passes refreshMode 2, the replace mode that showResult tests.
        loadList(keyword, refreshMode);
    }

    @Override
    public void onPullToUpRefresh() {
    }

    public void loadChannelsIfNeeded() {
        // Skipped once channelsLoaded is true or more than one channel is present; check(0) runs
        // right after the fetch is queued.
        if (!channelsLoaded && channels.size() <= 1) {
            getChannel();
            messageGroup.check(0);
        }
    }

    public void unregisterReceiver() {
        if(receiver != null)
        context.unregisterReceiver(receiver);
    }
}
