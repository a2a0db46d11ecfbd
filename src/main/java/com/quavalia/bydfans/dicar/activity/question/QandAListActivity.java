/*
 * Lists the questions of one category in a pull-to-refresh list, with a status filter of four
 * fixed entries, a type filter filled from a response, a magnifier button in the title bar, an ask
 * button and a paging footer. Data flows through loadPage, which marks a request in flight and
 * hands a QandAListPageRequestTask to ParallelTaskExecutor. onRefreshResult replaces the rows
 * after a pull-down, onMoreLoaded appends later pages, and both end in finishRefresh. The static
 * isLoading flag stops onResume and the refresh broadcast from starting another reload. pageIndex,
 * totalPages and requesting gate the next-page broadcast.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dicar.adapter.QuestionListAdapter;
import com.quavalia.bydfans.dicar.adapter.SelectableItemAdapter;
import com.quavalia.bydfans.dicar.model.DiCarQABean;
import com.quavalia.bydfans.dicar.model.DiCarQuestionTypeBean;
import com.quavalia.bydfans.mine.view.WheelPopupWindow;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.ArrayList;

public class QandAListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener {

    private TitleView titleView;

    /**
     * totalCount -1 means nothing has been counted yet, and refreshList and onActivityResult
     * restore it before reloading; with totalPages and pageIndex both at their starting 1, the
     * next-page broadcast is ignored until totalPages grows.
     */
    int selectedType = 0, statusIndex, pageIndex, totalCount = -1, totalPages = 1;

    CheckedTextView statusCheck, typeCheck;

    PullToRefreshListView listView;

    PopupWindow optionsPopup;

    SelectableItemAdapter typeAdapter;

    QuestionListAdapter adapter;

    TextView replyCountText;

    private View listContent;

    /**
     * Only popupTypes is created here; statusItems and typeItems stay null until initFilterItems
     * runs from findViews, and popupTypes is the list the filter popup's adapter shows.
     */
    ArrayList<DiCarQuestionTypeBean> statusItems, typeItems, popupTypes = new ArrayList<>();

    private Button askButton;

    private ImageView goAskButton;

    private LinearLayout statusLayout, typeLayout;

    WheelPopupWindow filterView;

    protected String keyword, sortKey, orderKey;

    private View noQaView;

    ArrayList<DiCarQABean> items = new ArrayList<>();

    String catId, extraFilter, pendingKeyword = "";

    private String catName;

    private final String defaultStatus = "1";

    private String listMode = "1";

    private View footerView;

    TextView footerText;

    private ProgressBar footerProgress;

    /**
     * requesting is true from loadPage until a result handler or finishRefresh clears it, and it
     * blocks the next-page broadcast in the meantime.
     */
    private boolean requesting, requestDone = false, hasError;

    TextView retryText;

    private final int defaultPage = 1, requestCode = 101;

    private final boolean isFirstLoad = false;

    final Handler handler = new QandAListHandler(this);

    /**
     * Static, so one flag is shared by every instance of this screen and outlives each of them;
     * findViews sets it back to false whenever a new instance builds its views.
     */
    public static boolean isLoading;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_dicar_qa_list;
    }

    @Override
    protected void init() {
        requesting = false;
        pageIndex = defaultPage;
        // Relies on catName from initGetData and on titleView and listView from findViews having
        // been set already.
        titleView.setTitle(catName);
        titleView.setActivityFinish(this);
        items = new ArrayList<>();
        // The adapter gets the list created just above, so later clears and adds show up through
        // notifyDataSetChanged.
        adapter = new QuestionListAdapter(this, items, R.layout.item_dicar_qa_listview, listView,
                                          2, goAskButton);
        listView.getRefreshableView().setAdapter(adapter);
        listMode = "2";
        keyword = "";
        extraFilter = "";
        orderKey = "";
        listView.refresh();
    }

    /**
     * 找到视图
     */
    @Override
    protected void findViews() {
        listContent = findViewById(R.id.view_listview_content);
        retryText = (TextView) findViewById(R.id.txt_retry);
        statusLayout = (LinearLayout) findViewById(R.id.ll_dicar_qa_status);
        typeLayout = (LinearLayout) findViewById(R.id.ll_dicar_qa_question_type);
        statusCheck = (CheckedTextView) findViewById(R.id.ctxt_dicar_qa_status);
        typeCheck = (CheckedTextView) findViewById(R.id.ctxt_dicar_qa_question_type);
        replyCountText = (TextView) findViewById(R.id.txt_reply_count);
        askButton = (Button) findViewById(R.id.btn_want_to_ask);
        askButton.setVisibility(View.GONE);
        noQaView = findViewById(R.id.act_no_qa_group);
        listView = (PullToRefreshListView) findViewById(R.id.listview_qa_content);
        titleView = (TitleView) findViewById(R.id.view_title_qa);
        goAskButton = (ImageView) findViewById(R.id.img_go_ask);
        filterView = new WheelPopupWindow(this);

        isLoading = false;


        // 设置底部布局
        footerView = LayoutInflater.from(this).inflate(R.layout.pull_to_refresh_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.pull_to_refresh_footer_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_footer_progress);
        // 底部加载布局，开始时隐藏
        footerView.setEnabled(false);
        footerView.setOnClickListener(new QandAListNoopClickListener(this));
        footerView.setVisibility(View.GONE);

        // Footer dividers start off and are switched on by finishRefresh once the footer becomes
        // visible.
        listView.getRefreshableView().setFooterDividersEnabled(false);
        listView.getRefreshableView().addFooterView(footerView);

        initFilterItems();
        initOptionsPopup();
    }

    /**
     * 初始化筛选条件（状态、类型）
     */
    private void initFilterItems() {

        statusItems = new ArrayList<>();
        // Ids "0" to "3" are the positions, and only the first entry starts selected.
        for (int i = 0; i < 4; i++) {
            DiCarQuestionTypeBean result = new DiCarQuestionTypeBean();
            result.setId(String.valueOf(i));
            if (i == 0) {
                result.setSelected("1");
            } else {
                result.setSelected("0");
            }
            statusItems.add(result);
        }
        for (int i = 0; i < statusItems.size(); i++) {
            if (i == 0) {
                statusItems.get(i).setName("全部状态");
            } else if (i == 1) {
                statusItems.get(i).setName("待解决");
            } else if (i == 2) {
                statusItems.get(i).setName("已解决");
            } else if (i == 3) {
                statusItems.get(i).setName("悬赏问题");
            }
        }

        typeItems = new ArrayList<>();
        // typeItems stays empty until onTypesLoaded fills it.
        ThreadPoolHelper.execute(new RefreshDelayRunnable(this));
    }

    /**
     * 启动加载任务
     */
    final void startLoadTask() {
        ParallelTaskExecutor.execute(new QandAListLoadTask(this));
    }

    protected void onTypesLoaded(ResponseBean response) {

        // The response object must be a ListBean, or this cast throws.
        ListBean lb = (ListBean) response.getObject();
        ArrayList<DiCarQuestionTypeBean> types = lb.getModelList();

        DiCarQuestionTypeBean allType = new DiCarQuestionTypeBean();
        allType.setId("");

        allType.setName("全部类型");
        allType.setSelected("1");

        // Example: types A and B become [全部类型 (id "", selected), A, B], with A and B reset to
        // unselected so the all-types entry is the only selection.
        typeItems.clear();
        typeItems.addAll(types);
        for (int i = 0; i < typeItems.size(); i++) {
            typeItems.get(i).setSelected("0");
        }
        typeItems.add(0, allType);
    }

    @Override
    protected void initGetData() {
        // getExtras() must be non-null; catName becomes the title in init.
        catId = getIntent().getExtras().getString(getString(R.string.intent_key_catId));
        catName = getIntent().getExtras().getString(getString(R.string.intent_key_name));
    }

    @Override
    protected void widgetListener() {
        initRetryListeners();

        filterView.setOnPageSelectedListener(new QandAListPageSelectListener(this));
        replyCountText.setOnClickListener(new QandAListPageSwitchClickListener(this));
        askButton.setOnClickListener(new QandAListAskFabClickListener(this));
        listView.getRefreshableView().setOnItemClickListener(new QandAListItemDetailClickListener(this));
        goAskButton.setOnClickListener(new QandAListAskButtonClickListener(this));
        statusLayout.setOnClickListener(new QandAListFirstTabClickListener(this));
        typeLayout.setOnClickListener(new QandAListSecondTabClickListener(this));
        listView.setOnRefreshListener(this);

        TextView txt_right = titleView.getTxt_right();
        txt_right.setBackgroundResource(R.drawable.club_magnifier1);
        txt_right.setOnClickListener(new QandAListSearchClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 38 with RESULT_OK the rows are cleared and the adapter notified before
        // refreshing, so old rows disappear at once and paging restarts at 1; unlike refreshList
        // this does not look at isLoading.
        if (requestCode == 38 && resultCode == RESULT_OK) {
            pageIndex = 1;
            items.clear();
            adapter.notifyDataSetChanged();
            totalCount = -1;
            listView.refresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume asks for a reload, but refreshList does nothing while isLoading is set.
        refreshList();
    }

    /**
     * 初始化筛选弹窗
     */
    private void initOptionsPopup() {
        View menuPopupView = LayoutInflater.from(this).inflate(R.layout.popwindow_options_dicar_qa, null);
        View bankView = menuPopupView.findViewById(R.id.view_bank);
        ListView menuList = (ListView) menuPopupView.findViewById(R.id.lv_dicar_qa_show_options);
        bankView.setOnTouchListener(new QandAListTouchListener(this));

        typeAdapter = new SelectableItemAdapter(this, popupTypes, R.layout.item_dicar_qa_menu_listview_pop);
        menuList.setAdapter(typeAdapter);
        menuList.setOnItemClickListener(new QandAListFilterItemClickListener(this));

        optionsPopup = new PopupWindow(menuPopupView, ViewGroup.LayoutParams.MATCH_PARENT,
                                       ViewGroup.LayoutParams.MATCH_PARENT);
        optionsPopup.setFocusable(true);
        optionsPopup.setOutsideTouchable(true);
        optionsPopup.setBackgroundDrawable(new BitmapDrawable());

        optionsPopup.setOnDismissListener(new QandAListPopupDismissListener(this));
    }

    final void showOptionsPopup() {
        optionsPopup.showAsDropDown(listContent, 0, 0);
        optionsPopup.update();
    }

    final void dismissOptionsPopup() {
        if (optionsPopup != null && optionsPopup.isShowing()) {
            optionsPopup.dismiss();
        }
    }

    private void refreshList() {
        // Within this class only findViews sets isLoading back to false, so while it stays true
        // further calls do nothing.
        if (!isLoading) {
            isLoading = true;
            pageIndex = 1;
            totalCount = -1;
            listView.refresh();
        }
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.quavalia.bydfans.dicar.activity.QandAListActivity.reflush.list.more.car")) {
            // Example: with pageIndex 1, totalPages 3 and nothing pending, the page moves to 2 and
            // is requested; once pageIndex equals totalPages further broadcasts are ignored.
            if (!isLoading && !requesting && pageIndex < totalPages) {
                isLoading = true;
                footerView.setVisibility(View.VISIBLE);
                footerText.setText(R.string.pull_to_refresh_refreshing_label);
                footerProgress.setVisibility(View.VISIBLE);
                noQaView.setVisibility(View.INVISIBLE);
                listView.setVisibility(View.VISIBLE);
                // Incremented before loadPage because the task is built with the current
                // pageIndex.
                pageIndex++;
                // 调用页面加载
                loadPage(1);
            }
        } else if (intent.getAction().equals("com.quavalia.bydfans.dicar.view.DiCarQuestionAndAnswerView.reflush.list")) {
            // DiCarQAToAskActivity closes on this same action.
            refreshList();
        }
        super.onReceive(context, intent);
    }

    private void initRetryListeners() {
        retryText.setOnClickListener(new QandAListRetryClickListener(this));
        replyCountText.setOnClickListener(new QandAListPagerClickListener(this));
    }

    /**
     * 加载列表
     *
     * @param refresh 0：下拉加载 1：上拉加载更多
     */
    public void loadPage(int refresh) {
        // Set before the task starts so that a next-page broadcast arriving meanwhile is ignored.
        requesting = true;

        // The task receives pageIndex and keyword as they are at this moment; later changes to
        // them do not affect it.
        ParallelTaskExecutor.execute(
                new QandAListPageRequestTask(this, pageIndex, keyword, refresh));
    }

    /**
     * 下拉刷新到顶后的处理
     */
    public void onRefreshResult(ResponseBean bean) {
        // Only a status of "10000" replaces the rows; any other status leaves items as they were,
        // and the empty-state check below still runs.
        if (bean.getStatus().equals("10000")) {
            totalCount = items.size();

            // The footer reads "no more answers" on the last page, for example pageIndex 1 with
            // totalPages 1, and shows the loading label otherwise.
            if (QandAListActivity.this.pageIndex == totalPages) {
                footerText.setText(getString(R.string.no_more_answers));
            } else {
                footerText.setText(getString(R.string.pull_to_refresh_refreshing_label));
            }
            items.clear();
            requestDone = false;
            items.addAll(((ListBean) bean.getObject()).getModelList());
            adapter.notifyDataSetChanged();
        } else {
            hasError = false;
        }

        // With no rows the empty-state view shows and the footer text hides; otherwise it is the
        // other way round.
        if (items.size() == 0) {
            noQaView.setVisibility(View.VISIBLE);
            footerText.setVisibility(View.GONE);
        } else {
            footerText.setVisibility(View.VISIBLE);
            noQaView.setVisibility(View.GONE);
        }
        requesting = false;
        finishRefresh();
        // Scrolls back to the first row after every pull-down result.
        QandAListActivity.this.listView.getRefreshableView().setSelection(0);
    }

    /**
     * 上拉加载成功后的处理
     */
    public void onMoreLoaded(ResponseBean bean) {
        // This local items hides the field; this.items below is the list the adapter shows.
        ArrayList<DiCarQABean> items = ((ListBean) bean.getObject()).getModelList();
        finishRefresh();

        if (QandAListActivity.this.pageIndex == totalPages) {
            footerText.setText(R.string.no_more_answers);
        } else {
            footerText.setText(R.string.pull_to_refresh_down_label);
        }

        requestDone = false;
        this.items.addAll(items);
        // totalCount follows the number of rows now held, for example 20 after a second page of 10
        // is appended to 10.
        totalCount = this.items.size();
        adapter.notifyDataSetChanged();
        requesting = false;
    }

    public void finishRefresh() {
        // Ends the pull indicator, enables footer dividers and shows the footer with its spinner
        // hidden; requesting is cleared whatever the result.
        QandAListActivity.this.listView.onRefreshComplete();
        QandAListActivity.this.listView.getRefreshableView().setFooterDividersEnabled(true);
        requesting = false;
        footerView.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.GONE);
    }

    /**
     * 下拉刷新的监听
     */
    @Override
    public void onPullToDownRefresh() {
        // pageIndex is not reset here; refreshList, onActivityResult and init set it to 1
        // beforehand, while the next-page broadcast calls loadPage directly.
        noQaView.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.VISIBLE);
        footerText.setText("");
        QandAListActivity.this.loadPage(0);
    }

    @Override
    public void onPullToUpRefresh() {

    }

    @Override
    public void finish() {
        super.finish();
    }
}
