/*
 * Runs the shake screen, driven by an accelerometer listener that is registered in onResume and
 * removed in onPause and onStop. startRevealAnimation splits the top and bottom halves apart,
 * showRockResults plays a sound and shows the divider lines, and stopRocking restarts the spinner,
 * locks the drawer and starts RockSaveTask on a new thread. handleRockResponse takes a
 * ResponseBean and refills the rockMen list that the NearbyPeopleAdapter reads. It then shows a
 * toast, a single-person card or the opened drawer. isAnimating is set when the reveal starts and
 * cleared at the end of stopRocking, and the MediaPlayer is replaced for every sound and released
 * in onDestroy.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.dixun.adapter.NearbyPeopleAdapter;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.BitmapLoader;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;
import com.quavalia.bydfans.xmpp.bean.MemberInfoBean;

import java.util.ArrayList;

public class RockActivity extends BaseActivity {

	/** 图片请求器 */
	private BitmapLoader requester;
	/** 帮助类 */
	FriendRoomApi helper;
	/** 会话帮助类 */
	ChatDataManager sessionHelper;
	
	/** 提示界面 */
	private RelativeLayout topLayout;
	/**
	 * Divider lines that stopRocking hides and showRockResults shows again.
	 */
	private View topLine;
	/** 抽屉把手 */
	ImageView handleImage;
	private RelativeLayout bottomLayout;
	private View bottomLine;
	
	/** 只搖到一个人 */
	private RelativeLayout rockManLayout;
	private TextView nickText;
	ImageView portraitImage;
	private ImageView sexImage;
	private TextView distanceText;
	private TextView signText;
	/** 进度条 */
	private LinearLayout progressLayout;
	/** 进度条中间的旋转图 */
	ImageView circleRunImage;
	/** 旋转动画 */
	RotateAnimation rotateAnimation;
	/** 声音播放 */
	private MediaPlayer mediaPlayer;
	/** 摇一摇的次数,默认10 */
	int rockTimes;
	/** 是否正在搖动加载 */
	boolean isAnimating;

	/** 获取摇一摇好友请求码 */
	private final int requestCode = 1;
	/** 抽屉SlidingDrawer */
	SlidingDrawer slidingDrawer;
	/** 摇一摇好友列表 */
	private ListView rockManList;
	/** 摇一摇好友列表数据 */
	ArrayList<MemberInfoBean> rockMen;
	/** 列表适配器 */
	private BaseAdapter adapter;
	/** 标题栏 */
	TitleView titleView;
	/** 传感器管理器 */
	private SensorManager sensorManager;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_rock;
	}

	@Override
	protected void findViews() {
		// 设置动画
		rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// One full turn per 1000 ms at linear speed, repeated without end, so the spinner turns
		// steadily until handleRockResponse calls clearAnimation.
		rotateAnimation.setDuration(1000);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		// Initial state: no reveal is running, and rockTimes starts at 10 and grows by one on each
		// startRocking call.
		isAnimating = false;
		rockTimes = 10;
		/** 图片默认请求器 */
		requester = new BitmapLoader();
		/** 帮助类 */
		helper = new FriendRoomApi();
		/** 会话帮助类 */
		sessionHelper = new ChatDataManager();
		/** 摇一摇好友数据源 */
		rockMen = new ArrayList<MemberInfoBean>();
		/** 加速度传感器 */
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		/** 设置顶部和底部的上下分布 */
		RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				getResources().getDisplayMetrics().heightPixels / 2 - ViewUtils.getStatusBarHeight(this));
		// The top half is half the screen height minus the status bar; for example, a 1920 px
		// screen with a 75 px status bar gives 960 - 75 = 885 px. It is pinned to the parent top,
		// and the bottom half fills the rest below relative_top.
		topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		bottomLayoutParams.addRule(RelativeLayout.BELOW, R.id.relative_top);
		/** 顶部布局 */
		topLayout = (RelativeLayout) findViewById(R.id.relative_top);
		topLayout.setLayoutParams(topLayoutParams);
		/** 底部布局 */
		bottomLayout = (RelativeLayout) findViewById(R.id.relative_bottom);
		bottomLayout.setLayoutParams(bottomLayoutParams);
		/** 上下动画隐藏的时候，底色白边的横线也要一起隐藏 */
		topLine=findViewById(R.id.view_top_line);
		bottomLine=findViewById(R.id.view_bottom_line);
		/** 标题栏 */
		titleView = (TitleView) findViewById(R.id.view_title);
		titleView.setTitle(getString(R.string.activity_rock_title));
		/** 进度条 */
		progressLayout = (LinearLayout) findViewById(R.id.linear_progress);
		/** 有人搖到了 */
		rockManLayout = (RelativeLayout) findViewById(R.id.relative_rock_man);
		portraitImage = (ImageView) findViewById(R.id.img_portrait);
		nickText = (TextView) findViewById(R.id.txt_nick);
		sexImage=(ImageView) findViewById(R.id.img_sex);
		distanceText = (TextView) findViewById(R.id.txt_distance);
		signText = (TextView) findViewById(R.id.txt_activity_rock_sign);
		/** 抽屉 */
		slidingDrawer = (SlidingDrawer) findViewById(R.id.sliding_rock_man);
		handleImage = (ImageView) findViewById(R.id.handle);
		/** 抽屉列表 */
		rockManList = (ListView) findViewById(R.id.list_rock_man);
		/** 进度条中间的图片 */
		circleRunImage = (ImageView) findViewById(R.id.img_circle_run);
		/** 列表adapter */
		adapter = new NearbyPeopleAdapter(this,rockMen);
		// The adapter holds this same rockMen instance, so handleRockResponse must clear and
		// refill it in place; assigning a new list would leave the adapter showing stale rows.
		rockManList.setAdapter(adapter);
	}

	@Override
	protected void init() {

	}

	@Override
	protected void initGetData() {

	}

	@Override
	protected void widgetListener() {
		/** 标题栏返回 */
		titleView.setActivityFinish(this);
		/** 设置摇一摇按钮 */
		titleView.getTxt_right_img().setBackgroundResource(R.drawable.image_icon_rocking_setting);
		/** 设置摇一摇按钮点击事件 */
		titleView.setRightViewListener(new RockOpenSettingClickListener(this));
		/** 打开抽屉监听器 */
		slidingDrawer.setOnDrawerOpenListener(new RockDrawerOpenListener(this));
		/** 关闭抽屉监听器 */
		slidingDrawer.setOnDrawerCloseListener(new RockDrawerCloseListener(this));
		/** 有人摇到 */
		rockManLayout.setOnClickListener(clickListener);
		/** 列表的item点击事件 */
		rockManList.setOnItemClickListener(new RockItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The accelerometer listener is active only between onResume and onPause, so shakes are
		// not delivered while the screen is in the background.
		if (sensorManager != null) {// 注册监听器
			sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}
	
		@Override
	protected void onPause() {
		super.onPause();
		// 取消注册监听器
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
		}
	}
	
		@Override
	protected void onStop() {
		super.onStop();
		// 取消注册监听器
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorListener);
		}
	}

	@Override
	protected void onDestroy() {
		// The player is released before super.onDestroy so its native resources are not kept after
		// the screen ends. It is then nulled so that no later call in this class uses a released
		// player.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * 开始上下动画
	 */
	final void startRevealAnimation(){
		// Set before any animation starts; only the end of stopRocking clears it.
		isAnimating=true;
		/** 隐藏进度条 */
		if(progressLayout.getVisibility()==View.VISIBLE){
			progressLayout.setVisibility(View.GONE);
		}
		//上下动画
		Animation bottomAnim=AnimationUtils.loadAnimation(this, R.anim.bottom);
		// Only the bottom animation carries a listener, so RockAnimationListener is the single
		// callback for the paired top and bottom animations.
		bottomAnim.setAnimationListener(new RockAnimationListener(this));
		topLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.top));
		bottomLayout.startAnimation(bottomAnim);
	};
	
	/**
	 * 显示摇到人的结果
	 */
	final void showRockResults(){
		// 初始化音乐播放器,并播放声音
		if (mediaPlayer != null) {
			// The previous player is released before it is replaced; otherwise every shake would
			// leave an unreleased MediaPlayer behind.
			mediaPlayer.release();
		}
		// MediaPlayer.create returns an already prepared player, so togglePlayback can start it
		// right away.
		mediaPlayer = MediaPlayer.create(this, R.raw.rock);
		// 播放声音
		togglePlayback();
		/** 隐藏搖到的人的信息界面 */
		if(rockManLayout.getVisibility()==View.VISIBLE){
			rockManLayout.setVisibility(View.GONE);
		}
		/** 上下隐藏摇中线显示 */
		if(View.GONE==topLine.getVisibility()||View.INVISIBLE==topLine.getVisibility()){
			topLine.setVisibility(View.VISIBLE);
		}
		if(View.GONE==bottomLine.getVisibility()||View.INVISIBLE==bottomLine.getVisibility()){
			bottomLine.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 停止摇一摇
	 */
	final void stopRocking(){
		/** 上下隐藏摇中线显示 */
		if(topLine.getVisibility()==View.VISIBLE){
			topLine.setVisibility(View.GONE);
		}
		if(bottomLine.getVisibility()==View.VISIBLE){
			bottomLine.setVisibility(View.GONE);
		}
		/** 开始搖 */
		startRocking();
		/** 动画已结束 */
		isAnimating = false;
	}
	
	
	/**
	 * 开始摇一摇
	 */
	private void startRocking() {
		/** 动画表演起来 */
		circleRunImage.startAnimation(rotateAnimation);
		/** 显示恢复进度条 */
		if(View.INVISIBLE==progressLayout.getVisibility()||View.GONE==progressLayout.getVisibility()){
			// The progress bar comes back from either hidden state. After this the drawer stays
			// locked until handleRockResponse unlocks it, and RockSaveTask runs on a plain new
			// Thread rather than on the pool.
			progressLayout.setVisibility(View.VISIBLE);
		}
		/** 锁定抽屉 */
		slidingDrawer.lock();
		// 自增搖一搖次数
		rockTimes += 1;
		// 开启线程执行摇一摇任务
		new Thread(new RockSaveTask(this)).start();
	}
	
	
	/**
	 * 摇一摇响应接口
	 * 
	 * @param response
	 */
	@SuppressWarnings("unchecked")
	void handleRockResponse(ResponseBean response) {
		/** 显示隐藏进度条 */
		if(progressLayout.getVisibility()==View.VISIBLE){
			// The progress bar is hidden and the drawer unlocked before the status check, so a
			// failed request also leaves the drawer usable.
			progressLayout.setVisibility(View.GONE);
		}
		/** 抽屉解锁 */
		slidingDrawer.unlock();
		// Only the status string "10000" takes the result path; any other status shows
		// response.getInfo() as a toast. Both paths reach clearAnimation, which stops the spinner
		// started in startRocking.
		if ("10000".equals(response.getStatus())) {
			/** 开始播放声音 */
			playFindSound();
			/** 清空摇到的人 */
			rockMen.clear();
			/** 將摇到的人添加到列表 */
			rockMen.addAll((ArrayList<MemberInfoBean>)response.getObject());
			/** 判断摇到了多少人 */
			switch (rockMen.size()) {
				//显示摇一摇结果
			case 0:
				// With zero members only a toast appears, and the card and drawer stay as they
				// were.
				ToastUtils.showToast(this, getString(R.string.hint_single_rock));
				break;
				/** 只有一人 */
			case 1:
				/** 这个人的信息 */
				MemberInfoBean bean = rockMen.get(0);
				/** 显示头像 */
				requester.loadImageByIndex(this, bean.getPortrait(), 1, 100,
						new RockImageLoadCallback(this));
				/** 显示昵称 */
				nickText.setText(bean.getNick());
				/** 性別 */
				if("0".equals(bean.getSex())){
					// A sex value of "0" picks the women icon; any other value, null included,
					// picks the man icon.
					sexImage.setImageResource(R.drawable.dixun_women);
				}else{
					sexImage.setImageResource(R.drawable.dixun_man);
				}
				/** 显示距离 */
				long distance = bean.getDistance();
				// Distances below 100, below 500 and below 1000 use fixed strings. From 1000 up
				// the value is divided by 1000 in long arithmetic, so 2500 shows as 2, and 999
				// still takes the third string.
				if (distance < 100) {
					distanceText.setText(getString(R.string.activity_rock_distance_hundred_meter));
				} else if (distance < 500) {
					distanceText.setText(getString(R.string.activity_rock_distance_five_hundred_meter));
				} else if (distance < 1000) {
					distanceText.setText(getString(R.string.activity_rock_distance_thousand_meter));
				} else if (distance >= 1000) {
					distanceText.setText(String.format(getString(R.string.activity_rock_distance_kilometer),(distance / 1000)));
				}
				/** 显示搖到的人的信息界面 */
				if(View.INVISIBLE==rockManLayout.getVisibility()||View.GONE==rockManLayout.getVisibility()){
					rockManLayout.setVisibility(View.VISIBLE);
				}
				/** 动画 */
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.rock_man);
				// The card is made visible first so that the rock_man animation can be seen.
				rockManLayout.startAnimation(animation);
				if(View.GONE==slidingDrawer.getVisibility()||View.INVISIBLE==slidingDrawer.getVisibility()){
					slidingDrawer.setVisibility(View.VISIBLE);
				}
				/** 开启线程处理摇到的人 */
				showRockMen(rockMen);
				break;
			default:
				// With two or more members the single-person card is not refreshed; instead the
				// drawer is made visible and animated open to show the whole list.
				if(View.GONE==slidingDrawer.getVisibility()||View.INVISIBLE==slidingDrawer.getVisibility()){
					slidingDrawer.setVisibility(View.VISIBLE);
				}
				/** 直接打开抽屉 */
				slidingDrawer.animateOpen();
				/** 开启线程处理摇到的人 */
				showRockMen(rockMen);
				break;
			}
			// 刷新摇到的人
			adapter.notifyDataSetChanged();
		} else {
			ToastUtils.showToast(this, response.getInfo());
		}
		circleRunImage.clearAnimation();
	}
	
	/**
	 * 显示摇一摇的人
	 */
	private void showRockMen(final ArrayList<MemberInfoBean> bean){
		/** 开启线程处理摇到的人 */
		new Thread(new RockListTask(this,bean)).start();
	}

	/**
	 * 根据动尼号请求用户数据
	 * 
	 * @param dixunNum
	 */
	void requestRockMember(String dixunNum) {
		// Fetches one member's data by dixunNum through RockUserDataTask on the shared
		// ThreadPoolHelper pool.
		ThreadPoolHelper.execute(new RockUserDataTask(this,dixunNum));
	}

	/**
	 * 点击事件监听
	 */
	private final View.OnClickListener clickListener = new RockClickListener(this);

	/**
	 * 重力加速度监听
	 */
	private final SensorEventListener sensorListener = new RockShakeSensorListener(this);

	/**
	 * 摇一摇数据处理器
	 */
	final Handler handler = new RockMessageHandler(this);

	/**
	 * 播放摇到声音
	 */
	private void playFindSound() {
		// 初始化音乐播放器,并播放声音
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		// Uses the same release-then-create pattern as showRockResults, this time with the find
		// sound.
		mediaPlayer = MediaPlayer.create(this, R.raw.find);
		// 播放声音
		togglePlayback();
	}

	/**
	 * 暂时播放暂停，直接从头开始
	 * 
	 */
	private void togglePlayback() {
		// 音乐已经在播放，直接从头开始重新播放
		if (mediaPlayer.isPlaying()) {
			// A sound that is already playing is rewound to the start instead of being started
			// again; otherwise start() begins playback.
			mediaPlayer.seekTo(0);
		} else { // 否则重新播放
			mediaPlayer.start();
		}
	}

	/**
	 * 打开用户信息
	 * 
	 * @param memberPin
	 */
	final void openMemberInfo(String memberPin) {
		Bundle bundle = new Bundle();
		// memberPin goes under the intent_key_dixun_num string key, and the static
		// MemberInfoActivity.sourceType is set to 1 before navigating. Because the field is
		// static, the value stays in place for any later reader until something changes it.
		bundle.putString(getString(R.string.intent_key_dixun_num), memberPin);
		MemberInfoActivity.sourceType = 1;
		ActivityNavigator.startActivity(RockActivity.this, MemberInfoActivity.class, bundle);
	}

}
