/*
 * Shows a paged, pull-to-refresh list of the user's Q&A items, with the static mode choosing the
 * texts: 1 for answers, 2 for questions, 3 for questions waiting for the user's answer. A
 * pull-down calls loadPage, which hands QuestionListTask to ParallelTaskExecutor with the current
 * page and filter strings. showList replaces items with a response's list and appendList adds to
 * it. The two radio tabs, and needRefresh on resume, set the filters before a refresh. Broadcasts
 * either load the next page or patch items in memory. pageIndex, totalPages, items, checkedId and
 * the filters are shared with the listener classes in this package.
 */
package com.quavalia.bydfans.mine.activity.my;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.ListBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.adapter.QuestionListAdapter;
import com.quavalia.bydfans.dicar.model.DiCarQABean;
import com.quavalia.bydfans.mine.view.WheelPopupWindow;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.ArrayList;

public class MineQandAListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener {
	private final String defaultStatus = "1";
	/**
	 * Static, so it is read across instances and by QandACheckListener; 1, 2 and 3 select the
	 * texts, the filters and the per-item fixes in showList and appendList, and 3 also hides the
	 * tab menu.
	 */
	public static int mode = 0;
	/**
	 * True only when the user's praise mode is exactly "1"; in mode 1 it decides whether the tabs
	 * set praiseFilter or notPraiseFilter.
	 */
	boolean praiseMode;
	/**
	 * Filter strings sent with every load: the first tab sets "1" everywhere, and the second tab
	 * sets "0" for the praise filters and "2" for answerFilter.
	 */
	protected String praiseFilter = "1";
	protected String notPraiseFilter = "1";
	protected String answerFilter = "1";

	/**
	 * True while a load is in flight; the load-more broadcast is ignored while it is set.
	 */
	private boolean loading;
	private boolean pendingLoad = false;
	private final boolean loadMoreEnabled = false;
	private final int startPage = 1;
	/**
	 * The 1-based current page; the wheel popup reports 0-based pages and QandAPageSelectListener
	 * adds one.
	 */
	int pageIndex;
	/**
	 * Compared with pageIndex to choose the footer text and to stop load-more once the last page
	 * is reached.
	 */
	int totalPages = 1;

	private RadioGroup qaGroup;
	private RadioButton rbMineFirst;
	private RadioButton rbMineSecond;
	PullToRefreshListView listView;// 内容列表控件
	QuestionListAdapter adapter;// 列表适配器

	TextView qaCountText;
	TextView replyCountText;
	TextView retryText;
	private TextView emptyMentionText;
	private TitleView titleView;

	private ImageView goAskImage;
	ArrayList<DiCarQABean> items = new ArrayList<DiCarQABean>();

	WheelPopupWindow pageIndicator;
	private View noQaGroup;
	private View bottomBar;
	private ProgressBar footerProgress;
	private View footerView;
	TextView footerText;
	/**
	 * Static flag checked in onResume to restart at page 1 with the checked tab's filters; while
	 * it is set, the load-more broadcast does nothing.
	 */
	public static boolean needRefresh;
	/**
	 * 当前选中的时哪个
	 */
	int checkedId;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_mine_qa_list;
	}

	@Override
	protected void findViews() {
		retryText = (TextView) findViewById(R.id.txt_retry);
		emptyMentionText = (TextView) findViewById(R.id.txt_empty_mention);
		qaGroup = (RadioGroup) findViewById(R.id.group_dicar_qa);
		rbMineFirst = (RadioButton) findViewById(R.id.rb_qa_mine_1);
		rbMineSecond = (RadioButton) findViewById(R.id.rb_qa_mine_2);
		replyCountText = (TextView) findViewById(R.id.txt_reply_count);
		qaCountText = (TextView) findViewById(R.id.txt_qa_counts);
		noQaGroup = findViewById(R.id.act_no_qa_group);
		listView = (PullToRefreshListView) findViewById(R.id.listview_qa_mine_content);
		titleView = (TitleView) findViewById(R.id.view_title_mine_qa);
		bottomBar = findViewById(R.id.ll_qa_bottom);
		goAskImage = (ImageView) findViewById(R.id.img_go_ask);

		pageIndicator = new WheelPopupWindow(this);
		needRefresh = false;
		/**
		 * 定制页脚
		 */
		footerView = LayoutInflater.from(this).inflate(R.layout.pull_to_refresh_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.pull_to_refresh_footer_text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_footer_progress);

		// The footer starts hidden and disabled with its spinner off; loadPage and finishLoading
		// make it visible later.
		footerProgress.setVisibility(View.GONE);
		footerView.setEnabled(false);
		footerView.setOnClickListener(new QandAFooterClickListener(this));
		footerView.setVisibility(View.GONE);// 下拉刷新的节点

		listView.getRefreshableView().setFooterDividersEnabled(false);
		listView.getRefreshableView().addFooterView(footerView);
		// Mode 3 has no tabs, so the tab menu is hidden.
		if (mode == 3) {
			findViewById(R.id.ll_menu_qa).setVisibility(View.GONE);
		} else {
			findViewById(R.id.ll_menu_qa).setVisibility(View.VISIBLE);
		}
		// praiseMode is true only for exactly "1"; a null or empty value maps to false through
		// TextUtils.isEmpty.
		if (TextUtils.isEmpty(TApplication.userInfo.getPraiseMode()) || !TApplication.userInfo.getPraiseMode().equals("1")) {
			praiseMode = false;
		} else {
			praiseMode = true;
		}
	}

	/**
	 * 全局变量初始化
	 */
	@Override
	protected void init() {
		// Resets paging to page 1, sets the title, empty-state texts and tab labels for the mode,
		// builds the adapter and starts the first load.
		loading = false;
		pageIndex = startPage;

		if (mode == 1) {
			findViewById(R.id.img_blank_icon).setBackgroundResource(R.drawable.mine_blank_answer);
			emptyMentionText.setText("暂无任何回答");
			titleView.setTitle(getString(R.string.mine_qa_my_answer));
			if (praiseMode) {
				rbMineFirst.setText(getString(R.string.mine_qa_had_praised));
				rbMineSecond.setText(getString(R.string.mine_qa_not_praise));
			} else {
				rbMineFirst.setText(getString(R.string.mine_qa_had_get_answer));
				rbMineSecond.setText(getString(R.string.mine_qa_not_get_answer));
			}
		} else if (mode == 2) {
			findViewById(R.id.img_blank_icon).setBackgroundResource(R.drawable.mine_blank_ask);
			emptyMentionText.setText("暂无任何提问");
			titleView.setTitle(getString(R.string.mine_qa_my_question));
			rbMineFirst.setText(getString(R.string.mine_qa_wait_answer));
			rbMineSecond.setText(getString(R.string.mine_qa_had_answered));
		} else if (mode == 3) {
			findViewById(R.id.img_blank_icon).setBackgroundResource(R.drawable.mine_blank_question);
			emptyMentionText.setText("暂无任何问题");
			titleView.setTitle(getString(R.string.mine_qa_wait_my_answer));
		}
		titleView.setActivityFinish(this);

		// items is replaced here, so the adapter built next wraps the same list that showList,
		// appendList and the listeners later change.
		items = new ArrayList<DiCarQABean>();

		adapter = new QuestionListAdapter(this, items, R.layout.item_dicar_qa_listview, listView, 3, null, "my_answers");
		listView.getRefreshableView().setAdapter(adapter);
		/**
		 * 默认选中第一项
		 */
		checkedId = R.id.rb_qa_mine_1;
		// Starts the first load for the default tab.
		listView.refresh();
		goAskImage.setVisibility(View.GONE);// 这个按钮不需要
	}

	@Override
	protected void initGetData() {
	}

	@Override
	protected void widgetListener() {
		bindListeners();
		pageIndicator.setOnPageSelectedListener(new QandAPageSelectListener(this));
		replyCountText.setOnClickListener(new QandAPageClickListener(this));
		listView.getRefreshableView().setOnItemClickListener(new QandAItemClickListener(this));
		retryText.setOnClickListener(new QandARetryClickListener(this));
		listView.setOnRefreshListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 自定义广播的监听回调函数
	 */
	@Override
	protected void onReceive(Context context, Intent intent) {
		String key;
		// Load-more broadcast: it is ignored while a refresh is pending, a load is running, or
		// pageIndex has reached totalPages. Otherwise it shows the footer spinner and loads the
		// next page; for example, pageIndex 1 with totalPages 3 loads page 2.
		if (intent.getAction().equals("com.quavalia.bydfans.mine.activity.my.MineQandAListActivity.reflush.list.more.mine")) {
			if (needRefresh || loading || pageIndex >= totalPages) {
				// 如果需要重新刷新就什么都不用做了
			} else {
				needRefresh = false;
				footerView.setVisibility(View.VISIBLE);
				footerText.setText(R.string.pull_to_refresh_refreshing_label);
				footerProgress.setVisibility(View.VISIBLE);
				noQaGroup.setVisibility(View.INVISIBLE);
				listView.setVisibility(View.VISIBLE);
				pageIndex++;
				loadPage(1);
			}
		} else if (intent.getAction().equals("com.quavalia.bydfans.dicar.activity.DiCarDetailChatActivity.add.answer")) {// 添加回答了
			key = intent.getStringExtra(getString(R.string.intent_key_id));
			if (!TextUtils.isEmpty(key)) {
				// With 20 or more items, or when not on page 1, the whole page is reloaded from
				// the server. Otherwise the matching item is patched in place: mode 3 removes it
				// and lowers questionCount, and other modes raise its answerCount string by one,
				// so "4" becomes "5".
				if (items.size() >= 20 || pageIndex != 1) {
					loadPage(0);
				} else {
					for (int i = 0; i < items.size(); i++) {
						if (items.get(i).getId().equals(key)) {
							if (MineQandAListActivity.mode == 3) {
								items.remove(i);
							} else {
								items.get(i).setAnswerCount(
										(Integer.valueOf(items.get(i).getAnswerCount()) + 1) + "");
							}
							adapter.notifyDataSetChanged();
							// questionCount drops by one only when the question was removed.
							if (MineQandAListActivity.mode == 3) {
								questionCount--;
								qaCountText.setText("共" + questionCount + "个问题");
								// Once the count reaches zero there is nothing to page, so the
								// footer is hidden.
								if (questionCount == 0) {
									footerView.setVisibility(View.GONE);
								}
							}
							break;
						}
					}
				}
			}
		} else if (intent.getAction().equals("com.quavalia.bydfans.dicar.activity.DiCarDetailChatActivity.get.answers")) {
			key = intent.getStringExtra(getString(R.string.intent_key_id));
			if (!TextUtils.isEmpty(key)) {
				// The same reload rule as above applies. In place, only mode 2 on the first tab
				// (answerFilter "1") removes the question with this id, lowers the count, and
				// shows the empty view when no items remain.
				if (items.size() >= 20 || pageIndex != 1) {
					loadPage(0);
				} else {
					for (int i = 0; i < items.size(); i++) {
						if (items.get(i).getId().equals(key) && mode == 2 && answerFilter.equals("1")) {
							items.remove(i);
							adapter.notifyDataSetChanged();
							questionCount--;
							qaCountText.setText("共" + questionCount + "个问题");
							if (items.size() == 0) {
								noQaGroup.setVisibility(View.VISIBLE);
							}
							break;
						}
					}

				}
			}
		}
		// Every action is passed on to BaseActivity after the local handling.
		super.onReceive(context, intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts at page 1 with an empty list and lastCount -1, reapplies the filters for the
		// checked tab in the same way as QandACheckListener, then refreshes and clears the flag.
		if (needRefresh) {
			pageIndex = 1;
			items.clear();
			adapter.notifyDataSetChanged();
			lastCount = -1;
			if (checkedId == R.id.rb_qa_mine_1) {
				if (mode == 1) {
					if (praiseMode) {
						praiseFilter = "1";
					} else {
						notPraiseFilter = "1";
					}
				} else if (mode == 2) {
					answerFilter = "1";
				}
			} else if (checkedId == R.id.rb_qa_mine_2) {
				if (mode == 1) {
					if (praiseMode) {
						praiseFilter = "0";
					} else {
						notPraiseFilter = "0";
					}
				} else if (mode == 2) {
					answerFilter = "2";
				}
			}
			listView.refresh();
			needRefresh = false;
		}
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		replyCountText.setOnClickListener(new QandAIndicatorClickListener(this));
		qaGroup.setOnCheckedChangeListener(new QandACheckListener(this));
	}

	/**
	 * 加载当前页码的数据
	 * 
	 * @param isAsk 0 重新加载, 1 加载下一页
	 */
	public void loadPage(int isAsk) {
		// isAsk 0 reloads and 1 loads the next page; the value is passed to QuestionListTask
		// together with the current pageIndex and the three filter strings.
		loading = true;
		int page = pageIndex;
		// 刷新数据
		String praiseMode = praiseFilter;
		String notPraise = notPraiseFilter;
		String answerModel = answerFilter;

		// The count and footer texts are blanked while the request runs, and the footer is shown
		// so its area stays in the list.
		qaCountText.setText("");
		footerText.setText("");
		footerView.setVisibility(View.VISIBLE);
		ParallelTaskExecutor.execute(new QuestionListTask(this, page, praiseMode, notPraise, answerModel, isAsk));
	}

	/**
	 * 显示当前页的列表
	 * 
	 * @param result
	 */
	public void showList(ResponseBean result) {
		// Only status "10000" replaces items. Any other status keeps the old list but still
		// updates the empty view and ends the loading state.
		if (result.getStatus().equals("10000")) {
			if (pageIndex == totalPages) {
				footerText.setText(getString(R.string.no_more_answers));
			} else {
				footerText.setText(getString(R.string.pull_to_refresh_refreshing_label));
			}
			items.clear();
			pendingLoad = false;
			items.addAll(((ListBean<DiCarQABean>) result.getObject()).getModelList());
			// Mode 3 copies each item's answers into answerCount, and mode 1 marks every item as
			// answered, so the shared adapter shows them correctly.
			if (MineQandAListActivity.mode == 3) {
				for (int i = 0; i < items.size(); i++) {
					items.get(i).setAnswerCount(items.get(i).getAnswers());
				}
			} else if (MineQandAListActivity.mode == 1) {
				for (int i = 0; i < items.size(); i++) {
					items.get(i).setHasAnswer("1");
				}
			}
			adapter.notifyDataSetChanged();
			lastCount = items.size();
		}
		// An empty list hides the footer and bottom bar and shows the no-data view; otherwise the
		// reverse.
		if (items.size() == 0) {
			footerText.setVisibility(View.GONE);
			footerView.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
			noQaGroup.setVisibility(View.VISIBLE);
		} else {
			footerText.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
			footerView.setVisibility(View.VISIBLE);
			noQaGroup.setVisibility(View.GONE);
		}
		loading = false;
		finishLoading();
		// Jumps back to the top row after each full replace.
		listView.getRefreshableView().setSelection(0);
	}

	/**
	 * Shown as the total in qaCountText; the broadcast handlers decrement it when they remove a
	 * question.
	 */
	int questionCount;
	/**
	 * -1 means nothing has loaded since the last reset; otherwise it holds the item count after
	 * the last load.
	 */
	int lastCount = -1;

	/**
	 * 在本页追加数据
	 * 
	 * @param result
	 */
	public void appendList(ResponseBean result) {
		// Adds the next page without a status check and reapplies the mode fixes to every item,
		// earlier ones included. The footer shows the no-more text on the last page and the pull
		// label otherwise.
		ArrayList<DiCarQABean> list = ((ListBean<DiCarQABean>) result.getObject()).getModelList();
		finishLoading();
		if (pageIndex == totalPages) {
			footerText.setText(R.string.no_more_answers);
		} else {
			footerText.setText(R.string.pull_to_refresh_down_label);
		}
		pendingLoad = false;

		items.addAll(list);
		if (MineQandAListActivity.mode == 3) {
			for (int i = 0; i < items.size(); i++) {
				items.get(i).setAnswerCount(items.get(i).getAnswers());
			}
		} else if (MineQandAListActivity.mode == 1) {
			for (int i = 0; i < items.size(); i++) {
				items.get(i).setHasAnswer("1");
			}
		}

		lastCount = items.size();
		adapter.notifyDataSetChanged();
		loading = false;
	}

	public void finishLoading() {
		// Ends the pull indicator, shows the footer with its divider and hides the spinner;
		// showList and appendList call it when results arrive.
		listView.onRefreshComplete();
		listView.getRefreshableView().setFooterDividersEnabled(true);// 显示页脚分隔线
		loading = false;
		footerView.setVisibility(View.VISIBLE);
		footerProgress.setVisibility(View.GONE);
	}

	@Override
	public void onPullToDownRefresh() {
		// Hides the empty view and reloads the current pageIndex from scratch.
		noQaGroup.setVisibility(View.INVISIBLE);
		listView.setVisibility(View.VISIBLE);
		loadPage(0);
	}

	@Override
	public void onPullToUpRefresh() {

	}

	@Override
	public void finish() {
		super.finish();
	}

}
