/*
 * Shows a paged, filterable list of questions for the category named in the launching intent. Tabs
 * set answerFilter and moreGoldFilter, the sort popup sets sortType and the category picker sets
 * categoryFilter, and each change calls listView.refresh(). onPullToDownRefresh calls loadPage(0),
 * which runs a QaListTask. The public methods onFirstPageLoaded, onMoreLoaded and onLoadComplete
 * replace qaList, append to it and end the pull animation respectively. The loading flag,
 * lastLoadCount, pageNum and totalPages are shared by the scroll listener and the footer click to
 * decide when another page may be requested.
 */
package com.quavalia.bydfans.dicar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.utils.IntentUtil;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.PageData;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.dicar.bean.QaItem;
import com.quavalia.bydfans.dicar.adapter.QaListAdapter;
import com.quavalia.bydfans.mine.view.FilterPopup;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 问答列表
 */
public class QandAListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener {

    private RadioGroup tabGroup;
    TextView replyCountText;
    private Button askButton;
    private RelativeLayout menuLayout;
    private TitleView titleView;
    View bottomView;
    int pageNum;
    String catId;
    private String catName;
    PullToRefreshListView listView;
    /**
     * Replaced in initData by the list the adapter holds, so every change is followed by
     * notifyDataSetChanged.
     */
    ArrayList<QaItem> qaList = new ArrayList<QaItem>();
    QaListAdapter adapter;
    /**
     * Only the starting value of sortType; initData overrides it with "2".
     */
    private final String initialSort = "1";
    private String sortType = initialSort;
    private boolean refreshing = false;
    /**
     * Both the scroll and footer triggers require pageNum to be below this.
     */
    int totalPages;
    /**
     * -1 means no further page has been loaded into the current list yet. It never equals a list
     * size, so the scroll loader may fire again after a reset.
     */
    int lastLoadCount = -1;
    /**
     * Id of the selected tab; it starts at the all tab and decides which filters are restored on
     * each reset.
     */
    int checkedId;
    private final int firstPage = 1;
    private boolean collected = false;
    /**
     * "1" on the waiting tab, "2" on the answered tab, empty on the all and more-gold tabs;
     * moreGoldFilter is "1" only on the more-gold tab.
     */
    protected String answerFilter;
    String moreGoldFilter;
    protected String categoryFilter;
    FilterPopup filterDialog;
    private final boolean showCollect = false;
    private TextView collectText;
    /**
     * True from loadPage until a result handler clears it; it blocks both scroll and footer loads.
     */
    boolean loading;
    View footerView;
    TextView footerText;
    ProgressBar footerProgress;
    View noQaGroup;
    /**
     * Static so other code can request a reload; onResume reloads once and clears it, and
     * findViews clears it so a value left from an earlier instance has no effect at startup.
     */
    public static boolean needRefresh = false;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_dicar_qa_list;
    }

    @Override
    protected final void findViews() {
        tabGroup = (RadioGroup) findViewById(R.id.group_dicar_qa);
        replyCountText = (TextView) findViewById(R.id.txt_reply_count);
        askButton = (Button) findViewById(R.id.btn_want_to_ask);
        menuLayout = (RelativeLayout) findViewById(R.id.view_qa_menu);
        noQaGroup = findViewById(R.id.act_no_qa_group);
        listView = (PullToRefreshListView) findViewById(R.id.listview_qa_content);
        titleView = (TitleView) findViewById(R.id.view_title_qa);
        bottomView = findViewById(R.id.ll_qa_bottom);

        filterDialog = new FilterPopup(QandAListActivity.this);
        needRefresh = false;
        footerView = LayoutInflater.from(this).inflate(R.layout.pull_to_refresh_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.pull_to_refresh_footer_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_footer_progress);
        footerView.setEnabled(false);

        footerView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same paging guard as the scroll trigger, without the lastLoadCount and spinner
                // checks.
                if (pageNum < totalPages && !loading) {
                    loadPage(pageNum + 1);
                }
            }
        });
        //初始时隐藏
        footerView.setVisibility(View.GONE);
        //没有分割线
        listView.getRefreshableView().setFooterDividersEnabled(false);
        // Added once here; the footer stays GONE until onLoadComplete shows it.
        listView.getRefreshableView().addFooterView(footerView);
    }

    @Override
    protected final void initData() {
        loading = false;
        pageNum = firstPage;
        titleView.setTitle(catName);
        titleView.setActivityFinish(this);
        qaList = new ArrayList<QaItem>();
        adapter = new QaListAdapter(QandAListActivity.this, qaList);
        listView.getRefreshableView().setAdapter(adapter);
        // The all tab counts as checked at start, so selecting it first triggers no reload.
        checkedId = R.id.bbs_radio_post_all;
        // Starts sorted by post time, since "2" is what the time option sets, rather than by
        // initialSort.
        sortType = "2";
        listView.refresh();
    }

    @Override
    protected final void loadIntentData() {
        // Requires extras with a category id and name; catName becomes the title and is passed on
        // to the detail screen.
        catId = getIntent().getExtras().getString(getString(R.string.intent_key_catId));
        catName = getIntent().getExtras().getString(getString(R.string.intent_key_name));
    }

    @Override
    protected final void setListeners() {
        tabGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int groupCheckedId) {
                // Reselecting the current tab returns before refresh, so it does not reload.
                if (groupCheckedId == checkedId) {
                    return;
                } else {
                    checkedId = groupCheckedId;
                    if (groupCheckedId == R.id.bbs_radio_post_all) {
                        answerFilter = "";
                        moreGoldFilter = "";
                    } else if (groupCheckedId == R.id.rb_qa_wait_for_answer) {
                        answerFilter = "1";
                        moreGoldFilter = "";
                    } else if (groupCheckedId == R.id.rb_qa_had_answered) {
                        answerFilter = "2";
                        moreGoldFilter = "";
                    } else if (groupCheckedId == R.id.rb_qa_for_more_gold) {
                        answerFilter = "";
                        moreGoldFilter = "1";
                    }
                    // Reset so the scroll loader may fire again for the new filter's list.
                    lastLoadCount = -1;
                }
                listView.refresh();
            }
        });
        filterDialog.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Time sort maps to "2" and hot sort to "1"; any other id leaves the sort and the
                // list unchanged.
                if (checkedId == R.id.BBS_radiobutton_post_time) {
                    sortType = "2";
                    listView.refresh();
                } else if (checkedId == R.id.BBS_radiobutton_post_hot) {
                    sortType = "1";
                    listView.refresh();
                }
            }
        });
        replyCountText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Anchored at menuLayout and given the current sort value.
                filterDialog.show(menuLayout, sortType);
            }
        });
        askButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Request 38: a successful ask clears and reloads the list in onActivityResult.
                startActivityForResult(new Intent(QandAListActivity.this, DiCarQAAskActivity.class), 38);
            }
        });
        listView.getRefreshableView().setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                int headerCount = listView.getRefreshableView().getHeaderViewsCount();
                // Positions include header views, so they are shifted; e.g. with one header,
                // position 1 maps to qaList index 0, and the footer's shifted position equals
                // qaList.size() and is ignored.
                position = position - headerCount;
                // 点击的是头部或底部视图
                if (position < 0 || position >= qaList.size()) {
                    return;
                }
                QaItem qa = qaList.get(position);
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.intent_key_title), catName);
                // The item goes to the detail screen as its toString() text, with the category
                // name as title.
                bundle.putString(getString(R.string.intent_key_qaItem), qa.toString());
                IntentUtil.start(QandAListActivity.this, PostAnswerInfoActivity.class, bundle);
            }
        });
        listView.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads the next page only when the last row is in view, pages remain, nothing is
                // loading, lastLoadCount differs from the list size and the footer spinner is not
                // showing; onMoreLoaded sets lastLoadCount to the new size, so another scroll load
                // waits until a reset sets it back to -1 or the list size changes.
                if (firstVisibleItem + visibleItemCount >= totalItemCount && pageNum < totalPages && !loading && lastLoadCount != qaList.size() && !footerProgress.isShown()) {
                    footerProgress.setVisibility(View.VISIBLE);
                    loading = true;
                    loadPage(pageNum + 1);
                }
            }


        });
        menuLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.intent_key_dicar_menu), DiCarSlidingMenuActivity.menuQuestionType);
                bundle.putString(getString(R.string.intent_key_dicar_ids), categoryFilter);
                // Request 1 opens the question-type picker seeded with the current category
                // filter.
                IntentUtil.startForResult(QandAListActivity.this, DiCarSlidingMenuActivity.class, bundle, 1);
            }
        });
        listView.setOnRefreshListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 38 && resultCode == RESULT_OK) {
            // Resets paging and empties the list before refresh so old rows do not show while
            // loading.
            pageNum = firstPage;
            qaList.clear();
            adapter.notifyDataSetChanged();
            lastLoadCount = -1;
            // Reapplies the selected tab's filters; the all tab has no branch, so its filters stay
            // as last set.
            if (checkedId == R.id.rb_qa_wait_for_answer) {
                answerFilter = "1";
                moreGoldFilter = "";
            } else if (checkedId == R.id.rb_qa_had_answered) {
                answerFilter = "2";
                moreGoldFilter = "";
            } else if (checkedId == R.id.rb_qa_for_more_gold) {
                answerFilter = "";
                moreGoldFilter = "1";
            }
            listView.refresh();
        } else if (requestCode == 1 && data != null) {
            Bundle mbundle = data.getExtras();
            String catCode = mbundle.getString(getString(R.string.intent_key_catId));
            // A missing code becomes empty, meaning no category filter; the list reloads only if
            // the code differs, e.g. choosing the already active category again does nothing.
            if (TextUtils.isEmpty(catCode)) {
                catCode = "";
            }
            if (!catCode.equals(categoryFilter)) {
                categoryFilter = catCode;
                listView.refresh();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same reset as after a successful ask, done once each time the flag is set.
        if (needRefresh) {
            pageNum = firstPage;
            qaList.clear();
            adapter.notifyDataSetChanged();
            lastLoadCount = -1;
            if (checkedId == R.id.rb_qa_wait_for_answer) {
                answerFilter = "1";
                moreGoldFilter = "";
            } else if (checkedId == R.id.rb_qa_had_answered) {
                answerFilter = "2";
                moreGoldFilter = "";
            } else if (checkedId == R.id.rb_qa_for_more_gold) {
                answerFilter = "";
                moreGoldFilter = "1";
            }
            listView.refresh();
            needRefresh = false;
        }
    }

    public final void loadPage(int newPage) {
        // Set before the task starts so the scroll and footer triggers cannot start a second
        // request.
        loading = true;
        // The task receives both the current pageNum and the requested page.
        ParallelTaskExecutor.execute(new QaListTask(this, pageNum, newPage));
    }


    public final void onFirstPageLoaded(ResponseBean response) {
        // "10000" is the success code. lastLoadCount is reset, so the scroll loader may fetch the
        // next page of the new list. On failure the list stays and only the collect icon is reset.
        if (response.getCode().equals("10000")) {
            lastLoadCount = -1;
            qaList.clear();
            refreshing = false;
            qaList.addAll((Collection<? extends QaItem>) ((PageData) response.getData()).getList());

            adapter.notifyDataSetChanged();
        } else {
            collected = false;
            if (collectText != null) {
                collectText.setBackgroundResource(R.drawable.dicar_culm_collection);
            }
        }
        // Evaluated after either branch, so a failed load over an empty list also shows the empty
        // group.
        if (qaList.size() == 0) {
            noQaGroup.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
        } else {
            noQaGroup.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
        }
        loading = false;
        footerText.setText("");
        footerProgress.setVisibility(View.INVISIBLE);
    }

    public final void onMoreLoaded(ResponseBean response) {
        // Here the data is a plain list holding the new page, not a PageData as on the first page.
        @SuppressWarnings("unchecked") ArrayList<QaItem> addItems = (ArrayList<QaItem>) response.getData();
        // Fewer than 20 items marks the last page, e.g. 13 items show the no-more label, while
        // exactly 20 keeps the pull label.
        if (addItems.size() < Integer.parseInt("20")) {
            footerText.setText(R.string.no_more_forum); // 数据全部加载完毕
        } else {
            footerText.setText(R.string.pull_to_refresh_down_label);
        }

        refreshing = false;
        qaList.addAll(addItems);
        lastLoadCount = qaList.size();
        adapter.notifyDataSetChanged();
        // The extra must be a non-null String; "1" marks the category as collected and anything
        // else as not, and the null checks let this run without a collect view.
        String collectInfo = (String) response.getExtra();
        if (collectInfo.equals("1")) {
            collected = true;
            if (collectText != null) {
                collectText.setBackgroundResource(R.drawable.dicar_culm_collection_already);
            }
        } else {
            collected = false;
            if (collectText != null) {
                collectText.setBackgroundResource(R.drawable.dicar_culm_collection);
            }
        }
        loading = false;
    }


    public final void onLoadComplete() {
        // Ends the pull animation and reveals the footer, which has been hidden since findViews
        // until this first completed load.
        listView.onRefreshComplete();
        listView.getRefreshableView().setFooterDividersEnabled(true);
        loading = false;
        footerView.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.GONE);
    }

    @Override
    public final void onPullToDownRefresh() {
        // Shows the list and loads page 0; answerFilter is set to "1" only on the waiting tab.
        if (checkedId == R.id.rb_qa_wait_for_answer) {
            answerFilter = "1";
        }
        // Hides the empty group while loading; onFirstPageLoaded decides its visibility again.
        noQaGroup.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.VISIBLE);
        loadPage(0);
    }

    @Override
    public final void onPullToUpRefresh() {

    }

    @Override
    public void finish() {
        super.finish();
    }

}
