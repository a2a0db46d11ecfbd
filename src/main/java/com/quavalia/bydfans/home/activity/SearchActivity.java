/*
 * Searches one of two data sets, chosen by the searchType extra: 1 for car knowledge articles and
 * 2 for 4S shop entries. init builds the matching list and adapter, and for type 1 it queues
 * SearchLoadRunnable to fill carItems. SearchKeyListener, SearchHandler and the task classes are
 * given this activity and use its package-visible fields. filterByKeyword matches against the
 * type-1 tree already in memory, while requestSearch queues a SearchKeywordTask for a keyword. The
 * search button hides the keyboard and closes the screen.
 */
package com.quavalia.bydfans.home.activity;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.home.adapter.KnowledgeItemAdapter;
import com.quavalia.bydfans.home.bean.ArticleBean;
import com.quavalia.bydfans.home.bean.ClassNode;
import com.quavalia.bydfans.home.functions.showrooms.adapter.CarSearchAdapter;
import com.quavalia.bydfans.home.functions.showrooms.model.SubTypeInfo;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ThreadPoolHelper;

import java.util.ArrayList;

/**
 * 搜索界面
 * 
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 输入框
	 */
	EditText searchEdit;
	/**
	 * 请求搜索按钮
	 */
	private TextView searchButton;
	/**
	 * 删除选择
	 */
	private ImageView deleteButton;
	/**
	 * 无数据返回值
	 */
	View noContentView;

	/**
	 * 搜索知识listview
	 */
	private ListView listView;

	/**
	 * Shared by reference with the type-1 adapter, so filterByKeyword clears and refills it in
	 * place and then notifies the adapter.
	 */
	private final ArrayList<ArticleBean> results = new ArrayList<ArticleBean>();
	/**
	 * 车型资讯的数据
	 */
	ArrayList<ClassNode> carItems;
	/**
	 * 车型专区
	 */
	ArrayList<SubTypeInfo> showroomItems;
	/**
	 * 车型知识适配器
	 */
	private KnowledgeItemAdapter adapter;
	/**
	 * 4s店铺适配器
	 */
	CarSearchAdapter showroomAdapter;

	/**
	 * 车型搜索/4s店信息搜索为一个页面
	 */
	int searchType;

	private final int msgLoaded = 10001, msgFailed = 10002;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_search;
	}

	@Override
	protected void findViews() {
		searchEdit = (EditText) findViewById(R.id.edit_search);
		searchButton = (TextView) findViewById(R.id.txt_search);
		deleteButton = (ImageView) findViewById(R.id.img_search_delete);
		noContentView = findViewById(R.id.search_no_content);
		listView = (ListView) findViewById(R.id.listview_search);
	}

	@Override
	protected void initGetData() {
		// searchType is read from the extras under the intent_car_search key; getInt gives 0 when
		// the key is missing, and init then builds no adapter.
		searchType = getIntent().getExtras().getInt(
				getString(R.string.intent_car_search));
	}

	@Override
	protected void widgetListener() {
		searchButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		// 跳转搜索查询
		searchEdit.setOnKeyListener(new SearchKeyListener(SearchActivity.this));
	}

	final Handler handler = new SearchHandler(this);
	boolean searched = false;

	/**
	 * 按关键字筛选已加载的数据并刷新界面
	 */
	public void filterByKeyword(String keyword) {
		// Only type 1 filters; for other types results is never filled, so the check below shows
		// the no-content view.
		if (searchType == 1) {
			// 循环遍历二维列表 将符合关键字的都加入到results中
			results.clear();
			// Walks groups, then child nodes, then each child's articles, skipping groups with no
			// children and children with no article list. Matching is a case-sensitive substring
			// test: keyword "X" keeps a title "X1" but not "x1".
			for (int j = 0; j < carItems.size(); j++) {
				if (carItems.get(j).getChildNodes() != null) {
					for (int position = 0; position < carItems.get(j).getChildNodes()
							.size(); position++) {
						// The article list is raw, so each element is cast to ArticleBean before
						// its title is read.
						ArrayList aItems = carItems.get(j).getChildNodes()
								.get(position).getArticles();
						for (int i = 0; aItems != null && i < aItems.size(); i++) {
							if (((ArticleBean) aItems.get(i)).getTitle().contains(keyword)) {
								results.add((ArticleBean) aItems.get(i));
							}
						}

					}
				}
			}
			adapter.notifyDataSetChanged();
		}
		// Runs for every search type, so the no-content view always reflects the current size of
		// results.
		if (results.size() == 0) {
			noContentView.setVisibility(View.VISIBLE);
		} else {
			noContentView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void init() {
		// Type 2 creates its list and adapter but starts no load here; any other value leaves
		// adapter, carItems and showroomItems null.
		switch (searchType) {
		case 1:
			// 车型
			carItems = new ArrayList<ClassNode>();
			adapter = new KnowledgeItemAdapter(SearchActivity.this, results);
			listView.setAdapter(adapter);
			// 加载数据
			ThreadPoolHelper.execute(new SearchLoadRunnable(this));
			break;
		case 2:
			// 4S店信息
			showroomItems = new ArrayList<SubTypeInfo>();
			showroomAdapter = new CarSearchAdapter(this, showroomItems);
			listView.setAdapter(showroomAdapter);
			break;
		}
	}
	
	
	public void showLoading() {
		ParallelTaskExecutor.execute(new SearchLoadTask(this, this, getString(R.string.loading_mention), true));
	}

	/**
	 * 按关键字执行搜索
	 * 
	 * @param keyword 关键字
	 */
	final void requestSearch(String keyword) {
		// The keyword is handed to SearchKeywordTask along with the loading text; filterByKeyword
		// handles matching against data already loaded.
		ParallelTaskExecutor.execute(new SearchKeywordTask(this, this, getString(R.string.loading_mention), true, keyword));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_search_delete:
			searchEdit.setText("");
			break;
		case R.id.txt_search:
			// getCurrentFocus is null when no view has focus, so the keyboard is hidden only when
			// a focused view can supply the window token.
			if (getCurrentFocus() != null) {
				InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(getCurrentFocus()
						.getApplicationWindowToken(), 0);
			}
			// The search button closes this screen with the exit animations rather than running a
			// search.
			finish();
			overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
			break;
		}
	}
}
