package com.quavalia.bydfans.dixun.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseFragment;
import com.quavalia.bydfans.dicar.adapter.MyPagerAdapter;
import com.quavalia.bydfans.dixun.view.DiXunFriendContentView;
import com.quavalia.bydfans.dixun.view.DiXunMessageContentView;
import com.quavalia.bydfans.util.AnimationHelper;
import com.quavalia.bydfans.util.KeyboardUtil;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 迪讯界面
 */
@SuppressLint("ClickableViewAccessibility")
public class DiXunFragment extends BaseFragment {
	private View rootView;
	NoScrollViewPager viewPager;
	private List<View> pageViews;
	/** 弹出窗口 **/
	PopupWindow popupWindow;
	/** Viewpager每一页的View **/
	DiXunMessageContentView messageView;
	DiXunFriendContentView friendView;
	/** tab宽度 **/
	int tabWidth;
	/** 当前viewpager的页数 **/
	protected int pageIndex;
	protected int currentTab;
	/** tab组 **/
	private RadioGroup tabGroup;
	private ImageView addButton;
	/** tab选中标识 **/
	private int checkedId;
	private ImageView lineIndicator;
	// tab的消息提示
	private ImageView messageRedDot;
	private ImageView friendRedDot;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(localDisplayMetrics);
		// Each tab is a quarter of the screen width minus 20dp. For example, 1080 px at density 3
		// gives (1080 - 60) / 4 = 255 px. TabCheckListener uses this as the friend tab's indicator
		// offset.
		this.tabWidth = (localDisplayMetrics.widthPixels - ViewUtils.dp2px(
				getActivity(), 20.0F)) / 4;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so lineIndicator has already been found by initViews. It is
		// sized to one tab wide and 2dp high.
		this.lineIndicator
				.setLayoutParams(new LinearLayout.LayoutParams(this.tabWidth,
						ViewUtils.dp2px(getActivity(), 2.0F)));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.view_dixun_content, container);
		initViews();
		return rootView;
	}

	private void initViews() {
		this.lineIndicator = ((ImageView) this.rootView
				.findViewById(R.id.img_line1));
		this.addButton = ((ImageView) this.rootView.findViewById(R.id.img_add));
		messageRedDot = (ImageView) rootView
				.findViewById(R.id.img_red_mention_1);
		friendRedDot = (ImageView) rootView
				.findViewById(R.id.img_red_mention_2);
		RelativeLayout addLayout = (RelativeLayout) this.rootView
				.findViewById(R.id.view_img_add);

		this.tabGroup = ((RadioGroup) rootView.findViewById(R.id.group_dixun));
		this.viewPager = ((NoScrollViewPager) this.rootView
				.findViewById(R.id.viewpager_dixun_content));
		/** 初始化当前tab标识 **/
		this.checkedId = R.id.radio_messages;
		// pageIndex and checkedId both start on the message tab so pager, radio group and
		// indicator agree on first show.
		this.pageIndex = 0;
		/** 初始化子界面 **/
		this.pageViews = new ArrayList<View>();
		this.messageView = new DiXunMessageContentView(getActivity());
		this.friendView = new DiXunFriendContentView(getActivity());

		// Page order sets the indices: 0 is messages and 1 is friends. onPageSelected and
		// TabCheckListener both assume this.
		this.pageViews.add(this.messageView);
		this.pageViews.add(this.friendView);

		MyPagerAdapter adapter = new MyPagerAdapter(this.pageViews);
		this.viewPager.setAdapter(adapter);
		this.viewPager.setCurrentItem(this.pageIndex);
		this.viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		bindListeners(getActivity());
		addLayout.setOnClickListener(new AddButtonListener(this));
	}

	final void showPopupWindow() {
		// Hides the soft keyboard before the menu opens over the content.
		KeyboardUtil.toggleSoftInput(false, getActivity());

		View myPopupView = View.inflate(getActivity(),
				R.layout.view_dixun_popupwindow, null);

		TextView chatTextView = (TextView) myPopupView
				.findViewById(R.id.txt_chat);
		TextView addfriendTextView = (TextView) myPopupView
				.findViewById(R.id.txt_addfriend);

		chatTextView.setOnClickListener(new ChatMenuListener(this));
		addfriendTextView.setOnClickListener(new AddFriendMenuListener(this));

		this.popupWindow = new PopupWindow(myPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background, even transparent, is set so that outside touches dismiss the popup
		// together with setOutsideTouchable.
		this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		int[] arrayOfInt = new int[2];
		this.addButton.getLocationOnScreen(arrayOfInt);

		this.popupWindow.setFocusable(true);
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.update();
		// With Gravity.TOP | Gravity.LEFT, x and y are absolute screen coordinates. x starts
		// 90dp left of the add button, and y is 65 raw pixels below the button's top, not dp.
		this.popupWindow.showAtLocation(this.addButton, Gravity.TOP | Gravity.LEFT,
				arrayOfInt[0] - ViewUtils.dp2px(getActivity(), 90.0F),
				65 + arrayOfInt[1]);

		AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
		localAlphaAnimation.setDuration(200L);

		// Grows from half size about a point at 90% of its width on its top edge, while fading in
		// over the same 200 ms.
		ScaleAnimation localScaleAnimation = new ScaleAnimation(0.5F, 1.0F,
				0.5F, 1.0F, Animation.RELATIVE_TO_SELF, 0.9F, Animation.RELATIVE_TO_SELF, 0.0F);
		localScaleAnimation.setDuration(200L);

		AnimationSet localAnimationSet = new AnimationSet(false);
		localAnimationSet.addAnimation(localAlphaAnimation);
		localAnimationSet.addAnimation(localScaleAnimation);

		myPopupView.startAnimation(localAnimationSet);
	}

	private void bindListeners(Context paramContext) {
		this.tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));

		this.rootView.findViewById(R.id.title_content).setOnTouchListener(
				new TitleTouchListener(this));
	}

	/**
	 * offset is a pixel offset, not a tab index: 0 for messages and tabWidth for friends.
	 * currentTab keeps the last offset as the start of the next slide.
	 */
	final void switchTab(int offset) {
		AnimationHelper.translateHorizontal(this.lineIndicator,
				this.currentTab, offset);
		this.currentTab = offset;
	}

	@Override
	protected void onSwipeRight() {

	}

	@Override
	protected void onSwipeLeft() {

	}

	/** 滑动切换Viewpage **/
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// Only pages 0 and 1 change the tab. Checking the radio button fires TabCheckListener,
			// which moves the indicator and reloads.
			switch (position) {
			default:
				break;
			case 0:
				DiXunFragment.this.checkedId = R.id.radio_messages;
				break;
			case 1:
				DiXunFragment.this.checkedId = R.id.radio_friend;
				break;
			}
			DiXunFragment.this.tabGroup.check(DiXunFragment.this.checkedId);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}

	@Override
	public void onDestroy() {
		// Both page views hold their own receivers and must unregister before the fragment goes.
		this.messageView.unregisterReceiver();
		this.friendView.unregisterReceiver();
		super.onDestroy();
	}

	public void refreshContent() {
		this.messageView.reloadMessages();
		this.friendView.reloadFromLocal();
	}

	@Override
	protected void onBroadcastReceived(Context paramContext, Intent paramIntent) {
		super.onBroadcastReceived(paramContext, paramIntent);

		// Only the network-available broadcast matters here. It reloads both pages once
		// connectivity returns.
		if (!paramIntent.getAction().equals("action_broadcast_net_change_available"))
			return;
		
		messageView.reloadMessages();
		friendView.reloadFromLocal();
	}

	public void showMessageTab() {
		this.tabGroup.check(R.id.radio_messages);
		// RadioGroup.check does nothing when the tab is already checked, so the reload is called
		// directly as well.
		this.messageView.reloadIfNoMessages();
	}

	public PopupWindow getPopupWindow() {
		return this.popupWindow;
	}

	public void setMessageUnread(int count) {
		if (count > 0) {
			// INVISIBLE rather than GONE keeps the dot's space, so the tab layout does not shift.
			messageRedDot.setVisibility(View.VISIBLE);
		} else {
			messageRedDot.setVisibility(View.INVISIBLE);
		}
	}

	public void setFriendUnread(int count) {
		if (count > 0) {
			friendRedDot.setVisibility(View.VISIBLE);
		} else {
			friendRedDot.setVisibility(View.INVISIBLE);
		}
	}
}
