/*
 * Shows a searchable list of live entries. init puts up a progress dialog, fetches the list over
 * HTTP with Volley and attaches a text watcher to the search box. The response listener, the error
 * listener and the watcher each receive the activity itself, so they can act on its fields. When
 * the activity is destroyed, its request queue is stopped and the LeCloud proxy is torn down.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.letv.proxy.LeCloudProxy;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.LiveApiClient;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.home.functions.onlive.adapter.LiveListAdapter;
import com.quavalia.bydfans.home.functions.onlive.bean.LiveBean;
import com.quavalia.bydfans.task.ProgressDialogUtil;
import com.quavalia.bydfans.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class ChoiceLiveListActivity extends BaseActivity {

    private TitleView titleView;

	ListView listView;
	EditText searchEdit;

	/**
	 * This list is passed to the adapter built in findViews, and it is package-visible, so the
	 * listeners that receive the activity can reach it.
	 */
	List<LiveBean> liveList = new ArrayList<LiveBean>();
	LiveListAdapter adapter;

	private LinearLayout searchLayout;
	private RequestQueue queue;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_function_onlive_vod_list;
	}

	@Override
	protected void findViews() {
        titleView = (TitleView) findViewById(R.id.view_title);

        titleView.setActivityFinish(this);
        titleView.setTitle(getString(R.string.onlive_choice_title));

		listView = (ListView) findViewById(R.id.lv_onlive_vod_list);
		searchLayout = (LinearLayout) findViewById(R.id.view_search);
		searchEdit = (EditText) findViewById(R.id.edit_search);

		adapter = new LiveListAdapter(this, liveList);
		searchLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initGetData() {
	}

	@Override
	protected void widgetListener() {
	}

	@Override
	protected void init() {

		// The dialog is shown before the request is queued, so it covers the whole network wait.
		ProgressDialogUtil.show(this, "", true);

		queue = Volley.newRequestQueue(this);
		LiveApiClient client = new LiveApiClient();
		String url = client.getLiveUrl(false);

		LiveListResponseListener liveListResponseListener = new LiveListResponseListener(this);
		ChoiceLoadErrorListener errorListener = new ChoiceLoadErrorListener(this);
		StringRequest request = new StringRequest(Request.Method.GET, url, liveListResponseListener, errorListener);
		queue.add(request);

		searchEdit.addTextChangedListener(new ChoiceLiveSearchWatcher(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// queue is created in init, so this line assumes init has run; stopping the queue keeps
		// pending requests from being dispatched after the screen is gone.
		queue.stop();
		LeCloudProxy.destory();
	}
}
