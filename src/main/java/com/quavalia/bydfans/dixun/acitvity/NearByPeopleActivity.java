/*
 * Pages through a list of nearby people. findViews builds the list with a hidden footer and an
 * adapter bound to the people list. init queues the first NearByRequest on ParallelTaskExecutor.
 * Responses arrive in handleResult with a type code: type 1 replaces the list, and types 1 and 3
 * move paging and set the footer text. Scroll, item and retry listeners are helper classes that
 * each take this activity.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dixun.adapter.NearbyPeopleAdapter;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.xmpp.bean.MemberInfoBean;

import java.util.ArrayList;

@SuppressLint({"InflateParams", "HandlerLeak" })
public class NearByPeopleActivity extends BaseActivity {
	
	private TitleView titleView;
	private ListView listView;
	private BaseAdapter adapter;
	ArrayList<MemberInfoBean> people;
	com.quavalia.bydfans.api.FriendRoomApi dataManager;
	View footerView;
	int pageIndex;
	private int lastCount;
	//上拉刷新footer
	private TextView footerText;
	private ProgressBar footerProgress;
	TextView emptyText;
	// Set to true at setup and after every response, whether it succeeds or fails.
	boolean loadFinished;
	private final int firstPageNo = 1;
	protected final int pageSize = 2;
	//是否是第一次加载结束,如果第一次加载结束,那么footer提示"上拉加载更多"
	private boolean firstLoad = true;
	
	final Handler handler = new NearByHandler(this);

	@Override
	protected int getContentViewId() {
		return R.layout.activity_dixun_nearby_people;
	}

	@Override
	protected void findViews() {
		dataManager = new com.quavalia.bydfans.api.FriendRoomApi();
        people = new ArrayList<>();
		titleView = (TitleView) findViewById(R.id.view_title);
		titleView.setActivityFinish(this);
		emptyText= (TextView) findViewById(R.id.txt_empty_mention);
		listView = (ListView) findViewById(R.id.list_near_people);
		footerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pull_to_refresh_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.pull_to_refresh_footer_text);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_refresh_footer_progress);
		footerView.setVisibility(View.GONE);//初始化footer隐藏
		adapter = new NearbyPeopleAdapter(this, people);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		loadFinished = true;
	}

	@Override
	protected void initGetData() {
	}

	@Override
	protected void init() {
		loadNearby();
		// Set after the first request is queued, so the next page number starts at 2. handleResult
		// moves it forward.
		pageIndex = firstPageNo + 1;
	}

	@Override
	protected void widgetListener() {
		listView.setOnItemClickListener(new NearByItemClickListener(this));
		listView.setOnScrollListener(new NearByScrollListener(this));
		emptyText.setOnClickListener(new NearByRetryListener(this));
	}

    final void loadNearby() {
		ParallelTaskExecutor.execute(new NearByRequest(this, this, getString(R.string.process_loading_wait), true));
	}

	final void handleResult(ResponseBean response, int type) {
		DialogUtils.dismissLoading();
		// "10000" is the only code treated as success; anything else only shows the server
		// message.
		if ("10000".equals(response.getCode())) {
			//加载成功
			footerView.setVisibility(View.GONE);
			// A first page (type 1), also one asked for again by the retry hint, replaces the list.
			if (1 == type) {
				people.clear();
				firstLoad = true;
			}
			// Only type 1 and 3 results change paging and the footer text.
			if (1 == type || 3 == type) {
				//当已经没有数据时,提示没有更多数据
				if (lastCount == people.size() || ((ArrayList<MemberInfoBean>) response.getData()).size() <= 0) {
					footerView.setVisibility(View.VISIBLE);
					footerProgress.setVisibility(View.GONE);
					if (firstLoad) {
						firstLoad = false;
						footerText.setText("上拉加载更多");
					} else {
						footerText.setText(R.string.activity_findFriend_no_more_search);
					}
				} else {
					pageIndex++;
				}
				// This is recorded before this page's items are added, so the next response can
				// tell whether this one added anything.
				lastCount = people.size();
			}
            people.addAll((ArrayList<MemberInfoBean>) response.getData());
			if (people.size() > 0) {
				emptyText.setVisibility(View.GONE);
			} else {
				emptyText.setVisibility(View.VISIBLE);
				emptyText.setText("未查找到附近的人");
				// An empty result turns off the retry click that widgetListener put on this hint.
				emptyText.setOnClickListener(null);
			}
			adapter.notifyDataSetChanged();
			loadFinished = true;
		} else {
			// A failed response leaves the list unchanged but still sets the flag, so a later
			// scroll can ask again.
			loadFinished = true;
			ToastUtils.showToast(this, response.getMessage());
		}
	}
	
}
