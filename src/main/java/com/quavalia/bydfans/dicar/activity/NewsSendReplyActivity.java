/*
 * Composes and sends a news comment, forum reply, new thread, topic comment, encyclopedia comment
 * or broadcast comment. The static replyMode decides which form is shown and which ids are read
 * from the launching intent's extras. findViews wires the widgets and a four-column picture grid,
 * init configures the screen for the mode, and widgetListener attaches listener objects that each
 * hold this activity. Pictures arrive through onActivityResult and are added by addPictures, and
 * rotations come back as a broadcast that onReceive turns into rewritten image files. Sending is
 * done by tasks handed to ParallelTaskExecutor, each built with this activity.
 */
package com.quavalia.bydfans.dicar.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.BydForumApi;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.AppPaths;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.adapter.SignupImageAdapter;
import com.quavalia.bydfans.dicar.model.UploadImageBean;
import com.quavalia.bydfans.dicar.view.InputImage;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.AutoSizeListView;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.widget.MyEditText;
import com.quavalia.bydfans.xmpp.activity.ImagePreviewActivity;
import com.quavalia.bydfans.xmpp.bean.FaceBean;
import com.quavalia.bydfans.xmpp.view.FaceView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("SdCardPath")
public class NewsSendReplyActivity extends BaseActivity  {

	/*** 评论 ***/
	public final static int NEWS_REPLY_NEWS = 1;
    /*** 回帖 ***/
    public final static int NEWS_REPLY_FORUM = 2;
    /*** 发布新帖 ***/
	public final static int NEWS_REPLY_FORUM_THREAD = 3;
	/*** 论坛评论 ***/
	public final static int FORUM_REPLY_TOPIC = 4;
	/*** 汽车百科评论 ***/
	public final static int NEWS_REPLY_QA = 5;

	public final static int NEWS_REPLY_BROADCAST = 6;
	public final static int NEWS_REPLY_BROADCASTNEWS = 7;

	/**
	 * Static, so every instance shares it and it keeps the last value between launches; init reads
	 * it, so it must be set before the activity starts.
	 */
	public static int replyMode = NEWS_REPLY_NEWS;

	

	/*** 标题栏 */
	TitleView titleView;

	private TextView commitText;

	/*** 位置信息 ***/
	TextView locationText;
	/*** 删除位置按钮 ***/
	private Button deleteLocationButton;
	/*** 位置按钮 ***/
	private ImageView locationButton;
	/*** 图片列表 ***/
	private AutoSizeListView picListView;
	/*** 拍照按钮 */
	private ImageView cameraButton;
	/*** 相册按钮 ***/
	private ImageView albumButton;
	/*** 表情按钮 */
	InputImage inputImage;
	/*** 发送按钮 */
	ImageView sendButton;
	/*** tab里面显示的表情图片 ***/
	FaceView faceView;
	/*** 回复内容 */
	MyEditText messageEdit;
	/*** 标题 ***/
	MyEditText titleEdit;
	/*** 位置信息布局 ***/
	LinearLayout locationLayout;
	/**
	 * Hidden by resetInputState together with the face panel.
	 */
	LinearLayout pictureLayout;
	View titleLayout;

	/**
	 * Holds the picture entries; addPictures appends to it and onReceive edits an entry by its
	 * position.
	 */
	SignupImageAdapter picAdapter;

    private View divider;

    /**
     * Hidden in both broadcast modes, which leaves only the text input.
     */
    private View bottomLayout;
	/**
	 * The edit box that insertFace appends to.
	 */
	MyEditText currentEditText;
	/**
	 * Read from the id extra only in the news and forum reply modes.
	 */
	String replyId;
	/**
	 * Set in NEWS_REPLY_FORUM mode, and in FORUM_REPLY_TOPIC mode only when the pid extra is
	 * non-empty; otherwise it stays null.
	 */
	String parentId;
	/*** 论坛评论 板块id */
	String boardId;

	/*** 发贴 板块id ***/
	String forumId;
	/*** 评论的帖子id */
	String topicId;

	/*** 话题 subjectId */
	String subjectId;

	/*** 回复的类型 ***/
	int type = 2;

	/*** 被回复的用户名及内容 ***/
	String replyUserNameText = "", replyContentText = "";

	protected String content;
	/*** 是否已经初始化完成 ***/
	boolean initialized;
	/*** 百科回复 */
	String knowClassId, knowId;

	boolean locked = false;

	public NewsSendReplyActivity() {
		super();
	}

	/**
     * 改变输入法及面板的显示方式
     */
    final void resetInputState() {
        // Keeps the keyboard visible and resizes the window around it instead of panning.
        getWindow().setSoftInputMode(
                LayoutParams.SOFT_INPUT_STATE_VISIBLE
                        | LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Position 1 with the smile icon resets the input toggle, and hiding the picture and face
        // panels leaves only the keyboard below the text.
        inputImage.position = 1;
        inputImage.setImageResource(R.drawable.input_smile);
        pictureLayout.setVisibility(View.GONE);
        faceView.setVisibility(View.GONE);
    }

    @Override
	protected int getContentViewId() {
		return R.layout.activity_news_comments_input;
	}

    boolean ready = false;

    @Override
	protected void findViews() {
		titleView = (TitleView) findViewById(R.id.tit_reply);
		titleView.setActivityFinish(this);
		commitText = titleView.getTxt_right();
        commitText.setText(R.string.news_reply_commit);
		locationText = (TextView) findViewById(R.id.txt_location_info);
		deleteLocationButton = (Button) findViewById(R.id.btn_delete_location);
		locationButton = (ImageView) findViewById(R.id.bbs_btn_location);
		picListView = (AutoSizeListView) findViewById(R.id.listview_pics);
		inputImage = (InputImage) findViewById(R.id.bbs_btn_file);
		sendButton = (ImageView) findViewById(R.id.bbs_btn_send);

		faceView = (FaceView) findViewById(R.id.bbs_post_view_faceview);

		messageEdit = (MyEditText) findViewById(R.id.bbs_edit_message);
		titleLayout = findViewById(R.id.ll_title);
		titleEdit = (MyEditText) findViewById(R.id.bbs_edit_title);

		locationLayout = (LinearLayout) findViewById(R.id.ll_locition);
        divider = findViewById(R.id.line_cc);
		pictureLayout = (LinearLayout) findViewById(R.id.bbs_post_detail_picture);
        bottomLayout=findViewById(R.id.ll_buttom);
		cameraButton = (ImageView) findViewById(R.id.bbs_btn_camera);
		albumButton = (ImageView) findViewById(R.id.bbs_btn_album);
		
		// insertFace targets the message box from the start.
		currentEditText = messageEdit;

		int size = getWindowManager().getDefaultDisplay().getWidth();
		// Four picture cells share the screen width minus 20dp; on a 1080-pixel screen where 20dp
		// is 60 pixels, each cell is (1080 - 60) / 4 = 255 pixels.
		int width = (size - ViewUtils.dp2px(this, 20.0F)) / 4;

		// The adapter receives the cell size and a callback that holds this activity.
		picAdapter = new SignupImageAdapter(this, width, new ReplyEditCallback(this));
		picListView.setAdapter(picAdapter);
	}

	@Override
	@SuppressLint("ResourceAsColor")
	protected void init() {
		// Submit starts disabled; within this class only addPictures turns it on.
		titleView.setRightClickable(false);
		inputImage.position = 1;
		// getExtras must be non-null here, since a missing bundle throws. A type of 1 also brings
		// a forum id.
		switch (getIntent().getExtras().getInt(getString(R.string.intent_dicar_type))) {
		case 1:
			forumId = getIntent().getExtras().getString(getString(R.string.intent_dicar_fid));
			break;
		}
		// Only the news and forum reply modes read a replied-to user; with a non-empty name the
		// message hint becomes a reply prompt that names that user.
		if (replyMode == NEWS_REPLY_NEWS || replyMode == NEWS_REPLY_FORUM) {
			if (!TextUtils.isEmpty(getIntent().getExtras().getString(getString(R.string.intent_replay_usename)))) {
				replyUserNameText = getIntent().getExtras().getString(getString(R.string.intent_replay_usename));
				replyContentText = getIntent().getExtras().getString(getString(R.string.intent_replay_content));
				messageEdit.setHint("回复\t" + replyUserNameText + ":");
			}
			replyId = getIntent().getExtras().getString(getString(R.string.intent_dicar_id));
			// Replaces the default type of 2 with the extra, which Bundle.getInt returns as 0 when
			// absent.
			type = getIntent().getExtras().getInt(getString(R.string.intent_dicar_type));
		}
		if (replyMode == NEWS_REPLY_BROADCAST || replyMode == NEWS_REPLY_BROADCASTNEWS) {
			subjectId = getIntent().getExtras().getString(getString(R.string.intent_dicar_type));
		}
		// Each mode sets the title and the visible inputs. The comment modes hide the camera,
		// album, title and attachment controls. Forum replies and new threads keep the camera and
		// album, and only a new thread shows the title box and its divider.
		switch (replyMode) {
		/*** 评论 ***/
		case NEWS_REPLY_NEWS:
			titleView.setTitle("评论");
			cameraButton.setVisibility(View.GONE);
			albumButton.setVisibility(View.GONE);
			titleEdit.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
			findViewById(R.id.bbs_btn_file).setVisibility(View.GONE);
			break;
		/*** 回复 */
		case NEWS_REPLY_FORUM:
			titleView.setTitle("回帖");
			parentId = getIntent().getExtras().getString(getString(R.string.intent_dicar_pid));
			albumButton.setVisibility(View.VISIBLE);
            cameraButton.setVisibility(View.VISIBLE);
			titleEdit.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
			break;
		/*** 发贴 */
		case NEWS_REPLY_FORUM_THREAD:
			forumId = getIntent().getExtras().getString(getString(R.string.intent_dicar_fid));
			titleView.setTitle("发布新帖");
			albumButton.setVisibility(View.VISIBLE);
            cameraButton.setVisibility(View.VISIBLE);
			titleEdit.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
			break;
		/*** 论坛评论 */
		case FORUM_REPLY_TOPIC:
			// A non-empty pid makes this a reply to an existing comment, which also fills the
			// replied-to name and content used in the hint.
			boardId = getIntent().getExtras().getString(getString(R.string.intent_dicar_fid));
			topicId = getIntent().getExtras().getString(getString(R.string.intent_dicar_tid));
			sendButton.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(getIntent().getExtras().getString(getString(R.string.intent_dicar_pid)))) {
				parentId = getIntent().getExtras().getString(getString(R.string.intent_dicar_pid));
				replyUserNameText = getIntent().getExtras().getString(getString(R.string.intent_dicar_comment_nickname));
				replyContentText = getIntent().getExtras().getString(getString(R.string.intent_dicar_comment_comtent));
				messageEdit.setHint("回复\t" + replyUserNameText + ":");
			}
			titleView.setTitle("评论");
			cameraButton.setVisibility(View.GONE);
			albumButton.setVisibility(View.GONE);
			titleEdit.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
			findViewById(R.id.bbs_btn_file).setVisibility(View.GONE);
			break;
		/*** 汽车百科评论 */
		case NEWS_REPLY_QA:
			knowClassId = getIntent().getExtras().getString(getString(R.string.intent_car_know_classid));
			knowId = getIntent().getExtras().getString(getString(R.string.intent_car_know_id));
			titleView.setTitle("评论");
			cameraButton.setVisibility(View.GONE);
			albumButton.setVisibility(View.GONE);
			titleEdit.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
			findViewById(R.id.bbs_btn_file).setVisibility(View.GONE);
			break;
		// The broadcast modes only hide the bottom layout and leave the title as laid out.
		case NEWS_REPLY_BROADCAST:
		case NEWS_REPLY_BROADCASTNEWS:
			bottomLayout.setVisibility(View.GONE);
			break;
		}
		// Marks that init has finished configuring the mode.
		initialized = true;
	}

	@Override
	protected void initGetData() {

	}

	@Override
	@SuppressLint("ResourceAsColor")
	protected void widgetListener() {
		// One attachment listener serves the input toggle, album and camera buttons; every other
		// listener is a separate object built with this activity.
		inputImage.setOnClickListener(buttonClickListener);
		albumButton.setOnClickListener(buttonClickListener);
		cameraButton.setOnClickListener(buttonClickListener);
		titleEdit.addTextChangedListener(new ReplyTitleTextWatcher(this));
		titleEdit.setOnClipboardListener(new PasteEmojiFilterListener(this));
		faceView.setOnItemClickListener(new FaceSelectListener(this));
		messageEdit.setOnClipboardListener(new PasteClipboardListener(this));
		messageEdit.setOnFocusChangeListener(new ReplyFocusListener(this));
		messageEdit.setOnClickListener(new HideKeyboardClickListener(this));
		titleEdit.setOnClickListener(new HideInputClickListener(this));
		titleEdit.setOnFocusChangeListener(new HideInputFocusListener(this));
		messageEdit.addTextChangedListener(new ReplyTextWatcher(this));
		locationButton.setOnClickListener(new LocationClickListener(this));
		deleteLocationButton.setOnClickListener(new ClearInputClickListener(this));
		titleView.getLl_title_right().setOnClickListener(new ReplySubmitListener(this));
		sendButton.setOnClickListener(new HideReplyClickListener(this));
		faceView.setOnDeleteListener(new DeleteCharClickListener(this));
	}

	protected void createThread(String subject) {
		// The subject string is passed unchanged to the task, which shows a loading message.
		ParallelTaskExecutor.execute(new NewsReplyToDetailTask(this, this, "加载中", false, subject));
	}

    /**
     * A field initializer, so the listener exists before widgetListener attaches it.
     */
    private final View.OnClickListener buttonClickListener = new ReplyAttachClickListener(this);

    private void addPictures(String imageUrl, int neworold) {
		// With no pictures and an empty message the title area is hidden and submit is disabled;
		// the end of the method decides submit again once the pictures are in.
		if (picAdapter.getItems().size() == 0 && "".equals(messageEdit.getText().toString())) {
			titleLayout.setVisibility(View.GONE);
			titleView.setRightClickable(false);
		}
		// Takes a comma-separated list, so "a.jpg,b.jpg" yields two entries.
		String[] imgs = imageUrl.split(",");
		ArrayList<UploadImageBean> pics = new ArrayList<UploadImageBean>();
		for (int i = 0; i < imgs.length; i++) {
			UploadImageBean pic = new UploadImageBean();
			// Only the last path stays enabled: for "a.jpg,b.jpg", entry a is disabled and entry b
			// is enabled.
			if (i != imgs.length - 1)
				pic.setEnabled(false);
			// Mode 2 paths get a fixed host prefix and go through StringUtils.getPhotoUrl; mode 1
			// paths are used as given.
			if (neworold == 2)
				imgs[i] = StringUtils.getPhotoUrl("http://cache.example" + imgs[i]);
			pic.setImagePath(imgs[i]);
            // If either TApplication string is empty, the thumbnail and URL equal the path;
            // otherwise every occurrence of the prefix is swapped for the replacement in both.
            if("".equals(TApplication.imagePathPrefix)||"".equals(TApplication.imagePathReplacement)){
                pic.setThumbPath(imgs[i]);
                pic.setImageUrl(imgs[i]);
            }else{
                pic.setThumbPath(imgs[i].replace(TApplication.imagePathPrefix, TApplication.imagePathReplacement));
                pic.setImageUrl(imgs[i].replace(TApplication.imagePathPrefix, TApplication.imagePathReplacement));
            }
			pic.setSelected(true);
			pics.add(pic);
		}
		picAdapter.addItems(pics);
		// Only a new thread needs a title; in every other mode, adding pictures enables submit
		// even when the message is empty.
		if (TextUtils.isEmpty(titleEdit.getText().toString()) && replyMode == NEWS_REPLY_FORUM_THREAD) {
			titleView.setRightClickable(false);
		} else {
			titleView.setRightClickable(true);
		}
	}

	@Override
	protected void setFilterActions() {
		super.setFilterActions();
		// The picture editor's answer, handled in onReceive below.
		filter.addAction("com.quavalia.bydfans.dicar.activity.EidtPicActivity.edit_pic_complete");
	}

	@Override
	@SuppressLint("SdCardPath")
	protected void onReceive(Context context, Intent intent) {
		// 接收图片编辑完成的反馈
		if (intent.getAction().endsWith("com.quavalia.bydfans.dicar.activity.EidtPicActivity.edit_pic_complete")) {
			// A missing position extra falls back to the first picture; a value outside the list
			// makes get throw.
			int position = intent.getIntExtra("position", 0);
			ArrayList<UploadImageBean> pics = picAdapter.getItems();
			String path = pics.get(position).getImageUrl();
			String path2 = pics.get(position).getThumbPath();
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			Bitmap bitmap2 = BitmapFactory.decodeFile(path2);
			// If either file cannot be decoded, nothing is rewritten and the broadcast goes
			// straight to the base handler.
			if (bitmap == null || bitmap2 == null) {
				super.onReceive(context, intent);
				return;
			}
			// The scale extra counts clockwise quarter turns: 1 rotates by 90 degrees, 3 by 270,
			// and a missing extra gives 0.
			bitmap = rotateBitmap(intent.getIntExtra("scale", 0) * 90, bitmap);
			bitmap2 = rotateBitmap(intent.getIntExtra("scale", 0) * 90, bitmap2);
			// The rotated copy goes to a sibling file, so "p.jpg" becomes "p(1).jpg", and any
			// older copy is deleted first. String.replace changes every ".jpg" in the path, not
			// only the extension.
			File mFile = new File(path.replace(".jpg", "(1).jpg"));
			if (mFile.exists()) {
				mFile.delete();
			}

			try {
				FileOutputStream fileOutputStream = new FileOutputStream(mFile);
				// JPEG at quality 90. Write errors are only logged, and the bean paths below are
				// updated either way.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
				fileOutputStream.flush();
				fileOutputStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mFile = new File(path2.replace(".jpg", "(1).jpg"));
			if (mFile.exists()) {
				mFile.delete();
			}
			try {
				FileOutputStream fileOutputStream = new FileOutputStream(mFile);
				bitmap2.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
				fileOutputStream.flush();
				fileOutputStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			pics.get(position).setThumbPath(path.replace(".jpg", "(1).jpg"));
			pics.get(position).setImagePath(path2.replace(".jpg", "(1).jpg"));
			// Redraws the grid with the new file paths.
			picAdapter.notifyDataSetChanged();
		}
		// Runs for every broadcast, the handled one included, so the base class still receives it.
		super.onReceive(context, intent);
	}

	/**
	 * 旋转图片
	 * 
	 * @param degree
	 *            旋转方向 顺时针
	 * @param sourceBm
	 *            位图
	 * @return 旋转后图片对象 Bitmap
	 */
	public Bitmap rotateBitmap(int degree, Bitmap sourceBm) {
		Matrix m = new Matrix();
		m.postRotate(degree);
		// A null source returns null before createBitmap is reached.
		if (sourceBm == null) {
			return null;
		}
		Bitmap bm2 = Bitmap.createBitmap(sourceBm, 0, 0, sourceBm.getWidth(), sourceBm.getHeight(), m, true);
		// At 0 degrees the matrix is the identity, and createBitmap can hand back the source
		// bitmap itself; recycling happens only for a distinct copy, so the returned bitmap stays
		// usable.
		if (bm2 != sourceBm) {
			if (sourceBm != null && !sourceBm.isRecycled()) {
				sourceBm.recycle();
			}
		}
		return bm2;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 8 shows the text returned under the location key.
		if (requestCode == 8 && resultCode == RESULT_OK) {
			locationText.setText(data.getStringExtra(getString(R.string.intent_locition)));
			locationLayout.setVisibility(View.VISIBLE);
		}
		if (requestCode == 10 && resultCode == RESULT_OK) {
			Bundle bundle = new Bundle();
			// Request 10 names the image after the current time in milliseconds, keeps the name in
			// TApplication, and opens the preview with request 15, whose result is handled below.
			TApplication.cameraImageName = System.currentTimeMillis() + ".jpg";
			bundle.putString(getString(R.string.intent_key_image_path), AppPaths.cameraDir);
			bundle.putString(getString(R.string.intent_key_image_name), TApplication.cameraImageName);
			ActivityNavigator.startActivityForResult(this, ImagePreviewActivity.class, bundle, 15);
		} else if (requestCode == 29 && resultCode == RESULT_OK) {
			if (data != null) {
				// Request 29 adds paths as given (mode 1), and request 45 adds paths that
				// addPictures prefixes (mode 2).
				addPictures(data.getExtras().getString(getString(R.string.intent_key_image_path)), 1);
			}
		} else if (requestCode == 45 && resultCode == RESULT_OK) {
			if (data != null) {
				addPictures(data.getExtras().getString(getString(R.string.intent_key_image_path)), 2);
			}
		} else if (requestCode == 15 && resultCode == RESULT_OK) {
			// 从图片预览页返回的数据
			if (data != null) {
				String path = data.getExtras().getString(getString(R.string.intent_key_image));
				// A preview result is accepted only if the compressed file exists at the fixed
				// compress path; otherwise the image-too-big toast is shown and nothing is added.
				File mFile = new File(AppPaths.compressImageDir + AppPaths.compressImageName);
				if (mFile.exists()) {
					addPictures(path, 1);
				} else {
				    ToastUtils.showToast(this, getString(R.string.bbs_toast_upload_image__too_big));
				}
			}
		}
	}

	final void submitReply() {
        String reply = messageEdit.getText().toString();
        // An empty message only shows a warning, and no task is started.
        if (TextUtils.isEmpty(reply)){
            ToastUtils.showToast(this,getString(R.string.warning_input_null));
        } else{
            ParallelTaskExecutor.execute(new ArticleReplyTask(this, this, "加载中", false));
        }
	}
    /**
     * 显示或隐藏输入法
     */
    void toggleKeyboard(boolean show) {
        if (show) {
            getWindow().setSoftInputMode(
                    LayoutParams.SOFT_INPUT_STATE_VISIBLE
                            | LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Without a focused view there is no window token, so nothing is shown, although the
            // soft input mode has already changed.
            if (getCurrentFocus() != null) {
                imm.showSoftInputFromInputMethod(
                        getCurrentFocus().getApplicationWindowToken(), 0);
                if (imm.isActive()) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } else {
            // Hiding also needs a focused view; with no focus, nothing changes, including the soft
            // input mode.
            if (getCurrentFocus() != null) {
                getWindow()
                        .setSoftInputMode(
                                LayoutParams.SOFT_INPUT_ADJUST_PAN);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getApplicationWindowToken(), 0);
            }
        }
    }

    /**
     * 把表情转换为图片显示在输入框中
     *
     * @param face 选中的表情内容
     */
    void insertFace(FaceBean face) {
        // A face is inserted only while the current edit box has focus; otherwise the click does
        // nothing.
        if (currentEditText.isFocused()) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), face.getResId());
            ImageSpan imageSpan = new ImageSpan(this, bitmap);
            String txt = face.getEmojiCode();
            SpannableString spannableString = new SpannableString(txt);
            // The span covers characters 0 to 11, so the emoji code must be at least 11 characters
            // long or setSpan throws.
            spannableString.setSpan(imageSpan, 0, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            currentEditText.append(spannableString);
        }
    }

	/**
	 * 上传图片，只保留上传成功的图片
	 */
	void filterPictures(List<UploadImageBean> pictureList) {
		BydForumApi openapi = new BydForumApi();
		List<UploadImageBean> list = new ArrayList<UploadImageBean>();
		for (int i = 0; i < pictureList.size(); i++) {
			// Entries whose thumbnail path is "add" are never uploaded and are dropped from the
			// result.
			if (!pictureList.get(i).getThumbPath().equals("add")) {
				ResponseBean task = openapi.uploadPortrait(pictureList.get(i).getThumbPath());
				// Only status "10000" counts as success, and the returned object becomes the
				// entry's image URL.
				if(task.getStatus().equals("10000")){
					pictureList.get(i).setImageUrl((String) task.getObject());
					list.add(pictureList.get(i));
				}
			}
		}
		// The caller's list is changed in place: for [a, add, b] where b fails, it ends as [a],
		// still in the original order.
		pictureList.clear();
		pictureList.addAll(list);
	}
    
    final void submitPost() {
        // The loading text comes from the application context.
        ParallelTaskExecutor.execute(new ReplySubmitTask(this, this, TApplication.appContext.getString(R.string.bbs_comment_loading), false));
    }

    protected void submitComment() {
        ParallelTaskExecutor.execute(new ReplyBroadcastTask(this, this, TApplication.appContext.getString(R.string.bbs_comment_loading), false));
    }

	final void submitForumPost() {
        ParallelTaskExecutor.execute(new DiCarCommentSendTask(this, this, getString(R.string.bbs_comment_loading), false));
	}

	final void submitReplyWithIds(String newsId, String comId, String content) {
		// The three ids and content go to the task as passed, with a loading message.
		ParallelTaskExecutor.execute(new CommentSubmitTask(this, this, getString(R.string.bbs_comment_loading), false, newsId, comId, content));
	}

	final void submitCarRepairReply(int sourceType) {
		// The source type is passed straight to the task.
		ParallelTaskExecutor.execute(new CommentByIdTask(this, sourceType));
	}

	private void deletePicture(int index) {
        // The picture index is passed to the task, which runs on the executor.
        ParallelTaskExecutor.execute(new DeletePictureTask(this, index));
	}
}
