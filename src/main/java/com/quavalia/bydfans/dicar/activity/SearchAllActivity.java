/*
 * Searches one of four content kinds, news, forum posts, activities or questions, chosen by the
 * "type" extra, and shows the results in a pull-to-refresh list. initGetData builds the footer,
 * the header and the adapter for that kind, and widgetListener fills the search box from the
 * "content" extra. init and a pull-down both request page 1 through search, which starts the
 * request task for the kind. The empty-result text doubles as a retry button, and showNoMore marks
 * the end of the list once every result has been loaded.
 */
package com.quavalia.bydfans.dicar.activity;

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
import com.quavalia.bydfans.dicar.adapter.ForumListAdapter;
import com.quavalia.bydfans.dicar.adapter.NewsListAdapter;
import com.quavalia.bydfans.dicar.adapter.PullActivityListAdapter;
import com.quavalia.bydfans.dicar.adapter.QuestionListAdapter;
import com.quavalia.bydfans.dicar.model.ActivityBean;
import com.quavalia.bydfans.dicar.model.DiCarQABean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.ArrayList;

public class SearchAllActivity extends BaseActivity
		implements View.OnClickListener, PullToRefreshBase.OnRefreshListener {

	PullToRefreshListView listView;
	/*** 标题栏 搜索文字输入框 **/
	EditText searchEdit;
	/*** 标题栏 取消 搜索文字点击事件 */
	private TextView cancelText;
	/*** 清除控件 */
	ImageView clearButton;
	/*** 新闻 adapter */
	NewsListAdapter newsAdapter;
	/*** 论坛帖子 adapter */
	ForumListAdapter forumAdapter;
	/*** 活动 adapter */
	PullActivityListAdapter activityAdapter;
	/*** 问答 adapter */
	QuestionListAdapter qaAdapter;
	/*** 模块head **/
	private View headerView;
	/*** 搜索类型：1.新闻 2.论坛帖子 3.活动 4.问答 */
	String searchType;
	/*** listview 的加载更多 */
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;
	boolean isLoading;
	/*** 暂无相关内容 */
	TextView emptyText;
	/*** 当前页 */
	int page = 1;
	/*** 没有更多页 */
	boolean noMore = false;
	/*** 总数 */
	int totalCount;
	/*** 没有更多内容时的提示 */
	String keyword = "";
	/*** 活动列表 */
	final ArrayList<ActivityBean> activityList = new ArrayList<ActivityBean>();
	/*** 汽车百科问答列表 */
	final ArrayList<DiCarQABean> qaList = new ArrayList<DiCarQABean>();

	@Override
	protected int getContentViewId() {
		return R.layout.activity_dicar_search_posts_all;
	}

	@Override
	protected void findViews() {
		listView = (PullToRefreshListView) findViewById(
				R.id.list_search_content);
		searchEdit = (EditText) findViewById(R.id.edit_search);
		cancelText = (TextView) findViewById(R.id.txt_dicar_search_posts);
		clearButton = (ImageView) findViewById(R.id.img_dicar_search_delete);

		emptyText = (TextView) findViewById(R.id.dicar_search_no_content);
		findViewById(R.id.img_back).setOnClickListener(this);
	}

	@Override
	protected void init() {
		// Searches page 1 with whatever text is in the box, which widgetListener fills from the
		// content extra.
		search(searchEdit.getText().toString(), 1, true);
	}

	@Override
	protected void initGetData() {
		// Any type other than "1" to "4" leaves every adapter unset, so search starts no task.
		searchType = getIntent().getExtras().getString("type");
		footerView = LayoutInflater.from(this).inflate(
				R.layout.pull_to_refresh_footer, null);
		footerText = (TextView) footerView
				.findViewById(R.id.pull_to_refresh_footer_text);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.pull_to_refresh_footer_progress);
		// The load-more footer starts hidden and disabled; showNoMore is what reveals it.
		footerView.setVisibility(View.GONE);
		footerView.setEnabled(false);
		footerView.setOnClickListener(new EmptyClickListener(this));
		// Header and footer are added before setAdapter, which older ListView versions require.
		listView.getRefreshableView().addFooterView(footerView);
		headerView = View.inflate(this, R.layout.item_dicar_search_title, null);

		// The header stays attached, but its head_view part is hidden.
		headerView.findViewById(R.id.head_view).setVisibility(View.GONE);
		// Each kind gets its own header title, adapter and end-of-list text in keyword; activities
		// and questions fill the activityList and qaList that their adapters receive.
		if ("1".equals(searchType)) {
			((TextView) headerView.findViewById(R.id.txt_dicar_search_title))
					.setText(getString(R.string.function_news));
			listView.getRefreshableView().addHeaderView(headerView);
			newsAdapter = new NewsListAdapter(this);
			listView.getRefreshableView().setAdapter(newsAdapter);
			keyword = getString(R.string.no_more_news);
		} else if ("2".equals(searchType)) {
			((TextView) headerView.findViewById(R.id.txt_dicar_search_title))
					.setText(getString(R.string.function_forum));
			listView.getRefreshableView().addHeaderView(headerView);
			forumAdapter = new ForumListAdapter(this);
			listView.getRefreshableView()
					.setAdapter(forumAdapter);
			keyword = getString(R.string.no_more_forum);
		} else if ("3".equals(searchType)) {
			((TextView) headerView.findViewById(R.id.txt_dicar_search_title))
					.setText(getString(R.string.function_activity));
			listView.getRefreshableView().addHeaderView(headerView);
			activityAdapter = new PullActivityListAdapter(this, activityList,
					listView, 1);
			listView.getRefreshableView()
					.setAdapter(activityAdapter);
			keyword = getString(R.string.no_more_activitys);
		} else if ("4".equals(searchType)) {
			((TextView) headerView.findViewById(R.id.txt_dicar_search_title))
					.setText(getString(R.string.function_qa));
			listView.getRefreshableView().addHeaderView(headerView);
			qaAdapter = new QuestionListAdapter(this, qaList,
					R.layout.item_dicar_qa_listview, listView, 1, null);
			listView.getRefreshableView().setAdapter(qaAdapter);
			keyword = getString(R.string.no_more_answers);
		}
		listView.getRefreshableView()
				.setFooterDividersEnabled(false);
	}

	@Override
	protected void widgetListener() {
		cancelText.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		emptyText.setOnClickListener(this);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(
				this));
		listView.setOnRefreshListener(this);
		listView.setOnScrollListener(new SearchScrollListener(this));
		// Places the cursor at the end of the prefilled text.
		searchEdit.setText(getIntent().getExtras().getString("content"));
		searchEdit.setSelection(searchEdit.getText().toString().length());
		listView.getRefreshableView()
				.setOnItemClickListener(new SearchItemClickListener(this));
	}

	protected void search(String keyword, int page, boolean refreshable) {
		emptyText.setText("未查询到相关结果");

		// Tag 1 marks a plain empty result; onClick retries only when the tag is 2.
		emptyText.setTag(1);
		// The four request tasks take their arguments in different orders: for kinds 3 and 4 the
		// page comes before the keyword.
		if ("1".equals(searchType)) {
			ParallelTaskExecutor.execute(new SearchAllPageRequest(this, this,
					getString(R.string.process_search_wait), false, keyword,
					page, refreshable));
		} else if ("2".equals(searchType)) {
			ParallelTaskExecutor.execute(new SearchAllNewsRequest(this, this,
					getString(R.string.process_search_wait), false, keyword,
					page, refreshable));
		} else if ("3".equals(searchType)) {
			ParallelTaskExecutor.execute(new SearchAllActivityRequest(this,
					this, getString(R.string.process_search_wait), false, page,
					keyword, refreshable));
		} else if ("4".equals(searchType)) {
			ParallelTaskExecutor.execute(new SearchAllPostRequest(this, this,
					getString(R.string.process_search_wait), false, page,
					keyword, refreshable));
		}
	}

	final void showNoMore() {
		// Compares only qaList with totalCount: with a total of 12, a list of 12 shows the no-more
		// footer and sets noMore, while a list of 10 leaves everything as it is.
		if (qaList.size() == this.totalCount) {
			footerView.setVisibility(View.VISIBLE);
			footerProgress.setVisibility(View.GONE);
			footerText.setText(getResources().getString(R.string.no_more_content));
			noMore = true;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_dicar_search_delete:
			searchEdit.setText("");
			break;
		case R.id.txt_dicar_search_posts:
			if (getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(
						getCurrentFocus().getApplicationWindowToken(), 0);
			}
			// Cancel hides the keyboard and finishes with RESULT_OK; the back button below does
			// the same without setting a result.
			setResult(RESULT_OK);
			finish();
			overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
			break;
		case R.id.dicar_search_no_content:
			// The tag is an Integer that search always sets, so the cast does not fail once a
			// search has run.
			if ((Integer) (emptyText.getTag()) == 2) {
				listView.refresh();
			}
			break;
		case R.id.img_back:
			if (getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(
						getCurrentFocus().getApplicationWindowToken(), 0);
			}
			finish();
			overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullToDownRefresh() {
		// A pull-down restarts at page 1 with the current box text.
		search(searchEdit.getText().toString(), 1, true);
	}

	@Override
	public void onPullToUpRefresh() {

	}
}
