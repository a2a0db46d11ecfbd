/*
 * Runs the live-event room. A player controller fills the top of the screen, and a two-page
 * ViewPager holds a group chat view and an online-user list, kept in step with a radio-group tab
 * strip and a sliding indicator line. A bottom input bar switches between the soft keyboard and a
 * face picker. Sent messages and incoming broadcasts become ChatShowBean entries added to the chat
 * view. findViews reads the intent extras before the player is initialized with them, init posts a
 * welcome line and then starts the history task, and onDestroy queues a group operation with
 * action 2 before teardown.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.letv.skin.v4.V4PlaySkin;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.adapter.MyPagerAdapter;
import com.quavalia.bydfans.home.functions.onlive.player.LivePlayerController;
import com.quavalia.bydfans.home.functions.onlive.view.AllOnlineUserView;
import com.quavalia.bydfans.home.functions.onlive.view.ChatOnLiveView;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.AnimationHelper;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.widget.MyEditText;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;
import com.quavalia.bydfans.xmpp.bean.FaceBean;
import com.quavalia.bydfans.xmpp.view.FaceView;
import com.quavalia.bydfans.xmpp.view.InputButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间
 * 
 */
public class OnLiveActivity extends BaseActivity {
	private TitleView titleView;
	private LinearLayout liveContent;
	/**
	 * Radio id that page swipes push back into tabGroup; only pages 0 and 1 change it.
	 */
	private int selectedRadioId;// 当前选中的id
	int currentPage;// 当前按钮所在页面的$ID
	/**
	 * Tab the indicator line was last moved to; moveTabIndicator animates from this value and then
	 * overwrites it.
	 */
	private int tabIndex;// 下面标识的位置
	private ImageView lineImage;// 下面的线
	private RadioGroup tabGroup;
	private ViewPager viewPager;
	/** 视频界面 */
	private V4PlaySkin playerSkin;
	private LivePlayerController livePlayer;

	/** 评论界面 */
	ChatOnLiveView chatView;// 群聊的弹出层
	AllOnlineUserView userView;// 全部成员列表
	private List<View> views;// 群组详情所有视图
	/**
	 * Compared against each broadcast's group id in onReceive; while it is empty every broadcast
	 * message is ignored.
	 */
	String groupId;// 群ＩＤ
	/**
	 * Extras from the launching intent, passed straight to the player; null when the intent
	 * carried none.
	 */
	Bundle intentExtras;
	LinearLayout bottomLayout;// 底部评论布局
	private Button sendButton;// 发送按钮
	MyEditText messageEdit;// 输入框
	private InputButton smileButton;// 表情切换按钮
	FaceView faceView;// 表情视图层
	/**
	 * Width in pixels of one tab and of the indicator line, set in getContentViewId.
	 */
	int itemWidth;

	@Override
	protected int getContentViewId() {

		// requestWindowFeature has to run before the content view is set, which is why it sits in
		// the method that only supplies the layout id.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 界面宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Two tabs share the screen width less 20dp. For example, a 1080px-wide screen where 20dp
		// is 60px gives (1080 - 60) / 2 = 510px per tab. itemWidth must be set here before
		// findViews sizes the indicator line with it.
		int windowWidth = dm.widthPixels - ViewUtils.dp2px(this, 20);
		itemWidth = windowWidth / 2;

		return R.layout.activity_home_function_onlive;
	}

	@Override
	protected void findViews() {

		titleView = (TitleView) findViewById(R.id.view_title);
		titleView.setActivityFinish(this);
		titleView.setTitle("直播间");

		liveContent = (LinearLayout) findViewById(R.id.ll_liver_content);

		// 设置当前选中项和当前页面
		selectedRadioId = R.id.radio_onlive_onchat;
		currentPage = 0;
		tabIndex = 0;
		lineImage = (ImageView) findViewById(R.id.img_line);// 头部选中下面的线
		// The line is one tab wide and 2dp tall, so translating it by a whole tab index lines it
		// up under each radio button.
		lineImage.setLayoutParams(new LayoutParams(itemWidth, ViewUtils.dp2px(
				this, 2)));
		views = new ArrayList<>();
		tabGroup = (RadioGroup) findViewById(R.id.group_onlive);
		viewPager = (ViewPager) findViewById(R.id.view_pager_onlive);

		// 底部评论回复栏
		bottomLayout = (LinearLayout) findViewById(R.id.view_bottom);
		LayoutParams params2 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ViewUtils.dp2px(this, 50));
		// The bar starts at a 50dp collapsed height; the face picker raises it to 220dp, and both
		// reset methods restore 50dp.
		bottomLayout.setLayoutParams(params2);
		sendButton = (Button) findViewById(R.id.btn_send);
		smileButton = (InputButton) findViewById(R.id.btn_smile);
		faceView = (FaceView) findViewById(R.id.activity_chat_view_faceview);
		// 回复输入框
		messageEdit = (MyEditText) findViewById(R.id.edit_message);

		/** 讨论组========================================讨论组 */

		chatView = new ChatOnLiveView(OnLiveActivity.this);
		// The order of views fixes the positions onPageSelected maps: 0 is the chat view and 1 is
		// the user list.
		views.add(chatView);

		userView = new AllOnlineUserView(OnLiveActivity.this);
		views.add(userView);

		viewPager.setAdapter(new MyPagerAdapter(views));
		viewPager.setCurrentItem(currentPage);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		/** 详情===========================详情 */
		readIntentExtras();
		playerSkin = (V4PlaySkin) findViewById(R.id.videobody);

		livePlayer = new LivePlayerController();
		livePlayer.initPlayer(getApplicationContext(), intentExtras, playerSkin);
		loadRoomInfo();

	}

	@Override
	protected void initGetData() {

	}

	@Override
	protected void widgetListener() {

		// Tab taps go to ViewModeChangeListener, while swipes come back through
		// MyOnPageChangeListener calling tabGroup.check, so both paths end on the same selection.
		tabGroup.setOnCheckedChangeListener(new ViewModeChangeListener(this));
		titleView.getTxt_right().setText("邀请");
		titleView.getTxt_right().setOnClickListener(
				new ShareClickListener(OnLiveActivity.this));

		InputClickListener clickListener = new InputClickListener();
		sendButton.setOnClickListener(clickListener);
		smileButton.setOnClickListener(clickListener);
		messageEdit.setOnClipboardListener(new PasteTask(this));
		messageEdit.setOnClickListener(new SendClickListener(this));
		messageEdit.addTextChangedListener(new FormattingTextWatcher(this));
		messageEdit.setOnFocusChangeListener(new FocusChangeListener(this));

		faceView.setOnItemClickListener(new FaceSelectListener(this));
		// 如果是长按表情
		faceView.setOnItemLongClickListener(new FaceLongClickListener(this));

		faceView.setOnDeleteListener(new DeleteClickListener(this));

	}

	@Override
	protected void init() {

		ChatShowBean bean = new ChatShowBean();
		bean.setNick("[系统消息]:");
		bean.setMessage("欢迎来到比亚迪活动直播聊天室！");
		// The pinyin field carries the current time in milliseconds as a string, as in every other
		// ChatShowBean built in this class; the welcome line is added before the history task is
		// started.
		bean.setPinyin(System.currentTimeMillis() + "");

		chatView.addMessage(bean);

		loadChatHistory();
	}

	/**
	 * 监听滑动
	 * 
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// Maps the swiped page back to its radio id; a position other than 0 or 1 keeps the
			// previous id, and check then re-selects it.
			switch (position) {
			case 0:

				selectedRadioId = R.id.radio_onlive_onchat;
				break;
			case 1:
				selectedRadioId = R.id.radio_onlive_users;
				break;
			default:
				break;
			}
			tabGroup.check(selectedRadioId);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}

	/**
	 * 读取输入栏点击监听
	 * 
	 */
	class InputClickListener implements View.OnClickListener {
		final OnLiveActivity activity = OnLiveActivity.this;

		private InputClickListener() {
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_send:
				// Emptiness is tested on the trimmed text, but the message sent is the untrimmed
				// text, so leading and trailing spaces are kept.
				if (!messageEdit.getText().toString().trim().equals("")) {

					String text = messageEdit.getText().toString();
					ChatShowBean bean = new ChatShowBean();
					bean.setNick(TApplication.userInfo.getNickName() + ":");
					bean.setMessage(text);
					// Type "1" is set only on messages the user sends; system and received lines
					// in this class leave it unset.
					bean.setMessageType("1");
					bean.setPinyin(System.currentTimeMillis() + "");
					chatView.addAndSendMessage(bean);
					messageEdit.setText("");
					// Clearing the field and calling setKeyboardInput(false) hides the soft
					// keyboard and collapses the bar back to 50dp with the face icon.
					setKeyboardInput(false);

				} else {

					ToastUtils.showToast(OnLiveActivity.this,
							getString(R.string.warning_input_null));

				}
				break;
			case R.id.btn_smile:

				// smileButton.index is a two-state toggle: 1 means the face icon is shown and a
				// click opens the picker, and 2 means the keyboard icon is shown and a click
				// returns to keyboard input.
				if (smileButton.index == 1) {// 表情

					LayoutParams params = new LayoutParams(
							LayoutParams.MATCH_PARENT, ViewUtils.dp2px(
									OnLiveActivity.this, 220));
					bottomLayout.setLayoutParams(params);

					smileButton.index = 2;
					smileButton.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.button_chat_keyboard_selector));
					messageEdit.setVisibility(View.VISIBLE);
					ViewUtils.toggleSoftInput(false, OnLiveActivity.this);
					// The face view is shown from a posted Runnable, so it appears after this
					// click handler returns and after the soft input has been told to hide.
					new Handler().post(new Runnable() {
						@Override
						public void run() {

							faceView.setVisibility(View.VISIBLE);

						}
					});
				} else if (smileButton.index == 2) {// 键盘

					setKeyboardInput(true);// 切换回键盘
				}

			}
		}
	}

	/**
	 * Appends the face's name text with an ImageSpan of its bitmap resource over characters 0 to
	 * 11, so the box shows the picture while the underlying text holds the name.
	 */
	void appendEmoji(FaceBean bean) {
		SpannableString spannableString = new SpannableString(bean.getName());
		ImageSpan imageSpan = new ImageSpan(this, BitmapFactory.decodeResource(
				getResources(), bean.getResId()));
		spannableString.setSpan(imageSpan, 0, 11,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.messageEdit.append(spannableString);
	}

	/**
	 * Returns to keyboard mode: the soft input is shown or hidden per showInput, the face view is
	 * gone, input and face button are visible, the bar is 50dp and index is back to 1.
	 */
	private void showKeyboardInput(boolean showInput) {

		ViewUtils.toggleSoftInput(showInput, this);
		faceView.setVisibility(View.GONE);
		messageEdit.setVisibility(View.VISIBLE);
		smileButton.setVisibility(View.VISIBLE);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				ViewUtils.dp2px(this, 50));
		bottomLayout.setLayoutParams(params);
		smileButton.index = 1;
		smileButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.chat_more_ic_face));
	}

	public void setKeyboardInput(boolean showInput) {
		showKeyboardInput(showInput);
	}

	/**
	 * Does the same layout reset as showKeyboardInput but neither toggles the soft input nor
	 * changes messageEdit's visibility.
	 */
	final void resetInputBar() {
		faceView.setVisibility(View.GONE);
		smileButton.setVisibility(View.VISIBLE);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				ViewUtils.dp2px(this, 50));
		bottomLayout.setLayoutParams(params);
		smileButton.index = 1;
		smileButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.chat_more_ic_face));
	}

	/**
	 * 加载历史
	 */
	private void loadChatHistory() {
		ParallelTaskExecutor.execute(new GroupCreateTask(
				OnLiveActivity.this));

	}

	/**
	 * The action value is passed unchanged to GroupOperationTask; onDestroy sends 2.
	 */
	void sendUserAction(int action) {
		ParallelTaskExecutor.execute(new GroupOperationTask(
				OnLiveActivity.this, action));
	}

	/**
	 * 读取传递过来的参数
	 */
	private void readIntentExtras() {

		Intent localIntent = getIntent();

		if (localIntent != null) {
			intentExtras = localIntent.getExtras();
			if (intentExtras == null)
				Toast.makeText(this, "no data", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onReceive(Context paramContext, Intent intent) {
		// For all three actions a chat line is added only when both this activity's groupId and
		// the broadcast's group id are non-empty and equal; super.onReceive runs afterwards for
		// every intent.
		if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.groupmemberchange")) {

			String nick = intent
					.getStringExtra(getString(R.string.intent_key_nick));
			String gId = intent
					.getStringExtra(getString(R.string.intent_key_group_id));
			if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(gId)
					&& groupId.equals(gId)) {
				ChatShowBean bean = new ChatShowBean();
				bean.setNick("[系统消息]:");
				// For a member change, the nick extra is shown as the whole message text, with
				// nothing appended.
				bean.setMessage(nick);
				bean.setPinyin(System.currentTimeMillis() + "");

				chatView.addMessage(bean);
			}

		} else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.groupmemberremove")) {

			String nick = intent
					.getStringExtra(getString(R.string.intent_key_nick));
			String gId = intent
					.getStringExtra(getString(R.string.intent_key_group_id));
			if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(gId)
					&& groupId.equals(gId)) {
				ChatShowBean bean = new ChatShowBean();
				bean.setNick("[系统消息]:");
				// A removal appends a fixed suffix to the nick so the line reads as the user
				// having left the room chat.
				bean.setMessage(nick + "离开了直播间聊天");
				bean.setPinyin(System.currentTimeMillis() + "");

				chatView.addMessage(bean);
			}

		} else if (intent
				.getAction()
				.equals("com.quavalia.bydfans.home.functions.onlive.activity.onLiverInfoActivity.message")) {

			String nick = intent
					.getStringExtra(getString(R.string.intent_key_nick));
			String content = intent
					.getStringExtra(getString(R.string.intent_key_data));
			String gId = intent
					.getStringExtra(getString(R.string.intent_key_group_id));
			if (!TextUtils.isEmpty(gId) && !TextUtils.isEmpty(groupId)
					&& groupId.equals(gId)) {
				ChatShowBean bean = new ChatShowBean();
				// Received chat lines use the sender nick plus a colon, matching the format of
				// lines the user sends in InputClickListener.
				bean.setNick(nick + ":");
				bean.setMessage(content);
				bean.setPinyin(System.currentTimeMillis() + "");

				chatView.addMessage(bean);
			}
		}

		super.onReceive(paramContext, intent);
	}

	/** 视频界面 */
	@Override
	protected void onResume() {
		super.onResume();
		if (livePlayer != null)
			livePlayer.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (livePlayer != null) {
			livePlayer.pause();
		}
	}

	@Override
	protected void onDestroy() {
		// The group operation is queued and the team observer unregistered before super.onDestroy;
		// the player is destroyed last.
		sendUserAction(2);
		userView.unregisterTeamObserver();
		super.onDestroy();
		if (livePlayer != null)
			livePlayer.destroy();
	}

	/** 视频界面 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (livePlayer != null) {
			livePlayer.configurationChanged(newConfig);
			// Only when a player exists: portrait shows the content area and title, landscape
			// hides them so the video has the screen, and other orientation values change nothing.
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				liveContent.setVisibility(View.VISIBLE);
				titleView.setVisibility(View.VISIBLE);
			} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				liveContent.setVisibility(View.GONE);
				titleView.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 动画
	 * 
	 */
	void moveTabIndicator(int toItem) {
		// Pages to currentPage, which this method does not change, so it must already hold the
		// target page.
		viewPager.setCurrentItem(currentPage);
		AnimationHelper.translateHorizontal(lineImage, tabIndex, toItem);
		// Stored so that the next animation starts from this tab.
		tabIndex = toItem;
	}

	/**
	 * 初始化直播信息
	 */

	private void loadRoomInfo() {

		// Started at the end of findViews, after the player has been initialized.
		ParallelTaskExecutor.execute(new ActionCancelTask(
				OnLiveActivity.this));
	}

}
