/*
 * Shows one question from a Q&A section and lets the user answer it. The screen has a header
 * (title, reward, status, asker, expert, up to five pictures), a pull-to-refresh list of answers,
 * and a bottom area that switches between an answer-button bar and an input bar with a picture
 * grid. The question arrives as a serialized bean in the launching intent. initGetData builds the
 * answer adapter and share panel and publishes the question to application-wide holders; init
 * fills the header and starts the first refresh, which loads answer pages through a background
 * task. Broadcasts from other screens refresh the list, mark an accepted answer or open the input
 * bar for a reply, and titleState picks one of four titles whenever the input mode changes.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.ForumApi;
import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.AppPaths;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.adapter.DicarQaDetailAdapter;
import com.quavalia.bydfans.dicar.adapter.QaPicAdapter;
import com.quavalia.bydfans.dicar.model.AnswerBean;
import com.quavalia.bydfans.dicar.model.DiCarQABean;
import com.quavalia.bydfans.dicar.model.UploadImageBean;
import com.quavalia.bydfans.dicar.view.SharePostView;
import com.quavalia.bydfans.mine.view.WheelPopupWindow;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshBase;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;
import com.quavalia.bydfans.widget.MyEditText;
import com.quavalia.bydfans.xmpp.activity.ImageBrowseActivity;
import com.quavalia.bydfans.xmpp.activity.ImagePreviewActivity;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;
import com.quavalia.bydfans.xmpp.view.InputButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own clicks and pull-to-refresh callbacks; the other listener and task classes are
 * used without imports, so they sit in this package, take this activity as argument and can reach
 * its package-private fields and methods.
 */
public class DiCarQADetailActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener {

	/**
	 * Stays null until initGetData creates it over answerList and questionInfo.
	 */
	DicarQaDetailAdapter detailAdapter;

	// 页眉的内容
	private View headerView;
	// 问题详细信息实体类
	DiCarQABean questionInfo;
	/**
	 * Created empty in findViews and handed to the adapter in initGetData; updateAnswerButton
	 * scans it for the current user's number to decide whether the answer button shows.
	 */
	List<AnswerBean> answerList;// 回答列表
	// 加载更多的View
	View pullFooterView;
	TextView pullFooterText;
	ProgressBar pullFooterProgress;// 加载更多转动圆圈
	/**
	 * Read from the "flag" intent extra; only the value "question_ask" opens the input bar with
	 * the keyboard, both in initGetData and in updateBottomBar.
	 */
	private String entryFlag;

	//列表底部的View----空的View
	View emptyFooterView;
	TextView emptyMentionText;
	/**
	 * Tracks which footer is attached to the list, so onPullToDownRefresh can remove exactly that
	 * view before adding the empty-hint footer in its place.
	 */
	protected View currentFooterView;

	// 上传的图片的路径
	List<UploadImageBean> picList;

	// 提问者
	private TextView askerText;
	// 回答数
	TextView answersCountText;
	// 头像
	ImageView avatarView;
	private LinearLayout picsLayout;
	private ImageView picView1;
	private ImageView picView2;
	private ImageView picView3;
	private ImageView picView4;
	private ImageView picView5;

	/**
	 * Edit-mode grid adapter over picList; resetPicList and addPics mutate picList and then notify
	 * it.
	 */
	QaPicAdapter picGridAdapter;

	private ImageLoader imageLoader;// 图片加载器

	// 标题栏类
	private TitleView titleView;
	private LinearLayout titleBackLayout;// 返回标题
	TextView titleRightText;// 标题右边的按钮
	/**
	 * Shows the question status text that fillHeaderData derives from the status code.
	 */
	public TextView statusText;// 问题状态--已关闭或已解决
	private TextView signText;// 签名及车身
	private TextView timeText;// 提问时间
	private TextView goldCountText;// 悬赏金币
	private ImageView goldIcon;// 金币图标
	private TextView askText;// 问题内容
	private LinearLayout sayMoreLayout;// 补充说明所在的Layout
	private TextView sayMoreText;// 补充说明
	/**
	 * Clicking it hands control to a separate load-more listener.
	 */
	TextView replyCountText;// 查看更多回复文本

	// 给专家提问的内容
	private TextView expertNameText;

	// 下拉刷新
	PullToRefreshListView refreshListView;

	/**
	 * Its visibility is decided by updateAnswerButton, except that onPullToDownRefresh forces it
	 * visible in the expert empty case.
	 */
	Button getAnswerButton;

	// 弹出更多菜单
	WheelPopupWindow moreMenu;
	PopupWindow popupWindow;

	// 编辑框
	MyEditText messageEdit;
	// 发送按钮
	Button sendButton;
	// 加号按钮
	InputButton photoButton;
	// 弹出更多选项
	GridView moreGridView;

	// 底部的布局（也就是显示回答的布局）
	LinearLayout askBottomBar;
	// 提交评论的布局
	LinearLayout askInputBar;

	// 遮罩层
	View grayBgView;

	int answerCount;
	/**
	 * Filled from the add-answers broadcast with the id of the answer being replied to; 0 when the
	 * extra is missing.
	 */
	int answerId;// 某回答的Id

	/**
	 * 1 when the input bar was opened by the add-answers broadcast, reset to 0 when opened by the
	 * answer button.
	 */
	int pendingAnswerFlag = 0;// 由发表评论跳过来

	// 菜单页数变量
	int pageIndex = 1;
	/**
	 * Passed with the page number to moreMenu.setPageCount in findViews.
	 */
	int listType = 1;// 列表类型
	/**
	 * Set true by loadAnswers and back to false only in finishLoading.
	 */
	boolean isLoading;// 是否正在加载
	/**
	 * Cleared on every pull-down before the first page loads again.
	 */
	boolean hasMoreData = false;// 是否还有数据
	boolean isRefreshing = false;// 否正在刷新

	// 顶部的标题数字，用于动态修改标题文字
	int titleState = 0;
	/**
	 * Set when the answer button opens the input bar and cleared when titleType 0 arrives in the
	 * intent.
	 */
	boolean isAnswering = false;
	boolean isAskingQuestion = false;
	// 回到问题
	private final int reAskState = 2;
	// 回复回答
	private final int reAnswerState = 3;

	/**
	 * Makes the expert empty-answer shortcut in onPullToDownRefresh run only on the first pull;
	 * later pulls always load from the server.
	 */
	private boolean isFirstPullDown = true;
	/**
	 * Set to false by updateAnswerButton whenever its scan meets an answer from another user
	 * before one from the current user.
	 */
	private boolean canAnswer = true;

	SharePostView shareView;

	/**
	 * Created once at construction and passed to the share panel built in initGetData.
	 */
	private final SharePostView.ShareClickListener shareListener = new DetailPopupClickListener(this);

	/**
	 * Filled by fillHeaderData from the comma-separated picture string; openImageBrowser copies
	 * it, so a thumbnail index maps to the same position here.
	 */
	private String[] imageUrls;

	/**
	 * The window mode is set before the layout id is returned, so the keyboard starts hidden and
	 * the window resizes instead of panning when the keyboard does open, which keeps the bottom
	 * input bar above it.
	 */
	@Override
	protected int getContentViewId() {
		// 软键盘模式：默认不弹出
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		return R.layout.activity_dicar_qa_detail;
	}

	/**
	 * Looks up the views, inflates the header (attached to the list later, in fillHeaderData),
	 * prepares both footers and the picture grid, and leaves both bottom bars, the grid and the
	 * gray overlay hidden until loading or an intent decides which one shows.
	 */
	@Override
	protected void findViews() {
		titleView = (TitleView) findViewById(R.id.title_view_qa_detail);
		refreshListView = (PullToRefreshListView) findViewById(R.id.list_qa_dicar_detail);// 是一个Android开源控件，可以下拉刷新Listview控件

		titleView.setRightImageVisible(true);

		titleRightText = titleView.getTxt_right_img();
		titleBackLayout = titleView.getLl_title_back();
		refreshTitle();

		// 页眉(也就是提问内容以及发布时间等)的内容
		headerView = View.inflate(this, R.layout.view_dicar_qa_detail_head, null);
		askText = (TextView) headerView.findViewById(R.id.txt_dicar_qa_detail_ask);// 问题的内容
		goldCountText = (TextView) headerView.findViewById(R.id.txt_dicar_qa_detail_glod_count);// 金币的数量
		goldIcon = (ImageView) headerView.findViewById(R.id.img_dicar_qa_btn_glod); // "金币"图标

		signText = (TextView) headerView.findViewById(R.id.txt_dicar_qa_sign);// "签名"的内容
		timeText = (TextView) headerView.findViewById(R.id.txt_dicar_qa_time);// 提问时间
		statusText = (TextView) headerView.findViewById(R.id.txt_dicar_qa_status);// 问题的状态--已解决或者是已关闭

		sayMoreLayout = (LinearLayout) headerView.findViewById(R.id.ll_dicar_qa_say_more);// 包含"补充说明"以及内容布局代码
		sayMoreText = (TextView) headerView.findViewById(R.id.txt_dicar_qa_say_more);// 问题的补充内容

		picsLayout = (LinearLayout) headerView.findViewById(R.id.ll_qa_pics);// "包含图片"的布局代码
		avatarView = (ImageView) headerView.findViewById(R.id.img_dicar_qa_icon);// 用户的头像
		picView1 = (ImageView) headerView.findViewById(R.id.img_qa_pic_1);// 问题的图片1
		picView2 = (ImageView) headerView.findViewById(R.id.img_qa_pic_2);// 问题的图片2
		picView3 = (ImageView) headerView.findViewById(R.id.img_qa_pic_3);// 问题的图片3
		picView4 = (ImageView) headerView.findViewById(R.id.img_qa_pic_4);// 问题的图片4
		picView5 = (ImageView) headerView.findViewById(R.id.img_qa_pic_5);// 问题的图片5

		askerText = (TextView) headerView.findViewById(R.id.txt_dicar_qa_asker);// 用户的姓名
		answersCountText = (TextView)headerView.findViewById(R.id.txt_dicar_qa_answers);// 回答问题的数量

		expertNameText = (TextView)headerView.findViewById(R.id.txt_dicar_qa_expert_name);

		// 获取头部类型的布局，并将文字设置为粗体
		TextView askTitle = (TextView) headerView.findViewById(R.id.txt_dicar_qa_ask);
		TextPaint askTitlePaint = askTitle.getPaint(); 
		// Fake bold draws the label heavier through the paint, without needing a bold font.
		askTitlePaint.setFakeBoldText(true);
		
		// 获取底部菜单的实例对象
		messageEdit = (MyEditText) findViewById(R.id.edit_message);// 提交评论文本
		sendButton = (Button) findViewById(R.id.btn_send);// 发送按钮
		photoButton = (InputButton) findViewById(R.id.btn_photo);// 加号按钮
		moreGridView = (GridView) findViewById(R.id.activity_chat_view_more);// 显示图片上传列表
		askBottomBar = (LinearLayout) findViewById(R.id.view_bottom1);// 此布局包含"请输入您的回答"以及回答按钮用于显示以及隐藏使用的
		askInputBar = (LinearLayout) findViewById(R.id.view_bottom2);// 包含提交答案相关的布局（包含加号、发送按钮等）
		
		getAnswerButton = (Button) findViewById(R.id.btn_dicar_qa_get_answer);// 获取底部"获取回答"按钮
		replyCountText = (TextView) findViewById(R.id.txt_qa_reply_count);// 已显示的"已查看x条回复/共x条回复"文本
		grayBgView = findViewById(R.id.view_gray_bg);
		
		// 底部的空的布局(emptyFooterView:无回答时提示专家回答的提示，pullFooterView:显示加载更多的布局)
		emptyFooterView = LayoutInflater.from(this).inflate(R.layout.view_dicar_qa_detail_footer, null);// 空的底部view
		emptyMentionText = (TextView) emptyFooterView.findViewById(R.id.txt_qa_empty_mention);// 无回答时提示专家回答的提示

		// 根据布局的ID获得view（把这个视图从 XML文件转化为 view 类的对象）
		pullFooterView = LayoutInflater.from(this).inflate(R.layout.pull_to_refresh_footer, null);// 底部加载更多
		pullFooterText = (TextView) pullFooterView.findViewById(R.id.pull_to_refresh_footer_text);
		pullFooterProgress = (ProgressBar) pullFooterView.findViewById(R.id.pull_to_refresh_footer_progress);
		// The load-more footer starts disabled and hidden; finishLoading shows it later with its
		// spinner off.
		pullFooterView.setEnabled(false);// 点击和触摸禁止
		pullFooterView.setOnClickListener(new DetailEmptyClickListener(this));
		emptyFooterView.setOnClickListener(new DetailPlaceholderClickListener(this));
		pullFooterView.setVisibility(View.GONE);

		ListView contentList = refreshListView.getRefreshableView();
		contentList.setFooterDividersEnabled(false);// 在每个脚视图（null不做任何操作）两侧上绘制一个分割 ，没有线的分割
		answerList = new ArrayList<AnswerBean>();// 声明一个回复问题列表的变量

		// 将布局代码整个加入进去（底部加载更多或者是空的底部view）
		currentFooterView = pullFooterView;// 加载更多
		// Footers go in before setAdapter, because older ListView versions reject addFooterView
		// once an adapter is set.
		contentList.addFooterView(currentFooterView);// 底部添加

		contentList.setAdapter(detailAdapter);// 为这一布局绑定适配器

		refreshListView.setOnRefreshListener(this);// 实现下拉刷新或者是上拉加载更新

		// 获取更多菜单的实例对象
		moreMenu = new WheelPopupWindow(this);
		moreMenu.setPageCount(pageIndex,listType);

		// index 1 means the button shows the add-picture icon; onClick flips it to 2 for the
		// keyboard icon and back.
		photoButton.index = 1;// 1为显示图片加号 2为键盘
		photoButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.dicar_qa_interlocution_details_askbox_icon_imgae));//底部的图片的加号
		//上传的图片
		picList = new ArrayList<UploadImageBean>();
		// Runs before picGridAdapter exists, which is why resetPicList checks the adapter for null
		// before notifying it.
		resetPicList();// 重置图片列表

		// /添加图片
		picGridAdapter = new QaPicAdapter(this, picList, QaPicAdapter.TYPE_EDIT, 3,true);
		moreGridView.setAdapter(picGridAdapter);// 显示图片上传列表

		// 默认不显示底部的编辑框
		askInputBar.setVisibility(View.GONE);
		// 默认不显示底部的回复布局
		askBottomBar.setVisibility(View.GONE);

		// 默认不显示更多布局
		moreGridView.setVisibility(View.GONE);
		grayBgView.setVisibility(View.GONE);
	}

	/**
	 * 动态设置title的标题和右边图片的显示与隐藏
	 */
	final void refreshTitle() {
		// Maps titleState to the title: 0 shows the detail title and enables the right-hand more
		// button, while 1, 2 and 3 hide and disable that button and show the answer,
		// reply-to-question and reply-to-answer titles. Any other value leaves the title bar as it
		// was.
		if (titleState == 0) {
			titleView.setTitle(getString(R.string.dicar_qa_detail_title));// 设置标题文字
			titleRightText.setVisibility(View.VISIBLE);// 显示标题右上方图片
			titleRightText.setEnabled(true);
			titleRightText.setClickable(true);
		} else if (titleState == 1) {
			titleRightText.setVisibility(View.GONE);// 隐藏标题右上方图片
			titleRightText.setEnabled(false);
			titleRightText.setClickable(false);
			titleView.setTitle(getString(R.string.dicar_qa_detail_title_answer));
		} else if (titleState == 2) {
			titleRightText.setVisibility(View.GONE);
			titleRightText.setEnabled(false);
			titleRightText.setClickable(false);
			titleView.setTitle(getString(R.string.dicar_qa_detail_title_re_ask));
		} else if (titleState == 3) {
			titleRightText.setVisibility(View.GONE);
			titleRightText.setEnabled(false);
			titleRightText.setClickable(false);
			titleView.setTitle(getString(R.string.dicar_qa_detail_title_re_answer));
		}
	}

	/**
	 * Reads the question and entry mode from the intent, then builds the adapter and share panel.
	 * When titleType is missing it becomes 999, so only an explicit 0 resets the title. Because
	 * that check runs after the "question_ask" branch, a titleType of 0 puts the title back to
	 * state 0 even when the input bar was opened.
	 */
	@Override
	protected void initGetData() {
		Bundle data = getIntent().getExtras();
		int titleType = data.getInt("titleType", 999);// 0是页面原来的标题状态
		entryFlag = getIntent().getStringExtra("flag");
		questionInfo = (DiCarQABean) data.getSerializable(getString(R.string.intent_key_data));

		if (entryFlag != null && entryFlag.equals("question_ask")) {
			titleState = 1;// 1为回答问题状态
			isAskingQuestion = true;
			refreshTitle();
			boolean myAnswerFlag = false;
			// The input bar opens only if no loaded answer carries the current user's number; an
			// empty number never counts as a match.
			for (int i = 0; i < answerList.size(); i++) {
				if (!TextUtils.isEmpty(TApplication.userInfo.getDixunNumber())
						&& answerList.get(i).getUserNo().equals(TApplication.userInfo.getDixunNumber())) {// 回答者与当前用户相同，说明自己已经回答过了
					myAnswerFlag = true;
					break;
				}
			}
			if (!myAnswerFlag) {
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
								| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 显示软键盘
				askBottomBar.setVisibility(View.GONE);// 设置请输入您的回答Bar不显示
				askInputBar.setVisibility(View.VISIBLE);// 回答的编辑框显示
				messageEdit.requestFocus();// 获取焦点
				grayBgView.setVisibility(View.VISIBLE);
			} else {
				askBottomBar.setVisibility(View.GONE);// 不显示
				askInputBar.setVisibility(View.GONE);// 评论状态不可视不占视图
			}
		}
		if (titleType == 0) {
			// 第一种情况：标题栏恢复默认初始值
			titleState = titleType;// 第一种情况标题栏状态0
			refreshTitle();
			isAnswering = false;
			isAskingQuestion = false;
		}

		// The shared holder now points at this question; onResume repeats the call whenever the
		// screen comes back.
		TApplication.questionHolder.setQuestion(questionInfo);
		detailAdapter = new DicarQaDetailAdapter(DiCarQADetailActivity.this, answerList,
				R.layout.item_dicar_qa_detail_list, questionInfo);// 创建适配器
		ListView contentList = refreshListView.getRefreshableView();
		contentList.setAdapter(detailAdapter);

		// 分享弹窗
		shareView = new SharePostView(this, shareListener, 1,questionInfo);
		shareView.setShareUrl(questionInfo.getShareAskUrl());
		// The first entry of the comma-separated picture list becomes the share icon; for
		// "a.jpg,b.jpg" that is "a.jpg".
		shareView.setShareIcon(questionInfo.getPictures().split(",")[0]);
		shareView.setOnVanishShare(new PopupVanishListener(this));
		// The share panel's texts and a chat's question card are both read from homeNews.
		HomeNewsBean shared = new HomeNewsBean();
		shared.setTitle(questionInfo.getTitle());
		shared.setShareUrl(questionInfo.getShareAskUrl());
		shared.setImageUrl(questionInfo.getPictures());
		shared.setEndTime(questionInfo.getQEndTime());
		shared.setId(questionInfo.getId());
		shared.setAuthor(questionInfo.getQName());
		shared.setNum(questionInfo.getAnswerCount());
		shared.setTime(questionInfo.getQTime());
		shared.setPrice(questionInfo.getPrice());
		shared.setAuthorId(questionInfo.getQNameId());
		shared.setName(questionInfo.getSign());
		shared.setCid(questionInfo.getSignId());
		shared.setTypeId(questionInfo.getCarId());
		shared.setPortrait(questionInfo.getQIcon());
		shared.setDescription(questionInfo.getDescription());
		shared.setHidden(questionInfo.isHidden());
		shared.setToType(String.valueOf(questionInfo.getToType()));
		shared.setStatus(String.valueOf(questionInfo.getStatus()));
		shared.setToUid(questionInfo.getToUid());
		shared.setUsername(questionInfo.getUsername());
		// Replaces the application-wide bean, so it always describes the question this screen
		// opened last.
		TApplication.homeNews = shared;
	}

	/**
	 * Publishes this activity's question to the shared holder again on each return, replacing
	 * whatever the holder was given while the screen was in the background.
	 */
	@Override
	protected void onResume() {

		if (questionInfo != null) {
			TApplication.questionHolder.setQuestion(questionInfo);
		}
		super.onResume();
	}

	/**
	 * Wires every view to its handler. Header pictures, avatar, asker, expert name and the two
	 * bottom buttons go to onClick; the title, list, input box, grid, overlay and input-bar layout
	 * changes each get their own listener object.
	 */
	@Override
	protected void widgetListener() {
		getAnswerButton.setOnClickListener(this);
		photoButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);

		picView1.setOnClickListener(this);
		picView2.setOnClickListener(this);
		picView3.setOnClickListener(this);
		picView4.setOnClickListener(this);
		picView5.setOnClickListener(this);

		avatarView.setOnClickListener(this);
		askerText.setOnClickListener(this);
		expertNameText.setOnClickListener(this);

		titleRightText.setBackgroundResource(R.drawable.dicar_meg_news_more);// 设置标题右上方的图片
		titleRightText.setOnClickListener(new DetailCollectClickListener(this));

		replyCountText.setOnClickListener(new DetailLoadMoreClickListener(this));
		refreshListView.getRefreshableView().setOnItemClickListener(new DetailFilterItemClickListener(this));
		refreshListView.setOnScrollListener(new DiCarQADetailScrollListener(this));
		
		moreMenu.setOnPageSelectedListener(new DiCarQADetailPageListener(this));

		titleView.setOnClickListener(new DetailHideKeyboardClickListener(this));

		// 文本框监听
		messageEdit.setOnClipboardListener(new DetailPasteListener(this));
		messageEdit.setOnClickListener(new DetailOpenInputClickListener(this));
		messageEdit.addTextChangedListener(new DetailContentWatcher(this));// 当输入的内容进行改变时触发
		messageEdit.setOnFocusChangeListener(new DetailFocusListener(this));

		// 图片上传列表监听
		moreGridView.setOnItemClickListener(new DetailPicItemClickListener(this));
		// 点击灰色布局
		grayBgView.setOnClickListener(new DetailHideInputClickListener(this));
		// 标题点击返回事件
		if (titleBackLayout != null)
			titleBackLayout.setOnClickListener(new DetailCloseClickListener(this));
		// /发表评论输入框布局的位置监听
		askInputBar.getViewTreeObserver().addOnGlobalLayoutListener(new DetailLayoutListener(this));
	}

	/**
	 * The image loader must exist before fillHeaderData, which uses it for the question
	 * thumbnails; the programmatic refresh then starts the first load of answers.
	 */
	@Override
	protected void init() {
		imageLoader = ImageLoaderFactory.create(1, R.drawable.dicar_forum_slid_car_bg);
		fillHeaderData();
		refreshListView.refresh(); // 这里在启用的是下拉刷新
	}

	/**
	 * Request 29 returns a picked gallery path, added directly. Request 10 means a photo was
	 * taken, so a fresh millisecond-based name is stored and the preview screen opens with request
	 * 15. Request 15 adds the previewed picture only when the compressed file exists, and
	 * otherwise shows the too-large toast.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 29 && resultCode == RESULT_OK) {// 从图库选择图片返回
			if (data != null) {
				Bundle bundle = data.getExtras();
				String picPath = bundle.getString(getString(R.string.intent_key_image_path));
				addPics(picPath, 1);//添加图片
			}
		} else if (requestCode == 10 && resultCode == RESULT_OK) {// 拍照返回，跳转到图片显示页面
			// 获取照相路径
			Bundle bundles = new Bundle();
			// The camera file name lives in a shared application field, where the preview screen
			// can find it as well as through the bundle.
			TApplication.cameraImageName = System.currentTimeMillis() + ".jpg";
			bundles.putString(getString(R.string.intent_key_image_path), AppPaths.cameraDir);
			bundles.putString(getString(R.string.intent_key_image_name), TApplication.cameraImageName);
			ActivityNavigator
					.startActivityForResult(DiCarQADetailActivity.this, ImagePreviewActivity.class, bundles, 15);

		} else if (requestCode == 15 && resultCode == RESULT_OK) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				String localPath = bundle.getString(getString(R.string.intent_key_image));
				String imagePath = AppPaths.compressImageDir + AppPaths.compressImageName;
				File file = new File(imagePath);
				// Existence is checked on the compressed-image file at its fixed location, while
				// the path that gets added is the one returned in the result extras.
				if (file.exists()) {
					addPics(localPath, 1);
				} else {
					ToastUtils.showToast(DiCarQADetailActivity.this,
							getString(R.string.bbs_toast_upload_image__too_big));
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 将数据添加到图片列表
	 * 
	 * @param picPath
	 *            以逗号分隔的图片路径
	 * @param directionFlag
	 *            为2时路径是服务器上的相对路径，需要补全地址
	 */
	private void addPics(String picPath, int directionFlag) {
		// Splits the comma-separated paths and inserts each one at index 0, so a batch ends up
		// reversed ahead of older entries. For "a,b", a is added disabled and then b is put in
		// front of it with its enabled default, giving [b, a, add_pic]. With directionFlag 2 each
		// relative path is prefixed with a fixed host address first. When both application prefix
		// strings are non-empty, the thumbnail and image URL get the prefix replaced; otherwise
		// they keep the path unchanged.
		String[] picArray = picPath.split(",");
		for (int i = 0; i < picArray.length; i++) {
			UploadImageBean uploadImageBean = new UploadImageBean();
			if (i != picArray.length - 1) {
				uploadImageBean.setEnabled(false);
			}
			if (directionFlag == 2) {
				picArray[i] = StringUtils
						.getPhotoUrl("http://cache.autoimages.example" + picArray[i]);
			}
			uploadImageBean.setImagePath(picArray[i]);
			if (!"".equals(TApplication.imagePathPrefix) && !"".equals(TApplication.imagePathReplacement)) {
				// 替换图片路径
				uploadImageBean.setThumbPath(picArray[i].replace(TApplication.imagePathPrefix, TApplication.imagePathReplacement));
				uploadImageBean.setImageUrl(picArray[i].replace(TApplication.imagePathPrefix, TApplication.imagePathReplacement));
			} else {
				uploadImageBean.setThumbPath(picArray[i]);
				uploadImageBean.setImageUrl(picArray[i]);
			}
			uploadImageBean.setSelected(true);
			picList.add(0, uploadImageBean);
		}
		// The trailing placeholder from resetPicList has no image URL, so it keeps its "add_pic"
		// marker and the grid keeps its add cell at the end.
		if (TextUtils.isEmpty(picList.get(picList.size() - 1).getImageUrl())) {
			picList.get(picList.size() - 1).setThumbPath("add_pic");
		}
		picGridAdapter.notifyDataSetChanged();
	}

	//发表评论
	@Override
	protected void onReceive(Context context, Intent intent) {
		// Five actions are handled. Add-answer and login-finished both refresh the list.
		// Get-answers marks the question solved (status 2) and, when an id is given, sets status 1
		// on the first answer whose id matches. Add-answers opens the input bar to reply, with
		// QAType 0 choosing the reply-to-question title and QAType 1 the reply-to-answer title;
		// any other QAType keeps the current title. Hidden-bottom brings back the answer-button
		// bar.
		if (intent.getAction().equals(
				"com.quavalia.bydfans.dicar.activity.DiCarDetailChatActivity.add.answer")) {// 添加回复更新
			refreshListView.refresh(); // 刷新
		} else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.login_finish")) {
			//登陆触发
			refreshListView.refresh(); // 刷新
		} else if (intent.getAction().equals(
				"com.quavalia.bydfans.dicar.activity.DiCarDetailChatActivity.get.answers")) {//当有回复时更新
			String wendaId = intent
					.getStringExtra(getString(R.string.intent_key_content));// 传递回答的ID回来
			// The question is marked solved even when the broadcast carries no answer id; only the
			// per-answer update and adapter refresh depend on the id.
			questionInfo.setStatus(2);// 这一问题状态更新为已解决
			if (!TextUtils.isEmpty(wendaId)) {
				int size = answerList.size();// 回答数量
				for (int i = 0; i < size; i++) {// 更新已有数据
					if (wendaId.equals(answerList.get(i).getId())) {// 回答ID相同时
						answerList.get(i).setStatus(1);// 更新此回答的状态
						break;
					}
				}
				detailAdapter.setItems(answerList);// 更新这一list列表数据

				detailAdapter.notifyDataSetChanged();// 通知adapter更新
			}
		} else if (intent.getAction().equals(
				"com.quavalia.bydfans.dicar.activity.DiCarDetailActivity.add.answers.action")) {	//添加回复
			answerId = intent.getIntExtra(getString(R.string.intent_key_id), 0);
			pendingAnswerFlag = 1;
			askBottomBar.setVisibility(View.GONE);// 设置请输入您的回答Bar不显示
			askInputBar.setVisibility(View.VISIBLE);// 回答的编辑框显示
			messageEdit.requestFocus();// 获取焦点
			int QAType = intent.getIntExtra("QAType", 999);
			if (QAType == 0) {
				titleState = reAskState;// =2回到问题
			} else if (QAType == 1) {
				titleState = reAnswerState;// =3回复回答
			}
			refreshTitle();
		} else if (intent.getAction().equals(
				"com.quavalia.bydfans.dicar.activity.DiCarDetailActivity.hidden.bottom.action")) {
			askBottomBar.setVisibility(View.VISIBLE);
			askInputBar.setVisibility(View.GONE);// 评论状态不可视不占视图
		}

		super.onReceive(context, intent);
	}

	/** 上传新回答 */
	private void submitAnswer() {
		//异步发送回复信息
		ParallelTaskExecutor.execute(new DetailReplySendTask(this, DiCarQADetailActivity.this, "加载中...", true));
	}

	/**
	 * Keeps the invariant that picList holds exactly one unselected "add_pic" placeholder and
	 * nothing else; addPics and uploadAnswers rely on that entry sitting last.
	 */
	final void resetPicList() {
		picList.clear();
		UploadImageBean uploadImageBean = new UploadImageBean();
		uploadImageBean.setThumbPath("add_pic");
		uploadImageBean.setSelected(false);
		picList.add(uploadImageBean);
		if (picGridAdapter != null) {
			picGridAdapter.notifyDataSetChanged();// 主要用于刷新控件的外观显示
		}
	}

	/**
	 * 上传图片
	 * 
	 * @return 内容不为空且图片全部上传成功时为true
	 */
	boolean uploadAnswers(final List<UploadImageBean> imageData) {
		// Returns false without uploading when the trimmed input is empty. Otherwise it uploads
		// each entry except the last (the placeholder) using its thumbnail path, and stops with
		// false at the first response whose code is not "10000". Entries uploaded before that stop
		// keep their new URLs. On success the list is replaced by the uploaded entries alone: [b,
		// a, add_pic] becomes [b, a], each with the URL returned by the server. The network calls
		// run on whatever thread calls this method.
		boolean uploadSuccess = false;
		// 判断是否输入内容
		if (TextUtils.isEmpty(messageEdit.getText().toString().trim())) {
			ToastUtils.showToast(DiCarQADetailActivity.this, "内容不能为空");
		} else {
			// 上传图片
			BydForumApi api = new BydForumApi();
			List<UploadImageBean> dataList = new ArrayList<UploadImageBean>();
			for (int i = 0; i < imageData.size() - 1; i++) {
				if (!imageData.get(i).getThumbPath().equals("add_pic")) {
					ResponseBean response = api.uploadPortrait(imageData.get(i).getThumbPath());
					if (!response.getCode().equals("10000")) {
						return uploadSuccess;
					}
					imageData.get(i).setImageUrl((String) response.getData());
					dataList.add(imageData.get(i));
				}
			}
			imageData.clear();
			imageData.addAll(dataList);
			uploadSuccess = true;
		}
		return uploadSuccess;
	}

	/**
	 * 动态填充加载头部内容
	 */
	private void fillHeaderData() {
			//动态设置金币和问题内容
			String countMoney = questionInfo.getPrice();
			// 动态设置金币能图片
			 String addSpace = "        ";//默认设置8个空格
			 // A reward greater than zero shows the gold icon and count. The title is then padded
			 // with 8 spaces, plus 2 per price digit, plus 9, to leave room for them; a price of
			 // "25" gives 8 + 4 + 9 = 21 spaces. A missing or zero reward keeps only the 8 spaces
			 // and hides both views.
			 if (!TextUtils.isEmpty(countMoney) && Integer.valueOf(countMoney) > 0) {			
					goldCountText.setVisibility(View.VISIBLE);
					goldIcon.setVisibility(View.VISIBLE);

					for (int i = 0; i < questionInfo.getPrice().length(); i++) {
						addSpace += "  ";
					}
					addSpace += "         ";
					goldCountText.setText(questionInfo.getPrice()); // 金币
				} else {
					goldCountText.setVisibility(View.GONE);
					goldIcon.setVisibility(View.GONE);
				}
			 String contentString = addSpace + questionInfo.getTitle();
			askText.setText(ViewUtils.buildEmojiSpan(contentString));

			// Status 2 shows solved, 1 shows pending, and any other code shows closed.
			if (questionInfo.getStatus() == 2) {
				statusText.setText("已解决");
			} else if (questionInfo.getStatus() == 1) {
				statusText.setText("待解决");
			} else {
				statusText.setText("已关闭");
			}
			//车型不为空的时候
		 if (!TextUtils.isEmpty(questionInfo.getCarType())) {
				// With a car type the line reads car type, a dash and the signature; without one
				// it is the car type text, a space and the signature.
				signText.setText(questionInfo.getCarType() + "-" + questionInfo.getSign());// 签名和车型
			} else {
				signText.setText(questionInfo.getCarType() + " "
						+ questionInfo.getSign());
			}
			// The question time is a numeric string parsed as a long before being formatted as
			// relative time.
			timeText.setText(TimeUtils.formatRelativeTimeDetailed(Long.parseLong(questionInfo.getQTime())));// 发布时间
			// 补充说明
			if ((TextUtils.isEmpty(questionInfo.getDescription()) || questionInfo.getDescription().equals("null"))
					&& TextUtils.isEmpty(questionInfo.getPictures())) {
				sayMoreLayout.setVisibility(View.GONE);
			} else {
				// Descriptions containing emoji markers go through the highlight helper; others
				// get a gray label span followed by the description parsed as HTML.
				if (!TextUtils.isEmpty(questionInfo.getDescription()) && questionInfo.getDescription().contains("[emoji_")) {
					ViewUtils.setHighlightText(sayMoreText, "问题补充:", questionInfo.getDescription(), R.color.gray_99);
				} else {
					// 构造一个内容为"文本构造器"的对象
					SpannableStringBuilder style = new SpannableStringBuilder("问题补充:" + "  ");
					// 设置灰色作为颜色，开始的文字位置.结束文字的位置，SPAN_EXCLUSIVE_EXCLUSIVE不要扩展父类的视图
					style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray)), 0, "问题补充:".length() + "  ".length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					sayMoreText.setText(style);
					String text = TextUtils.isEmpty(questionInfo.getDescription()) ? "" : questionInfo.getDescription();
					sayMoreText.append(Html.fromHtml(text));
				}
			}

			imageUrls = questionInfo.getPictures().split(",");// 所有图片
			// Thumbnails are one fifth of the screen width less 50dp; on a 1080 px screen where
			// 50dp converts to 150 px, each is 930 / 5 = 186 px square.
			if (imageUrls.length > 0 && !TextUtils.isEmpty(imageUrls[0])) {
				int res = ViewUtils.getScreenWidth(this) - ViewUtils.dp2px(this, 50.0F);
				int width = res / 5;

				// This one params object is shared by the first four thumbnail views.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);// 布局参数
				// The fifth thumbnail gets its own params with no right margin, since nothing
				// follows it.
				picView5.setLayoutParams(new LinearLayout.LayoutParams(width, width));// 设置布局参数
				layoutParams.rightMargin = ViewUtils.dp2px(DiCarQADetailActivity.this, 5.0F);
				picView1.setLayoutParams(layoutParams);
				picView2.setLayoutParams(layoutParams);
				picView3.setLayoutParams(layoutParams);
				picView4.setLayoutParams(layoutParams);

				// Shows the first five URLs in their slots and hides the slots left without a URL;
				// any URLs past five are not shown.
				for (int i = 0; i < 5; i++) {
					if (i < imageUrls.length) {// 存在这一数据显示答案的不同位置要显示图像
						switch (i) {
						case 0:
							picView1.setVisibility(View.VISIBLE);
							imageLoader.displayImage(picView1, imageUrls[i]);
							break;
						case 1:
							picView2.setVisibility(View.VISIBLE);
							imageLoader.displayImage(picView2, imageUrls[i]);
							break;
						case 2:
							picView3.setVisibility(View.VISIBLE);
							imageLoader.displayImage(picView3, imageUrls[i]);
							break;
						case 3:
							picView4.setVisibility(View.VISIBLE);
							imageLoader.displayImage(picView4, imageUrls[i]);
							break;
						case 4:
							picView5.setVisibility(View.VISIBLE);
							imageLoader.displayImage(picView5, imageUrls[i]);
							break;
						}
					} else {
						switch (i) {
						case 0:
							picView1.setVisibility(View.GONE);
							break;
						case 1:
							picView2.setVisibility(View.GONE);
							break;
						case 2:
							picView3.setVisibility(View.GONE);
							break;
						case 3:
							picView4.setVisibility(View.GONE);
							break;
						case 4:
							picView5.setVisibility(View.GONE);
							break;
						}
					}
				}
				picsLayout.setVisibility(View.VISIBLE);
			} else {
				picsLayout.setVisibility(View.GONE);
			}

			// An anonymous question shows the anonymous label and the default portrait. Otherwise
			// the name and avatar are shown, with the avatar requested through a loader whose
			// callback object handles the result; a bitmap returned straight away is set at once.
			if (questionInfo.isHidden()) {
				askerText.setText("匿名用户");
				avatarView.setImageResource(R.drawable.image_default_portrait);
			} else {
				askerText.setText(questionInfo.getQName() + "提问");// 用户的名字
				String url = "";
				if (!TextUtils.isEmpty(questionInfo.getQIcon())
						&& !questionInfo.isHidden()) {// 头像存在且非匿名的情况下
					url = questionInfo.getQIcon();
				}
				Bitmap bitmap = ImageLoaderFactory.create(1,
						R.drawable.image_default_portrait, 0, 10000).loadImage(this,
						0, url, true, new DetailImageLoadCallback(this));
				if (bitmap != null) {
					avatarView.setImageBitmap(bitmap);
				}
			}

			// The expert line appears only when both the expert number and name are present.
			// toType 1 words it as a question to an expert, toType 2 as a question to that person,
			// and the name is coloured blue in both. Otherwise the line is hidden and cleared.
			if (questionInfo.getToType() == 1 && !TextUtils.isEmpty(questionInfo.getExpertNo())
					&& !TextUtils.isEmpty(questionInfo.getExpertName())) {
				expertNameText.setVisibility(View.VISIBLE);
				ViewUtils
						.setColoredText(expertNameText,
								questionInfo.getExpertName(),
								"向专家" + questionInfo.getExpertName() + "提问",
								getResources()
										.getColor(R.color.text_blue_1b));
			} else if (questionInfo.getToType() == 2
					&& !TextUtils.isEmpty(questionInfo.getExpertNo())
					&& !TextUtils.isEmpty(questionInfo.getExpertName())) {
				expertNameText.setVisibility(View.VISIBLE);
				ViewUtils.setColoredText(expertNameText, questionInfo.getExpertName(), "向"
						+ questionInfo.getExpertName() + "提问",
						getResources().getColor(R.color.text_blue_1b));
			} else {
				expertNameText.setVisibility(View.GONE);
				expertNameText.setText("");
			}
			answersCountText.setText(questionInfo.getAnswerCount());// 设置回答问题的数量

			// The header is attached here, after all its views are filled, rather than in
			// findViews.
			refreshListView.getRefreshableView().addHeaderView(
					headerView);// 给ListView(headerView)加个布局，加到控件的头部

			headerView.setOnClickListener(new DiCarQADetailRetryListener(this));
	}

	/**
	 * 加载回答列表
	 */
	void loadAnswers(int loadMode) {
		// Marks a load in progress and hands the current page and mode to a background task; the
		// pull-down path passes mode 2, and finishLoading clears the flag.
		isLoading = true;
		//异步加载更多
		ParallelTaskExecutor.execute(new DetailLoadPageTask(this, DiCarQADetailActivity.this, getString(R.string.loading_mention), true, pageIndex,loadMode));
	}

	/**
	 * First resets the bottom bars, then decides the answer button. It is hidden for status 2 or
	 * 9, and when the asker is the current user. With no answers it is shown, except that for
	 * toType 1 only the assigned expert sees it. With answers, toType 1 hides it from everyone but
	 * the expert, and for the expert and all other types it stays visible unless an answer from
	 * the current user is found. INVISIBLE keeps the button's space in the layout.
	 */
	protected void updateAnswerButton(){
		updateBottomBar();
		if (questionInfo.getStatus() == 2
				|| questionInfo.getStatus() == 9) {
			getAnswerButton.setVisibility(View.INVISIBLE);
		} else {
			if(questionInfo.getUserNo().equals(TApplication.userInfo.getDixunNumber())){
				getAnswerButton.setVisibility(View.INVISIBLE);
			}else{
				if(answerList.size() == 0){//无回答情况
					if(questionInfo.getToType()==1){
						if(!TextUtils.isEmpty(questionInfo.getExpertNo()) && questionInfo.getExpertNo().equals(TApplication.userInfo.getDixunNumber())){
							getAnswerButton.setVisibility(View.VISIBLE);
						}else{
							getAnswerButton.setVisibility(View.INVISIBLE);
						}
					}else{
						getAnswerButton.setVisibility(View.VISIBLE);
					}
				}else{
					if(questionInfo.getToType()==1){
						if(!TextUtils.isEmpty(questionInfo.getExpertNo())&&questionInfo.getExpertNo().equals(TApplication.userInfo.getDixunNumber())){
							for (int i = 0; i < answerList.size(); i++) {
								if (answerList.get(i).getUserNo()
										.equals(TApplication.userInfo.getDixunNumber())) {
									getAnswerButton.setVisibility(View.INVISIBLE);
									break;
								}else{
									getAnswerButton.setVisibility(View.VISIBLE);
									canAnswer = false;
								}
							}
						}else{
							getAnswerButton.setVisibility(View.INVISIBLE);
						}
					}else{
						for (int i = 0; i < answerList.size(); i++) {
							if (answerList.get(i).getUserNo()
									.equals(TApplication.userInfo.getDixunNumber())) {
								getAnswerButton.setVisibility(View.INVISIBLE);
								break;
							}else{
								getAnswerButton.setVisibility(View.VISIBLE);
								canAnswer = false;
							}
						}
					}
				}
			}
		}
	}
	/** 更新底部的布局 */
	final void updateBottomBar(){

		// In "question_ask" mode it opens the input bar with keyboard, focus and gray overlay; in
		// every other mode it shows the answer-button bar and hides the input bar and overlay.
		// Several click paths call it to leave input mode.
		if (entryFlag != null && entryFlag.equals("question_ask")) {
			// 第二种情况，评论回复
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
							| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 显示软键盘
			askBottomBar.setVisibility(View.GONE);// 设置请输入您的回答Bar不显示
			askInputBar.setVisibility(View.VISIBLE);// 回答的编辑框显示
			messageEdit.requestFocus();// 获取焦点
			grayBgView.setVisibility(View.VISIBLE);
		} else {
			// 其它情况：显示请输入您的评论
			askBottomBar.setVisibility(View.VISIBLE);// 设置请输入您的回答布局显示
			askInputBar.setVisibility(View.GONE);// 评论状态不可视不占视图
			grayBgView.setVisibility(View.GONE);
		}
	}

	/**
	 * Dispatches by view id. Send requires non-blank text. The answer button opens the input bar
	 * for logged-in users only and sets titleState 1. The photo button swaps between the picture
	 * grid and the keyboard. Avatar, asker and expert name open a member profile when allowed.
	 * Each header picture opens the browser at its own index.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_send:// 提交回答到服务器
			// 点击了发送按钮
			if (messageEdit.getText().toString().trim().equals("")) {
				ToastUtils.showToast(this, "您未输入内容!");
			} else {
				submitAnswer();
			}
			break;
		case R.id.btn_dicar_qa_get_answer:
			// 点击了获取回答按钮
			if (UserSession.isLoggedIn()) {
				pendingAnswerFlag = 0;
				titleState = 1;// 1问题的回复
				isAnswering = true;
				askInputBar.setVisibility(View.VISIBLE);// 回答的编辑框显示
				messageEdit.requestFocus();// 获取焦点
				grayBgView.setVisibility(View.GONE);
				askBottomBar.setVisibility(View.GONE);// 设置请输入您的回答Bar不显示
				refreshTitle();// 更新标题
			} else {
				DialogUtils.showLoginExpiredDialog(DiCarQADetailActivity.this,
						"登录之后才能进行回答!");
			}
			
			break;
		case R.id.btn_photo:
			if (photoButton.index == 1) {// 图片
				// 将相应的view变为可见
				photoButton.index = 2;
				photoButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.button_chat_keyboard_selector));
				moreGridView.setVisibility(View.VISIBLE);
				
				// Refreshing the grid when it appears shows pictures added while it was hidden.
				if(picGridAdapter!=null){
					picGridAdapter.notifyDataSetChanged();
				}
				
				ViewUtils.toggleSoftInput(false, this);

			} else if (photoButton.index == 2) {// 键盘
				moreGridView.setVisibility(View.GONE);
				sendButton.setFocusable(true);
				photoButton.index = 1;
				photoButton.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.dicar_qa_interlocution_details_askbox_icon_imgae));
				ViewUtils.toggleSoftInput(true, this);
			}
			askBottomBar.setVisibility(View.GONE);// 设置请输入您的回答Bar不显示
			break;
		case R.id.img_dicar_qa_icon:
		case R.id.txt_dicar_qa_asker:
			updateBottomBar();
			//名字链接
			if (questionInfo.isHidden()) {
				ToastUtils.showToast(this, "问题为匿名提问,无法查看提问者信息");
			} else {
				if (UserSession.isLoggedIn()) {
					Bundle b = new Bundle();
					b.putString("c_user_no", questionInfo.getUserNo());
					MemberInfoActivity.sourceType = 3;
					ActivityNavigator.startActivity(this, MemberInfoActivity.class, b);
				} else {
					DialogUtils.showLoginExpiredDialog(DiCarQADetailActivity.this,
							getString(R.string.dicar_need_login));
				}
			}
			break;
		case R.id.img_qa_pic_1:
			openImageBrowser(0);
			break;
		case R.id.img_qa_pic_2:
			openImageBrowser(1);
			break;
		case R.id.img_qa_pic_3:
			openImageBrowser(2);
			break;
		case R.id.img_qa_pic_4:
			openImageBrowser(3);
			break;
		case R.id.img_qa_pic_5:
			openImageBrowser(4);
			break;
		case R.id.txt_dicar_qa_expert_name:
			updateBottomBar();
			// The expert profile opens only when the expert number is present and parses to a
			// non-zero integer.
			if(!TextUtils.isEmpty(questionInfo.getExpertNo()) && Integer.valueOf(questionInfo.getExpertNo()) != 0 ){
				if (UserSession.isLoggedIn()) {
					Bundle b = new Bundle();
					b.putString("c_user_no", questionInfo.getExpertNo());
					MemberInfoActivity.sourceType = 3;
					ActivityNavigator.startActivity(this, MemberInfoActivity.class, b);
				} else {
					DialogUtils.showLoginExpiredDialog(DiCarQADetailActivity.this,
							getString(R.string.dicar_need_login));
				}
			}
			break;
		}
	}

	/**
	 * Copies every question picture into the shared browse list and records the tapped index, so
	 * the browser starts at that picture; browse mode 1 and request code 30 are set before the
	 * browser starts.
	 */
	private void openImageBrowser(int n) {
		updateBottomBar();
		// 打开图片浏览
		List<String> picList = new ArrayList<String>();
		for (int i = 0; i < imageUrls.length; i++) {
			picList.add(imageUrls[i]);
		}
		TApplication.browseImages.clear();
		TApplication.browseImages.addAll(picList);
		TApplication.browseIndex = n;
		Bundle data = new Bundle();
		data.putBoolean(getString(R.string.intent_key_data), true);
		ImageBrowseActivity.browseMode = 1;
		ActivityNavigator.startActivityForResult(DiCarQADetailActivity.this,
				ImageBrowseActivity.class, data, 30);
	}

	@Override
	public void onPullToUpRefresh() {
		// 向上滑动
	}

	/**
	 * Ends the refresh animation, re-enables footer dividers, clears the loading flag and shows
	 * the load-more footer with its spinner hidden.
	 */
	public void finishLoading() {
		refreshListView.onRefreshComplete();
		refreshListView.getRefreshableView()
				.setFooterDividersEnabled(true);
		isLoading = false;
		pullFooterView.setVisibility(View.VISIBLE);
		pullFooterProgress.setVisibility(View.GONE);
	}

	/**
	 * On the first pull only, when the question is directed to an expert, has answer count "0" and
	 * the current user is that expert, it makes no request. It swaps in the empty-hint footer,
	 * runs the button logic and forces the answer button visible. Every other pull shows the list,
	 * hides the load-more footer and loads page 1 again in mode 2 with hasMoreData cleared.
	 */
	@Override
	public void onPullToDownRefresh() {
		if (isFirstPullDown && (questionInfo.getToType() == 1
				&& questionInfo.getAnswerCount().equals("0")
				&& !TextUtils.isEmpty(questionInfo.getExpertNo())
				&& questionInfo.getExpertNo().equals(TApplication.userInfo.getDixunNumber()))) {
			// 专家无回复状态--> 底部显示空提示，无分割线
			refreshListView.getRefreshableView()
					.removeFooterView(currentFooterView);
			currentFooterView = emptyFooterView;
			refreshListView.getRefreshableView()
					.addFooterView(currentFooterView);
			emptyMentionText
					.setText(getString(R.string.dicar_qa_detail_empty_mention_expert_for_my));
			updateAnswerButton();
			finishLoading();
			getAnswerButton.setVisibility(View.VISIBLE);
			isFirstPullDown = false;
		} else {
			refreshListView.setVisibility(View.VISIBLE);
			pullFooterView.setVisibility(View.GONE);
			refreshListView.getRefreshableView()
					.setFooterDividersEnabled(false);
			pageIndex = 1;
			hasMoreData = false;
			loadAnswers(2);
		}

	}

	/**
	 * On back it hides the gray overlay and broadcasts the not-refresh action before the default
	 * key handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (grayBgView != null) {
				grayBgView.setVisibility(View.GONE);
			}
			Intent intent = new Intent("com.quavalia.bydfans.dicar.activity.DiCarFragment.not.reflush.action");
			sendBroadcast(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The not-refresh action is broadcast again whenever the activity is destroyed, including
	 * exits that did not go through the back key.
	 */
	@Override
	protected void onDestroy() {
		Intent intent = new Intent("com.quavalia.bydfans.dicar.activity.DiCarFragment.not.reflush.action");
		sendBroadcast(intent);

		super.onDestroy();
	}

}
