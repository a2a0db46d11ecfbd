/*
 * Runs a keyword search over Q&A posts and shows the hits in a pull-to-refresh list whose footer
 * also serves as a "no more content" marker. Submitting text through searchByText and pulling down
 * both go through loadSearchResults, which always asks for page 1 and hands the request to
 * ParallelTaskExecutor. The helper listener classes are each given this activity. showNoMoreFooter
 * compares the items list with totalCount. The cancel label hides the keyboard and closes the
 * screen with an exit animation.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.dicar.adapter.QuestionListAdapter;
import com.quavalia.bydfans.dicar.model.DiCarQABean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class DiCarQASearchActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener {

    PullToRefreshListView pullListView;

    EditText searchEdit;

    ImageView clearButton;

    TextView noContentText, footerText;

    private TextView cancelText;

    View footerView;

    private ProgressBar footerProgress;

    QuestionListAdapter adapter;

    List<DiCarQABean> items = new ArrayList<>();

    boolean isLoading;

    /**
     * pageIndex starts at 1, the page every call here requests; showNoMoreFooter compares
     * totalCount with items.size(), so with both at their starting 0 it would show the no-more
     * footer.
     */
    int totalCount, pageIndex = 1;

    boolean noMoreData = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_dicar_search_posts_all;
    }

    @Override
    protected void init() {

    }


    @Override
    protected void findViews() {
        pullListView = (PullToRefreshListView)findViewById(R.id.list_search_content);
        searchEdit = (EditText)findViewById(R.id.edit_search);
        cancelText = (TextView)findViewById(R.id.txt_dicar_search_posts);
        clearButton = (ImageView)findViewById(R.id.img_dicar_search_delete);
        noContentText = (TextView)findViewById(R.id.dicar_search_no_content);

        // The back arrow is hidden, leaving the cancel label as the way out of this screen.
        findViewById(R.id.img_back).setVisibility(View.GONE);
        cancelText.setText("取消");
        // Tag 1 leaves the no-content text inert; onClick refreshes the list from it only when the
        // tag is 2.
        noContentText.setTag(1);
    }

    @Override
    protected void initGetData() {
        footerView = LayoutInflater.from(this).inflate(R.layout.pull_to_refresh_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.pull_to_refresh_footer_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_footer_progress);

        // 底部加载布局，开始时隐藏
        footerView.setVisibility(View.GONE);
        footerView.setEnabled(false);
        footerView.setOnClickListener(new DiCarQASearchClickListener(this));
        // The footer is added before setAdapter below, because older Android versions reject
        // addFooterView once a ListView has an adapter.
        pullListView.getRefreshableView().addFooterView(footerView);


        // The adapter holds this same items list instance, so changes to items reach the screen
        // only after notifyDataSetChanged.
        adapter = new QuestionListAdapter(this, items, R.layout.item_dicar_qa_listview, pullListView, 1, null);

        pullListView.getRefreshableView().setAdapter(adapter);
        pullListView.getRefreshableView().setFooterDividersEnabled(false);
    }

    @Override
    protected void widgetListener() {
        cancelText.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        noContentText.setOnClickListener(this);
        pullListView.setOnRefreshListener(this);
        pullListView.setOnScrollListener(new DiCarQASearchScrollListener(this));
        // Clearing the text and then placing the caret at its length (0) starts the box empty with
        // the caret at the start; this runs before the watcher is added, so it does not reach
        // DiCarQASearchTextWatcher.
        searchEdit.setText("");
        searchEdit.setSelection(searchEdit.getText().toString().length());
        searchEdit.setOnKeyListener(new DiCarQASearchKeyListener(this));
        searchEdit.addTextChangedListener(new DiCarQASearchTextWatcher(this));
        pullListView.getRefreshableView().setOnItemClickListener(new DiCarQASearchItemClickListener(this));
    }

    /**
     * <p>
     * Title: loadSearchResults
     * </p>
     * <p>
     * Description: 加载搜索内容
     * </p>
     *
     * @param keyword
     * @param page
     * @param refresh
     */
    protected void loadSearchResults(String keyword, int page, boolean refresh) {
        // The request runs on ParallelTaskExecutor, so this method returns before any results
        // arrive; the refresh flag and page travel with it.
        ParallelTaskExecutor.execute(new DiCarQASearchRequest(this, this, getString(R.string.process_search_wait), false,
                                                              page, keyword, refresh));
    }

    /**
     * <p>
     * Title: showNoMoreFooter
     * </p>
     * <p>
     * Description: 底部没有更多内容布局
     * </p>
     *
     */
    final void showNoMoreFooter() {
        // Only an exact match counts: with 20 items and totalCount 20 the footer switches to the
        // no-more text with its spinner hidden and noMoreData becomes true; with 19 of 20 nothing
        // changes, and nothing here sets noMoreData back.
        if (items.size() == totalCount) {
            footerView.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.GONE);
            footerText.setText(getResources().getString(R.string.no_more_content));
            noMoreData = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_dicar_search_posts:
                // 关闭输入法
                if (getCurrentFocus() != null) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        getCurrentFocus().getApplicationWindowToken(), 0);
                }
                finish();
                // 覆写动画
                overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
                break;
            case R.id.img_dicar_search_delete:
                // This clear goes through the text watcher registered in widgetListener like any
                // typed edit.
                searchEdit.setText("");
                break;
            case R.id.dicar_search_no_content:
                // The cast relies on the tag being an Integer, as set in findViews.
                if ((Integer) noContentText.getTag() == 2) {
                    pullListView.refresh();
                }
                break;
        }
    }

    /**
     * <p>
     * Title: searchByText
     * </p>
     * <p>
     * Description: 文字搜索
     * </p>
     *
     */
    final void searchByText() {
        // Whitespace-only input counts as empty: the list, clear button and no-content text are
        // hidden and a prompt is shown instead of sending a request.
        if ("".equals(searchEdit.getText().toString().trim())) {
            pullListView.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            noContentText.setVisibility(View.GONE);
            ToastUtils.showToast(this, "请输入搜索关键词");
        } else {
            // The untrimmed text is sent, so "  brakes " goes out with its spaces; page 1 with
            // refresh true replaces the results.
            loadSearchResults(searchEdit.getText().toString(), 1, true);
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPullToDownRefresh() {
        // Unlike searchByText, pull-down skips the empty check and requests page 1 with whatever
        // is in the box.
        loadSearchResults(searchEdit.getText().toString(), 1, true);
    }

    @Override
    public void onPullToUpRefresh() {

    }
}
