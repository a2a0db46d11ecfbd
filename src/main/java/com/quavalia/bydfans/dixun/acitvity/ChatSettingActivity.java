/*
 * Shows the settings screen for the chat currently held in the shared TApplication.chatObject; the
 * activity keeps almost no state of its own. The BaseActivity hooks look up the views, read the
 * chat's user id to load the avatar, set the do-not-disturb switch, and attach the listeners. Rows
 * open contact selection to share the contact card, open the chat-record search, or show a confirm
 * dialog whose positive button leads to clearChatRecords. Either of two broadcast actions closes
 * the screen.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.widget.ConfirmDialog;
import com.quavalia.bydfans.widget.SlipButton;
import com.quavalia.bydfans.xmpp.activity.SearchChatRecordActivity;

/**
 * 聊天设置
 * 
 */
public class ChatSettingActivity extends BaseActivity implements View.OnClickListener {

	private TitleView titleView;
	ImageView iconView;
	private ImageView addMemberView;
	private RelativeLayout shareFriendLayout;
	private RelativeLayout checkRecordLayout;

	private RelativeLayout clearRecordLayout;
	/**
	 * Filled in initGetData from the intent extra keyed by intent_key_id; no other method in this
	 * class reads it.
	 */
	String targetId;

	// 消息免打扰
	private SlipButton newsDndButton;

	String userId;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_dixun_chat_setting;
	}

	@Override
	protected void findViews() {
		this.titleView = (TitleView) findViewById(R.id.view_title);
		titleView.setActivityFinish(this);
		iconView = (ImageView) findViewById(R.id.rimg_icon);
		addMemberView = (ImageView) findViewById(R.id.img_add_member);
		newsDndButton = (SlipButton) findViewById(R.id.sbtn_news_dnd);
		shareFriendLayout = (RelativeLayout) findViewById(R.id.rl_share_friend);
		checkRecordLayout = (RelativeLayout) findViewById(R.id.rl_check_chat_record);
		clearRecordLayout = (RelativeLayout) findViewById(R.id.rl_clear_chat_record);
	}

	@Override
	protected void init() {
		// loadIcon depends on this value, which it uses as the image cache key and to build the
		// avatar URL, so it must be set before that call.
		userId = TApplication.chatObject.getUserId();
		loadIcon();
		// The switch shows checked (do not disturb) only when the current chat id is in
		// TApplication.msgTipList. An id missing from that set always starts unchecked.
		if (!TApplication.msgTipList.contains(TApplication.chatObject.getCurrentChatId())) { // 消息新提醒
			this.newsDndButton.setCheck(false);
		} else {
			this.newsDndButton.setCheck(true);
		}
	}

	@Override
	protected void initGetData() {
		targetId = getIntent().getStringExtra(getString(R.string.intent_key_id));
	}

	@Override
	protected void widgetListener() {
		this.shareFriendLayout.setOnClickListener(this);
		this.checkRecordLayout.setOnClickListener(this);
		this.clearRecordLayout.setOnClickListener(this);
		// The switch and add-member handlers are separate classes that each receive this activity,
		// so they can reach its package-visible fields and methods.
		newsDndButton.setOnSlipChangeListener(new ChatSettingSwitchListener(this));
		addMemberView.setOnClickListener(new ChatSettingSendListener(this));
	}

	@Override
	protected void onReceive(Context context, Intent intent) {

		// Either action closes the settings screen. The intent is still passed to super
		// afterwards, so the base class's own handling runs as well.
		if (intent.getAction().equals("com.quavalia.bydfans.dixun.acitvity.DiXunSendChatActivity.finish.chat.set") || intent.getAction().equals("com.quavalia.bydfans.dixun.acitvity.SelectContactsActivity.share.card")) {
			finish();
		}

		super.onReceive(context, intent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// 转发好友
			case R.id.rl_share_friend:
				// Sharing is skipped when the chat has no username. The bundle carries code "0"
				// and the username, and the result comes back under request code 24.
				if (!TextUtils.isEmpty(TApplication.chatObject.getUsername())) {
					Bundle bundle = new Bundle();

					bundle.putString(this.getString(R.string.intent_key_code), "0");
					bundle.putString(this.getString(R.string.intent_key_username), TApplication.chatObject.getUsername());

					ActivityNavigator.startActivityForResult(this, SelectContactsActivity.class, bundle, 24);
				}
				break;
			// 查找聊天记录
			case R.id.rl_check_chat_record:

				if (TApplication.chatObject.getCurrentChatId() != null) {
					// The search screen's mode is passed through its static field, so it must be
					// set before startActivity. The enter_up animation then replaces the default
					// opening transition.
					SearchChatRecordActivity.mode = 0;

					startActivity(new Intent(this, SearchChatRecordActivity.class));
					overridePendingTransition(R.anim.enter_up, 0);
				}
				break;
			// 清空聊天记录
			case R.id.rl_clear_chat_record:

				showClearRecordDialog();

				break;
		}
	}

	private void showClearRecordDialog() {
		// A new dialog is built on every click. Cancel only dismisses it, and the positive
		// listener gets this activity.
		ConfirmDialog confirmDialog = new ConfirmDialog(this);
		confirmDialog.setTitle(this.getString(R.string.prompt));
		confirmDialog.setMessage(this.getString(R.string.activity_chat_clear_tips));

		confirmDialog.setPositiveButton(new ClearRecordConfirmListener(this));

		confirmDialog.setNegativeButton(this.getString(R.string.cancel), new DialogDismissListener(this));
		confirmDialog.show();

	}

	/**
	 * This is package-visible and final so listener classes in the package can call it. The
	 * clearing is handed to ParallelTaskExecutor with a callback that holds this activity.
	 */
	final void clearChatRecords() {
		ParallelTaskExecutor.execute(new ClearChatCallback(this));
	}

	private void loadIcon() {
		// A non-null return is shown at once. On null a fallback drawable is shown instead, and
		// ChatSettingImageCallback is passed to the loader for any later result.
		Bitmap bitmap = ImageLoaderFactory.create(1, R.drawable.default_icon_1).loadImage(this, 0, this.userId, StringUtils.getAvatarUrl(this.userId), new ChatSettingImageCallback(this));

		if (bitmap != null) {
			iconView.setImageBitmap(bitmap);
		} else {
			iconView.setImageResource(R.drawable.function_voilation_car_icon_default_small);
		}
	}
}
