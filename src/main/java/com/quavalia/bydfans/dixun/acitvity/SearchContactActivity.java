/*
 * Contact search screen with a pull-to-refresh list. Pulling down hides the footer and runs
 * ContactSearchRequest on ParallelTaskExecutor with the trimmed search text, page 1 and the first
 * flag set. The footer views, isLoading, pageIndex, hasMoreResults and contacts are
 * package-visible state that the separate listener and request classes can read. Cancel finishes
 * the screen with an exit transition, and the clear icon empties the box. The editor-action,
 * scroll and footer listeners are separate classes, each created with this activity.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.dixun.adapter.PeopleSearchAdapter;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;
import com.quavalia.bydfans.xmpp.bean.SecureProfileBean;

import java.util.ArrayList;

/**
 * 搜索联系人页面
 */
public class SearchContactActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener {
	/** 搜索列表 */
	PullToRefreshListView contactList;
	/** 搜索栏编辑框 */
	EditText searchEdit;
	/** 取消按钮 */
	private TextView cancelButton;
	/** 清除按钮 */
	ImageView clearImage;
	/** 列表脚部 */
	View footerView;
	/** 脚部文字 */
	TextView footerText;
	/** 脚部进度条 */
	ProgressBar footerProgress;
	/** 是否正在加载 */
	boolean isLoading;
	/** 联系人数据的页码 */
	int pageIndex = 1;
	/** 是否有更多的搜索结果 */
	boolean hasMoreResults = false;
	/** 好友列表 */
	ArrayList<SecureProfileBean> contacts = new ArrayList<SecureProfileBean>();
	/** 列表适配器 */
	PeopleSearchAdapter contactAdapter;

	@Override
	protected int getContentViewId() {
		// 始终显示软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		// The soft-input mode is set before the layout id is returned, so the keyboard is shown
		// whenever this window takes focus.
		return R.layout.activity_dicar_search_posts_all;
	}

	@Override
	protected void findViews() {
		/** 列表 */
		contactList = (PullToRefreshListView) findViewById(R.id.list_search_content);
		/** 搜索栏 */
		searchEdit = (EditText) findViewById(R.id.edit_search);
		/** 取消按钮 */
		cancelButton = (TextView) findViewById(R.id.txt_dicar_search_posts);
		/** 清除按钮 */
		clearImage = (ImageView) findViewById(R.id.img_dicar_search_delete);
		// The back icon of the shared layout is hidden, leaving the cancel text as the way out of
		// this screen.
		findViewById(R.id.img_back).setVisibility(View.GONE);
	}

	@Override
	protected void init() {

	}

	@Override
	protected void initGetData() {
		/** 列表尾部布局 */
		footerView = LayoutInflater.from(this).inflate(R.layout.pull_to_refresh_footer, null);
		/** 尾部文字 */
		footerText = (TextView) footerView.findViewById(R.id.pull_to_refresh_footer_text);
		/** 尾部进度条 */
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_footer_progress);
		// The footer is inflated with a null parent and starts disabled and gone. It is added
		// before setAdapter, the order that older ListView versions require for footer views.
		footerView.setEnabled(false);
		// 设置加载不提示
		footerView.setVisibility(View.GONE);
		// 禁用尾部分割线
		contactList.getRefreshableView().setFooterDividersEnabled(false);
		// 监听点击事件
		footerView.setOnClickListener(new SearchContactClickListener(this));
		// 为listView添加尾部
		contactList.getRefreshableView().addFooterView(footerView);
		// 添加尾部初始化的文字
		footerText.setText(R.string.pull_to_refresh_pull_label);
		/** 列表适配器 */
		contactAdapter = new PeopleSearchAdapter(this);
		// The adapter is set only after addFooterView, which keeps that required order.
		contactList.getRefreshableView().setAdapter(contactAdapter);
	}

	@Override
	protected void widgetListener() {
		/** 取消监听取消搜索页面 */
		cancelButton.setOnClickListener(this);
		/** 清除文字， */
		clearImage.setOnClickListener(this);
		/** 搜索框监听 */
		searchEdit.setOnEditorActionListener(new SearchContactEditorActionListener(this));
		/** 上拉下拉监听 */
		contactList.setOnRefreshListener(this);
		/** 滚动监听 */
		contactList.setOnScrollListener(new ContactScrollListener(this));
	}

	/**
	 * 搜索联系人
	 * 
	 * @param keyword
	 *            关键字
	 * @param pageIndex
	 *            页码
	 * @param first
	 *            是否是第一次请求
	 */
	protected void searchContacts(String keyword, int pageIndex, boolean first) {
		// keyword, pageIndex and first are passed to ContactSearchRequest unchanged, and the
		// request runs on ParallelTaskExecutor.
		ParallelTaskExecutor.execute(new ContactSearchRequest(this, keyword, pageIndex, first));
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 退出 */
		case R.id.txt_dicar_search_posts:
			finish();
			// The transition is applied right after finish so the exit animation replaces the
			// default one.
			overridePendingTransition(R.anim.exit_enter,R.anim.exit_exit);
			break;
		/** 清除 */
		case R.id.img_dicar_search_delete:
			searchEdit.setText("");
			break;
		}
	}

	/** 下拉监听搜索 */
	@Override
	public void onPullToDownRefresh() {
		// A pull-down resets to page 1 with first set to true, hides the footer and shows the list
		// again. The text is trimmed, so surrounding spaces do not change the query.
		footerView.setVisibility(View.GONE);
		contactList.setVisibility(View.VISIBLE);
		contactList.getRefreshableView().setFooterDividersEnabled(false);
		searchContacts(searchEdit.getText().toString().trim(), 1, true);
	}

	/** 上拉请求更多 */
	@Override
	public void onPullToUpRefresh() {
	}
}
