/*
 * Search screen that stacks four result lists (news, forum, activity, Q&A) in one layout.
 * initGetData builds the lists, gives each a title header and a "more" footer, attaches the
 * adapters, and places the list matching the static searchType first. A search hides every list
 * and the empty view; when searchType is positive, it shows a progress dialog and starts the forum
 * request on ParallelTaskExecutor. widgetListener wires the footers, the editor action and the
 * item taps to listener classes of this package. A RESULT_OK from a screen started for result
 * closes this one.
 */
package com.quavalia.bydfans.dicar.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.dicar.adapter.ActivityListAdapter;
import com.quavalia.bydfans.dicar.adapter.DiCarQaAdapter;
import com.quavalia.bydfans.dicar.adapter.ForumListAdapter;
import com.quavalia.bydfans.dicar.adapter.NewsListAdapter;
import com.quavalia.bydfans.dicar.model.ActivityBean;
import com.quavalia.bydfans.dicar.model.DiCarQABean;
import com.quavalia.bydfans.mine.bean.BbsSimplePostBean;
import com.quavalia.bydfans.task.ProgressDialogUtil;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.AutoSizeListView;

import java.util.ArrayList;

public class SearchPostsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static result type, numbered by the list order in setAdapter: 1 forum, 2 news, 3 activity, 4
	 * Q&A. The value -1 blocks search. Because it is static, it must be set before the lists are
	 * built, and it keeps its value across instances.
	 */
	public static int searchType = -1;
	private LinearLayout contentLayout;
	EditText searchInput;
	ListView newsList;
	ListView forumList;
	ListView activityList;
	ListView qaList;

	private TextView cancelText;
	private ImageView deleteImage;
	NewsListAdapter newsAdapter;
	ForumListAdapter forumAdapter;
	ActivityListAdapter activityAdapter;
	DiCarQaAdapter qaAdapter;
	/**
	 * activityData and qaData are final and handed to their adapters in setAdapter, so they must
	 * be filled in place, never replaced.
	 */
	ArrayList<HomeNewsBean> newsData = new ArrayList<HomeNewsBean>();
	ArrayList<BbsSimplePostBean> forumData = new ArrayList<BbsSimplePostBean>();
	final ArrayList<ActivityBean> activityData = new ArrayList<ActivityBean>();
	final ArrayList<DiCarQABean> qaData = new ArrayList<DiCarQABean>();

	private View newsHeader;
	private View forumHeader;
	private View activityHeader;
	private View qaHeader;
	View newsMoreFooter;
	View forumMoreFooter;
	View activityMoreFooter;
	View qaMoreFooter;
	View emptyView;
	/**
	 * Starts at -1 and is set to 0 when a search begins.
	 */
	int searchState = -1;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_dicar_search_posts;
	}

	@Override
	protected void findViews() {
		searchInput = (EditText) findViewById(R.id.edit_search);
		cancelText = (TextView) findViewById(R.id.txt_dicar_search_posts);
		deleteImage = (ImageView) findViewById(R.id.img_dicar_search_delete);
		emptyView = findViewById(R.id.dicar_search_no_content);
		contentLayout = (LinearLayout) findViewById(R.id.ll_search_content);
	}

	@Override
	protected void init() {
	}

	/**
	 * Order matters here. The lists must exist before headers and footers are added. Headers must
	 * be added before setAdapter, because ListView on older Android versions rejects addHeaderView
	 * after setAdapter. widgetListener uses the footers created here.
	 */
	@Override
	protected void initGetData() {
		createListViews();
		generateListViewHandFView();
		setAdapter();
	}

	private void setAdapter() {
		newsAdapter = new NewsListAdapter(this);
		forumAdapter = new ForumListAdapter(this);
		activityAdapter = new ActivityListAdapter(this, activityData, activityList, 1);
		qaAdapter = new DiCarQaAdapter(this, qaData, R.layout.item_dicar_qa_search_listview, qaList, 1, null);
		newsList.setAdapter(newsAdapter);
		forumList.setAdapter(forumAdapter);
		activityList.setAdapter(activityAdapter);
		qaList.setAdapter(qaAdapter);
		// The order of this list defines the searchType numbering: index i matches searchType i +
		// 1.
		ArrayList<ListView> list = new ArrayList<ListView>();
		list.add(forumList);
		list.add(newsList);
		list.add(activityList);
		list.add(qaList);
		// Every list starts hidden. The matching list is inserted at index 0 and the rest are
		// appended. For example, with searchType 3 the order becomes activity, forum, news, Q&A.
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setVisibility(View.GONE);
			if (searchType == i + 1) {
				contentLayout.addView(list.get(i), 0);
				continue;
			}
			contentLayout.addView(list.get(i));
		}
	}

	/**
	 * 为各个listview生成头和尾
	 */
	private void generateListViewHandFView() {
		// 为listview设置头和尾
		newsHeader = View.inflate(this, R.layout.item_dicar_search_title, null);
		TextView newsHeaderText = (TextView) newsHeader.findViewById(R.id.txt_dicar_search_title);
		newsHeaderText.setText(getString(R.string.function_news));
		// Each list inflates its own footer, because a View can have only one parent and so cannot
		// be shared between lists.
		newsMoreFooter = View.inflate(this, R.layout.item_dicar_search_more, null);
		TextView newsMoreFooterText = (TextView) newsMoreFooter.findViewById(R.id.txt_dicar_search_more);
		newsMoreFooterText.setText(getString(R.string.dicar_search_more_news));

		newsList.addHeaderView(newsHeader);
		newsList.addFooterView(newsMoreFooter);

		forumHeader = View.inflate(this, R.layout.item_dicar_search_title, null);
		TextView forumHeaderText = (TextView) forumHeader.findViewById(R.id.txt_dicar_search_title);
		forumHeaderText.setText(getString(R.string.function_forum));
		forumMoreFooter = View.inflate(this, R.layout.item_dicar_search_more, null);
		TextView forumMoreFooterText = (TextView) forumMoreFooter.findViewById(R.id.txt_dicar_search_more);
		forumMoreFooterText.setText(getString(R.string.dicar_search_more_forum));
		forumList.addHeaderView(forumHeader);
		forumList.addFooterView(forumMoreFooter);

		activityHeader = View.inflate(this, R.layout.item_dicar_search_title, null);
		TextView activityHeaderText = (TextView) activityHeader.findViewById(R.id.txt_dicar_search_title);
		activityHeaderText.setText(getString(R.string.function_activity));
		activityMoreFooter = View.inflate(this, R.layout.item_dicar_search_more, null);
		TextView activityMoreFooterText = (TextView) activityMoreFooter.findViewById(R.id.txt_dicar_search_more);
		activityMoreFooterText.setText(getString(R.string.dicar_search_more_activity));
		activityList.addHeaderView(activityHeader);
		activityList.addFooterView(activityMoreFooter);
		qaHeader = View.inflate(this, R.layout.item_dicar_search_title, null);
		TextView qaHeaderText = (TextView) qaHeader.findViewById(R.id.txt_dicar_search_title);
		qaHeaderText.setText(getString(R.string.function_qa));
		qaMoreFooter = View.inflate(this, R.layout.item_dicar_search_more, null);
		TextView qaMoreFooterText = (TextView) qaMoreFooter.findViewById(R.id.txt_dicar_search_more);
		qaMoreFooterText.setText(getString(R.string.dicar_search_more_qa));
		qaList.addHeaderView(qaHeader);
		qaList.addFooterView(qaMoreFooter);

	}

	private void createListViews() {
		// All four lists share this one LayoutParams object, so a later change to it affects each
		// of them; the 10dp bottom margin spaces the stacked lists.
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParam.bottomMargin = ViewUtils.dp2px(this, 10.0F);
		newsList = new AutoSizeListView(this);
		forumList = new AutoSizeListView(this);
		activityList = new AutoSizeListView(this);
		qaList = new AutoSizeListView(this);
		newsList.setLayoutParams(layoutParam);
		forumList.setLayoutParams(layoutParam);
		activityList.setLayoutParams(layoutParam);
		qaList.setLayoutParams(layoutParam);
	}

	@Override
	protected void widgetListener() {
		cancelText.setOnClickListener(this);
		deleteImage.setOnClickListener(this);
		newsMoreFooter.setOnClickListener(new SearchTypeOneClickListener(this));
		forumMoreFooter.setOnClickListener(new SearchTypeTwoClickListener(this));
		activityMoreFooter.setOnClickListener(new SearchTypeThreeClickListener(this));
		qaMoreFooter.setOnClickListener(new SearchTypeFourClickListener(this));
		searchInput.setOnEditorActionListener(new SearchPostsEditorActionListener(this));
		// Only the Q&A and activity lists get item click handlers here; the news and forum lists
		// get none.
		qaList.setOnItemClickListener(new SearchPostsQaItemClickListener(this));
		activityList.setOnItemClickListener(new SearchPostsActItemClickListener(this));
	}

	protected void search(String query) {
		// Hiding every list and the empty view first removes the previous query's results while
		// the new request runs.
		searchState = 0;
		emptyView.setVisibility(View.GONE);
		newsList.setVisibility(View.GONE);
		forumList.setVisibility(View.GONE);
		activityList.setVisibility(View.GONE);
		qaList.setVisibility(View.GONE);
		// If searchType is still -1, or is 0, nothing is requested and the screen stays blank.
		if (searchType > 0) {
			ProgressDialogUtil.show(this, getString(R.string.loading_mention), true);
			// Only the forum request starts here. searchNews, searchActivity and searchQa are not
			// called in this class; they are package-visible so other classes in the package can
			// start those requests.
			searchForum(query);
		}
	}

	void searchForum(String query) {
		// Each call builds a new request carrying this activity and the query, and submits it to
		// ParallelTaskExecutor.
		ParallelTaskExecutor.execute(new SearchPostsForumRequest(this, query));
	}

	/**
	 * The news, activity and Q&A searches follow the same pattern as searchForum with their own
	 * request classes; because they are final, a subclass cannot override them.
	 */
	final void searchNews(String query) {
		ParallelTaskExecutor.execute(new SearchPostsArticleRequest(this, query));
	}

	final void searchActivity(String query) {
		ParallelTaskExecutor.execute(new SearchPostsEventRequest(this, query));
	}

	final void searchQa(String query) {
		ParallelTaskExecutor.execute(new SearchPostsQaRequest(this, query));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_dicar_search_delete:
				// Only clears the input; the lists keep their current contents.
				searchInput.setText("");
				break;
			case R.id.txt_dicar_search_posts:
				// getCurrentFocus returns null when no view has focus, so the keyboard is hidden
				// only when there is a focused view to take the window token from.
				if (getCurrentFocus() != null) {
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
							.getApplicationWindowToken(), 0);
				}
				finish();
				// The custom transition is applied right after finish, which is when Android
				// expects it for an exiting screen.
				overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
				break;

			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result of RESULT_OK closes the search; requestCode is not checked.
		if (resultCode == RESULT_OK) {
			finish();
		}
	}
}
