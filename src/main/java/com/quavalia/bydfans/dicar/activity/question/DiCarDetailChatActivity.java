/*
 * Shows one question-and-answer thread as a chat list whose first bubble is the question itself,
 * and lets the user reply with text and attached images. The static chatMode decides the flow: 1
 * views a question, and 2 views an answer and also triggers loadAnswers. updateBottomViews
 * combines that mode with the question's status and type, and with whether the signed-in user
 * asked or answered, to choose the bottom bar and button labels. Images come back through
 * onActivityResult from a picker or from the camera and preview screens and go into photoItems,
 * which keeps an add_pic marker item last. Sending, loading answers, adopting an answer and most
 * input events are handed to helper classes in this package that receive this activity.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.AppPaths;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.adapter.QaChatAdapter;
import com.quavalia.bydfans.dicar.adapter.QaPicAdapter;
import com.quavalia.bydfans.dicar.model.AnswerBean;
import com.quavalia.bydfans.dicar.model.DiCarQABean;
import com.quavalia.bydfans.dicar.model.ReplyBean;
import com.quavalia.bydfans.dicar.model.UploadImageBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;
import com.quavalia.bydfans.widget.MyEditText;
import com.quavalia.bydfans.xmpp.activity.ImagePreviewActivity;
import com.quavalia.bydfans.xmpp.view.InputButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天
 */
public class DiCarDetailChatActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 显示标题的控件
	 */
	private TitleView titleView;
	PullToRefreshListView chatList;
	QaChatAdapter chatAdapter;

	Button sendButton;

	/**
	 * Backing list of chatAdapter; its first entry is the question added by addQuestionItem.
	 */
	ArrayList<ReplyBean> chatItems;

	MyEditText messageEdit;

	/**
	 * 输入法其他
	 */
	InputButton photoButton;

	GridView moreGrid;
	/**
	 * @1 询问问题底部布局
	 * @2 采纳回答底部布局
	 * @3 获得回答按钮
	 * @4 再次提问 按钮
	 */
	private LinearLayout bottomAskLayout, bottomAnswerLayout;
	private Button getAnswerButton, askAgainButton;

	/**
	 * 图片集合
	 */
	List<UploadImageBean> photoItems;
	/**
	 * 图片适配器
	 */
	QaPicAdapter photoAdapter;
	/**
	 * 当前提问的信息
	 */
	DiCarQABean questionInfo;

	/**
	 * 1. 查看问题,
	 * 2. 查看回答
	 */
	public static int chatMode;
	/**
	 * 查看回答时将答案的id带来
	 */
	String answerId;
	/**
	 * Author id of the viewed answer, set only in chatMode 2; updateBottomViews uses it to tell
	 * whether the signed-in user wrote that answer.
	 */
	String answererId;
	AnswerBean answerInfo;


	@Override
	protected int getContentViewId() {
		// Adjust-resize lets the chat list shrink above the keyboard, and the keyboard stays
		// hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		return R.layout.activity_dicar_qa_detail_ask;
	}

	@Override
	protected void findViews() {

		titleView = (TitleView) findViewById(R.id.view_title);//标题控件
		titleView.setActivityFinish(this);
		chatList = (PullToRefreshListView) findViewById(R.id.activity_chat_listview);
		messageEdit = (MyEditText) findViewById(R.id.edit_message);
		sendButton = (Button) findViewById(R.id.btn_send);
		photoButton = (InputButton) findViewById(R.id.btn_photo);
		moreGrid = (GridView) findViewById(R.id.activity_chat_view_more);//图片GridView

		bottomAskLayout = (LinearLayout) findViewById(R.id.view_bottom1);//提问时的输入框所在布局
		bottomAnswerLayout = (LinearLayout) findViewById(R.id.view_bottom2);//回答时的输入框所在布局
		getAnswerButton = (Button) findViewById(R.id.btn_dicar_qa_get_answer);//获得回答
		askAgainButton = (Button) findViewById(R.id.btn_dicar_qa_ask_again);//一般问题再次提问,专家问题追问

		// The list must exist before addQuestionItem appends the question to it.
		chatItems = new ArrayList<ReplyBean>();
		chatAdapter = new QaChatAdapter(this, chatItems, chatList);
		chatList.getRefreshableView().setAdapter(chatAdapter);

		// Starting state only; updateBottomViews replaces it once the question is known.
		bottomAnswerLayout.setVisibility(View.GONE);
		bottomAskLayout.setVisibility(View.VISIBLE);
		moreGrid.setVisibility(View.GONE);
	}

	@Override
	protected void initGetData() {
		Bundle intentData = getIntent().getExtras();
		// The intent must carry the question under intent_key_data; in chatMode 2 it must also
		// carry the answer under intent_key_bean, since its id and author id are read straight
		// away.
		questionInfo = (DiCarQABean) intentData.getSerializable(getString(R.string.intent_key_data));
		if (chatMode == 2) {
			answerInfo = (AnswerBean) intentData.getSerializable(getString(R.string.intent_key_bean));
			answerId = answerInfo.getId();
			answererId = answerInfo.getAuthorid();
		}
		// The title compares the asker id with the signed-in user, so TApplication.userInfo must
		// already be set here.
		if (questionInfo.getQNameId().equals(TApplication.userInfo.getUserId())) {//我提的问题
			titleView.setTitle(getString(R.string.dicar_qa_detail_my_question));
		}
		else {
			titleView.setTitle(getString(R.string.dicar_qa_detail_i_answerd));//我回答的问题
		}
		/**
		 * 根据进入的模式更新底部视图
		 */
		updateBottomViews();
		/**
		 * 添加一个问题项
		 */
		addQuestionItem();
	}

	final void addQuestionItem() {
		ReplyBean replyBean = new ReplyBean();
		// Self is true only when a user is signed in with a non-empty id equal to the asker's id;
		// otherwise the bubble is drawn as someone else's.
		if (TApplication.userInfo != null && !TextUtils.isEmpty(TApplication.userInfo.getUserId()) && TApplication.userInfo.getUserId().equals(questionInfo.getQNameId())) {
			replyBean.setSelf(true);
		}
		else {
			replyBean.setSelf(false);
		}
		replyBean.setQuote("1");//表示第一次回复
		replyBean.setContent(questionInfo.getTitle());
		replyBean.setPortirt(questionInfo.getQIcon());
		replyBean.setTime(questionInfo.getQTime());
		replyBean.setAuthorid(questionInfo.getQNameId());
		//我的问题
		replyBean.setFlagged(TApplication.userInfo.getUserId().equals(questionInfo.getQNameId()));
		// The list redraws with the new item only after this notification.
		chatItems.add(replyBean);
		chatAdapter.notifyDataSetChanged();
	}

	final void updateBottomViews() {
		// Status 2 is a finished question: both bottom bars are hidden and no other check runs.
		if (questionInfo.getStatus() == 2) {//2.已完结
			bottomAnswerLayout.setVisibility(View.GONE);
			bottomAskLayout.setVisibility(View.GONE);
		}
		else {
			// Type 1 questions are addressed to the user in getToUid. The asker keeps the ask bar,
			// with the two buttons relabeled ask again and praise. The addressed user gets the
			// answer bar with only the answer-again button, and everyone else gets no bar.
			if (questionInfo.getToType() == 1) {
				/**
				 * 厂家问题
				 */
				if (questionInfo.getQNameId().equals(TApplication.userInfo.getUserId())) {
					/**
					 * 我的问题,两个按钮时再次发送消息
					 */
					getAnswerButton.setText(getString(R.string.dicar_qa_detail_chat_ask_again));
					askAgainButton.setText(getString(R.string.dicar_qa_detail_priase));
					bottomAnswerLayout.setVisibility(View.GONE);
					bottomAskLayout.setVisibility(View.VISIBLE);
				}
				else if (questionInfo.getToUid().equals(TApplication.userInfo.getUserId())) {
					/**
					 * 居然是我回答的，在这里可以回答
					 */
					bottomAnswerLayout.setVisibility(View.VISIBLE);
					bottomAskLayout.setVisibility(View.GONE);
					askAgainButton.setText(getString(R.string.dicar_qa_detail_answer_again));
					askAgainButton.setVisibility(View.VISIBLE);
					getAnswerButton.setVisibility(View.GONE);
				}
				else {
					/**
					 * 与我无关的厂家问题
					 */
					bottomAnswerLayout.setVisibility(View.GONE);
					bottomAskLayout.setVisibility(View.GONE);
				}
			}
			else {
				// For other types the asker gets the ask bar; other users get the answer bar in
				// chatMode 1, and in chatMode 2 only the author of the viewed answer gets a bar.
				if (questionInfo.getQNameId().equals(TApplication.userInfo.getUserId())) {//我的问题
					/**
					 * 一般问题，还可以提问
					 */
					getAnswerButton.setText(getString(R.string.dicar_qa_detail_chat_get_answer));
					askAgainButton.setText(getString(R.string.dicar_qa_detail_chat_ask_again));
					bottomAnswerLayout.setVisibility(View.GONE);
					bottomAskLayout.setVisibility(View.VISIBLE);
				}
				else {//不是我的问题
					if (chatMode == 1) {//查看问题模式
						bottomAnswerLayout.setVisibility(View.VISIBLE);
						bottomAskLayout.setVisibility(View.GONE);
					}
					else {
						if (!TextUtils.isEmpty(answererId) && answererId.equals(TApplication.userInfo.getUserId())) {
							/**
							 * 这里面是我回答的问题
							 */
							bottomAnswerLayout.setVisibility(View.VISIBLE);
							bottomAskLayout.setVisibility(View.GONE);

							askAgainButton.setText(getString(R.string.dicar_qa_detail_answer_again));
							askAgainButton.setVisibility(View.VISIBLE);
							getAnswerButton.setVisibility(View.GONE);

							bottomAnswerLayout.setVisibility(View.GONE);
							bottomAskLayout.setVisibility(View.VISIBLE);
						}
						else {
							//其他情况不显示底部布局
							bottomAnswerLayout.setVisibility(View.GONE);
							bottomAskLayout.setVisibility(View.GONE);
						}
					}
				}
			}
		}
	}

	@Override
	protected void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// Request 29 returns one or more comma-separated image paths from a picker, added as
			// local images (type 1).
			case 29:
				if (resultCode == RESULT_OK) {
					if (data != null) {
						addImages(data.getExtras().getString(getString(R.string.intent_key_image_path)), 1);
					}
				}
				break;
			// Request 10 is the camera: a new time-based file name is stored in TApplication and
			// the photo opens in ImagePreviewActivity, whose result returns as request 15.
			case 10:
				if (resultCode == RESULT_OK) {
					Bundle intentBundle = new Bundle();
					TApplication.cameraImageName = System.currentTimeMillis() + ".jpg";
					intentBundle.putString(getString(R.string.intent_key_image_path), AppPaths.cameraImagePath);
					intentBundle.putString(getString(R.string.intent_key_image_name), TApplication.cameraImageName);
					ActivityNavigator.startActivityForResult(this, ImagePreviewActivity.class, intentBundle, 15);
				}
				break;
			case 15:
				if (resultCode == RESULT_OK) {
					if (data != null) {
						String imagePath = data.getExtras().getString(getString(R.string.intent_key_image));
						// The preview result is added only if the file at cacheDir plus imageName
						// exists; otherwise the image-too-big toast is shown and nothing is added.
						File imgFile = new File(AppPaths.cacheDir + AppPaths.imageName);
						if (imgFile.exists()) {
							addImages(imagePath, 1);
						}
						else {
							ToastUtils.showToast(this, getString(R.string.bbs_toast_upload_image__too_big));
						}
					}
				}
				break;
			default:
				break;
		}
		// super runs for every request code, including the ones handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void widgetListener() {
		photoButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		getAnswerButton.setOnClickListener(this);
		askAgainButton.setOnClickListener(this);

		// Refresh, title tap, paste, edit tap, text change, focus and image grid taps are each
		// handled by a separate class in this package that gets this activity.
		chatList.setOnRefreshListener(new DiCarDetailChatRefreshListener(this));
		titleView.setOnClickListener(new DiCarDetailChatKeyboardClickListener(this));
		messageEdit.setOnClipboardListener(new DiCarDetailChatPasteCallback(this));
		messageEdit.setOnClickListener(new DiCarDetailChatSoftInputClickListener(this));
		messageEdit.addTextChangedListener(new DiCarDetailChatTextWatcher(this));
		messageEdit.setOnFocusChangeListener(new DiCarDetailChatFocusListener(this));
		moreGrid.setOnItemClickListener(new DiCarDetailChatImageItemClickListener(this));

	}

	@Override
	protected void init() {
		// Index 1 means the grid is closed and the button shows the image icon; onClick toggles it
		// between 1 and 2.
		photoButton.index = 1;
		photoButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.dicar_qa_interlocution_details_askbox_icon_imgae));

		photoItems = new ArrayList<UploadImageBean>();
		UploadImageBean imageItem = new UploadImageBean();
		// The add_pic thumb path marks the add-image cell; uploadImages skips items with this
		// path, and onClick treats a list of size 1 as having no images.
		imageItem.setThumbPath("add_pic");
		imageItem.setSelected(false);
		photoItems.add(imageItem);
		photoAdapter = new QaPicAdapter(this, photoItems, QaPicAdapter.TYPE_EDIT, 3);
		moreGrid.setAdapter(photoAdapter);
		// Mode 1 loads nothing more here; mode 2 fetches the answers for the thread.
		if (chatMode == 1) {

		}
		else if (chatMode == 2) {
			loadAnswers();
		}
	}

	private void addImages(String imagePath, int type) {
		// Each path is inserted at index 0, so the marker stays last and paths land in reverse
		// order: "a,b" on [add_pic] gives [b, a, add_pic], and only the last path in the string
		// stays enabled.
		String[] imagePathItems = imagePath.split(",");
		for (int i = 0; i < imagePathItems.length; i++) {
			UploadImageBean imageItem = new UploadImageBean();
			if (i != imagePathItems.length - 1) {
				imageItem.setEnabled(false);
			}
			// Type 2 paths get a host prefix and go through getPhotoUrl; the calls in this class
			// pass type 1.
			if (type == 2) {
				imagePathItems[i] = StringUtils.getPhotoUrl("http://cache.autofans.example" + imagePathItems[i]);
			}
			imageItem.setImagePath(imagePathItems[i]);
			// When both TApplication prefix and replacement are non-empty, the thumb path and URL
			// get the prefix replaced, while imagePath keeps the original path.
			if (!"".equals(TApplication.imagePathPrefix) && !"".equals(TApplication.imagePathReplacement)) {
				imageItem.setThumbPath(imagePathItems[i].replace(TApplication.imagePathPrefix, TApplication.imagePathReplacement));
				imageItem.setImageUrl(imagePathItems[i].replace(TApplication.imagePathPrefix, TApplication.imagePathReplacement));
			}
			else {
				imageItem.setThumbPath(imagePathItems[i]);
				imageItem.setImageUrl(imagePathItems[i]);
			}
			imageItem.setSelected(true);
			photoItems.add(0, imageItem);
		}
		// Restores the add_pic marker if the last item's thumb path is empty.
		if (TextUtils.isEmpty(photoItems.get(photoItems.size() - 1).getThumbPath())) {
			photoItems.get(photoItems.size() - 1).setThumbPath("add_pic");
		}
		photoAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_send:
				/**
				 * 发送按钮事件
				 */
				if (messageEdit.getText().toString().trim().equals("") && photoItems.size() == 1) {
					ToastUtils.showToast(this, "您未输入任何内容");
				}
				else {
					sendMessage();
				}
				break;
			case R.id.btn_photo:
				// Index 1 opens the image grid and hides the keyboard; index 2 closes the grid and
				// shows the keyboard again.
				if (photoButton.index == 1) {
					photoButton.index = 2;
					photoButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_chat_keyboard_selector));
					moreGrid.setVisibility(View.VISIBLE);

					ViewUtils.toggleSoftInput(false, this);
				}
				else if (photoButton.index == 2) {
					moreGrid.setVisibility(View.GONE);
					sendButton.setFocusable(true);
					photoButton.index = 1;
					photoButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.dicar_qa_interlocution_details_askbox_icon_imgae));
					/**
					 * 弹出输入法
					 */
					ViewUtils.toggleSoftInput(true, this);
				}
				break;
			case R.id.btn_dicar_qa_get_answer:
				/**
				 * 采纳答案
				 */
				adoptAnswer();
				break;
			case R.id.btn_dicar_qa_ask_again:
				/**
				 * 厂家问题，进行追问
				 */
				bottomAskLayout.setVisibility(View.GONE);
				bottomAnswerLayout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}

	}

	private void sendMessage() {
		// Runs on ParallelTaskExecutor with a loading message; the task is given this activity
		// twice.
		ParallelTaskExecutor.execute(new DiCarDetailChatSendTask(this, this, "加载中...", true));
	}

	/**
	 * 上传图片
	 *
	 * @param imageList
	 */
	final void uploadImages(List<UploadImageBean> imageList) {
		// Calls uploadPortrait for each non-marker image in turn, one request per image.
		BydForumApi forumApi = new BydForumApi();
		ResponseBean _responseBean = null;
		List<UploadImageBean> _imageList = new ArrayList<UploadImageBean>();
		for (int i = 0; i < imageList.size(); i++) {
			if (!imageList.get(i).getThumbPath().equals("add_pic")) {
				_responseBean = forumApi.uploadPortrait(imageList.get(i).getImagePath());
				// Status "10000" counts as success, and the returned object becomes the image URL.
				if (_responseBean.getStatus().equals("10000")) {
					imageList.get(i).setImageUrl((String) _responseBean.getObject());
					_imageList.add(imageList.get(i));
				}
			}
		}
		// The caller's list is rewritten in place without the marker and failed uploads, so [img1,
		// img2, add_pic] with img2 failing becomes [img1].
		imageList.clear();
		imageList.addAll(_imageList);
	}

	private void adoptAnswer() {
		// Blank title; DiCarDetailChatDialogClickListener handles the confirmed choice.
		DialogUtils.showMessageDialog(this, "", "确定采纳此回答?", new DiCarDetailChatDialogClickListener(this));
	}

	final void loadAnswers() {
		// Same executor pattern as sendMessage; init calls it only in chatMode 2.
		ParallelTaskExecutor.execute(new DiCarDetailChatRequest(this, this, "加载中...", true));
	}
}
