/*
 * Builds the live-streaming home screen: a banner player area with a play button, a grid of
 * recorded videos and a grid of live entries. init binds the recorded-video grid to up to four
 * items from the shared TApplication.vodLiveList cache. It then starts LiveListTask on the
 * parallel executor and sends a Volley GET for the live URL. MainLiveListCallback or
 * LiveErrorListener handles the response, and the queue is stopped in onDestroy. Clicks on the
 * title's right text, the grid items, the play button, see-all and the trailer text each open
 * another screen.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.LiveApiClient;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.onlive.adapter.LiveGridAdapter;
import com.quavalia.bydfans.home.functions.onlive.adapter.VodLiveAdapter;
import com.quavalia.bydfans.home.functions.onlive.bean.LiveBean;
import com.quavalia.bydfans.home.functions.onlive.bean.VODLiveBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.widget.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

public class MainLiveActivity extends BaseActivity implements View.OnClickListener{
	
	private RelativeLayout playerLayout;
	private ImageView playButton;
	MarqueeTextView mentionText;
	private TextView seeAllText;
	private TitleView titleView;
	private TextView trailerText;
	private boolean isLoading = false;
	/**
	 * The play button branches on this value: 1 opens LiveListActivity and any other value opens
	 * VODLiveActivity. Nothing in this class changes it from 1.
	 */
	private int playMode = 1;
	
	private GridView liveGrid;
	private GridView trailerGrid;
	private VodLiveAdapter vodAdapter;
	LiveGridAdapter liveAdapter;	
	List<VODLiveBean> vodList = new ArrayList<VODLiveBean>();
	ArrayList<LiveBean> liveList = new ArrayList<LiveBean>();
	LiveBean featuredLive;
	LiveBean upcomingLive;
	LiveBean trailerLive;
	
	private ScrollView scrollContainer;
	private RequestQueue requestQueue;
	boolean showLiveSection = true;
	boolean showTrailerSection = true;
	boolean showVodSection = true;
	@Override
	protected int getContentViewId() {
		return R.layout.activity_home_function_main_onlive;
	}

	@Override
	protected void findViews() {
		playerLayout = (RelativeLayout) findViewById(R.id.layout_player);
		// Sizes the player area from its width through ViewUtils before the onlive_1 background is
		// set.
		ViewUtils.setLinearViewSizeRatio(this, playerLayout, 1.6818181f);
		playerLayout.setBackgroundResource(R.drawable.onlive_1);
		titleView = (TitleView) findViewById(R.id.view_title);
		titleView.setActivityFinish(this);
		titleView.setTitle("直播间");
		playButton = (ImageView) findViewById(R.id.img_onlive_play);
		
		mentionText = (MarqueeTextView) findViewById(R.id.txt_next_onlive_mention);
		seeAllText = (TextView) findViewById(R.id.txt_onlive_to_see_all);
		trailerText = (TextView) findViewById(R.id.txt_trailer);
		// The trailer text gets its listener here in findViews, apart from the other listeners set
		// in widgetListener.
		trailerText.setOnClickListener(this);
		scrollContainer = (ScrollView) findViewById(R.id.sv_container);
		liveGrid = (GridView) findViewById(R.id.gridview_vedio_onlive);
		trailerGrid = (GridView) findViewById(R.id.gridview_vedio_trailer);
	}

	@Override
	protected void initGetData() {
	}

	@Override
	protected void widgetListener() {
		playButton.setOnClickListener(this);
		seeAllText.setOnClickListener(this);
		// liveGrid holds the recorded-video adapter, so its clicks go to MainVodClickListener;
		// trailerGrid holds the live list and uses LiveItemClickListener.
		liveGrid.setOnItemClickListener(new MainVodClickListener(this));
		trailerGrid.setOnItemClickListener(new LiveItemClickListener(this));
		titleView.getTxt_right().setText("对话");
		titleView.getTxt_right().setOnClickListener(new LiveEntryClickListener(this));
	}

	@Override
	protected void init() {
		vodAdapter = new VodLiveAdapter(this,vodList,R.layout.item_function_onlive_vod_home);
		liveGrid.setAdapter(vodAdapter);
		liveAdapter = new LiveGridAdapter(this, liveList);
		trailerGrid.setAdapter(liveAdapter);
		// Cached videos go on screen first. The background task and the network request then run,
		// and their callbacks hold this activity.
		fillVodList();
		showLoadingData();
		requestOnliveData();
		
	}

	private void requestOnliveData() {
		// A new request queue is created on each call, and onDestroy stops the last one stored.
		requestQueue = Volley.newRequestQueue(this);
		String url = new LiveApiClient().getLiveUrl(false);
		StringRequest request = new StringRequest(
				Request.Method.GET, url, new MainLiveListCallback(this), new LiveErrorListener(this));
		requestQueue.add(request);
	}

	@Override
	protected void onDestroy() {
		// stop halts the queue's dispatchers so no further requests are processed after the
		// activity ends. Clearing the field keeps a second destroy pass from stopping it again.
		if (requestQueue != null) {
			requestQueue.stop();
			requestQueue = null;
		}
		super.onDestroy();
	}

	private void showLoadingData(){
		ParallelTaskExecutor.execute(new LiveListTask(this,this,
				"加载中...", true));
	}

	/**
	 * Appends min(4, cache size) items to the existing vodList without clearing it. With 7 cached
	 * items the first call adds 4; with an empty cache it adds nothing and the grid stays empty.
	 */
	final void fillVodList() {
		int n = 4;
		if (TApplication.vodLiveList.size() < 4) {
			n = TApplication.vodLiveList.size();
		}
		for (int i = 0; i < n; i++) {
			vodList.add(TApplication.vodLiveList.get(i));
		}
		vodAdapter.setItems(vodList);
		// Resets the scroll position to the top after the grid content changes.
		scrollContainer.scrollTo(0, 0);
	}
	
	@Override
	public void onClick(View paramView) {
		switch(paramView.getId()){
		case R.id.txt_onlive_to_see_all:
			ActivityNavigator.startActivity(this, VodListActivity.class);
			break;
		case R.id.img_onlive_play:
			if (playMode == 1) {//直播
				ActivityNavigator.startActivity(this, LiveListActivity.class);
			} else {//点播
				ActivityNavigator.startActivity(this, VODLiveActivity.class);
			}
			break;
		case R.id.txt_trailer:
			// Opens the same LiveListActivity as the play button, with the intent_key_live_trailer
			// extra set to true.
			ActivityNavigator.startActivityWithIntent(this, LiveListActivity.class,
					new Intent().putExtra(getString(R.string.intent_key_live_trailer), true));
			break;
		default:
			break;
		}
	}
}
