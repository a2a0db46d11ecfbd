/*
 * Loads a list of live entries over HTTP with Volley. initGetData reads the trailer flag from the
 * intent and picks the title. init then shows a progress dialog and queues a GET request whose URL
 * depends on the same flag, handing the response and errors to two listeners. onDestroy stops the
 * queue and releases the LeCloud proxy.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.widget.ListView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.letv.proxy.LeCloudProxy;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.LiveApiClient;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.home.functions.onlive.adapter.LiveGridAdapter;
import com.quavalia.bydfans.home.functions.onlive.bean.LiveBean;
import com.quavalia.bydfans.task.ProgressDialogUtil;
import com.quavalia.bydfans.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class LiveListActivity extends BaseActivity {

	private TitleView titleView;
	ListView listView;
	LiveGridAdapter adapter;
	private boolean isTrailer;
	private List<LiveBean> liveList = new ArrayList<LiveBean>();
	private RequestQueue queue;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_function_onlive_vod_list;
	}

	@Override
	protected void findViews() {
		titleView = (TitleView) findViewById(R.id.view_title);
		titleView.setActivityFinish(this);
		
		listView=(ListView) findViewById(R.id.lv_onlive_vod_list);
		adapter = new LiveGridAdapter(this, liveList);
	}

	@Override
	protected void initGetData() {
		// If the extra is absent, the flag defaults to false, which gives the list title and the
		// non-trailer URL.
		isTrailer=getIntent().getBooleanExtra(getString(R.string.intent_key_live_trailer), false);
		if(isTrailer){
			titleView.setTitle(getString(R.string.onlive_trailer_title));
		}else{
			titleView.setTitle(getString(R.string.onlive_list_title));
		}
	}

	@Override
	protected void widgetListener() {
	}

	@Override
	protected void init() {
		ProgressDialogUtil.show(this, "", true);
		queue = Volley.newRequestQueue(this); 
		// Reads isTrailer, so this relies on initGetData having run first.
		String url = new LiveApiClient().getLiveUrl(isTrailer);
		StringRequest request = new StringRequest(Method.GET, url, new LiveListActivityResponseListener(this), new LiveListErrorListener(this));
		queue.add(request);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the queue halts its dispatchers, so requests still pending are not processed
		// after the screen is gone.
		queue.stop();
		LeCloudProxy.destory();
	}
}
