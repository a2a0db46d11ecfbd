/*
 * Shows the settings for one contact, built from a MemberInfoBean passed in the launching intent.
 * initGetData turns the bean's relation type into memberType, and init uses that value to set the
 * blacklist switch before it starts a background loader. Taps open the note-name editor, fill
 * TApplication.shareContacts with just this contact before the contact picker opens, or ask for
 * confirmation before a delete. The note-name editor's answer comes back through onActivityResult,
 * which updates the label and passes the name on as this screen's own result. sendRequest,
 * saveNoteName and sendCustomMessage are package-visible: the first two queue a task on an
 * executor, and the last sends a NetEase IM custom message to the member.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.bean.ContactBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.widget.SlipButton;
import com.quavalia.bydfans.xmpp.bean.MemberInfoBean;
import com.quavalia.bydfans.xmpp.service.CustomMessageAttachment;

import java.util.HashMap;

/**
 * 人员信息设置
 */
public class MemberInfoSetActivity extends BaseActivity implements View.OnClickListener {
    private TitleView titleView;
    private RelativeLayout markNameLayout;//设置备注名
    TextView markNameText;
    private RelativeLayout shareOtherLayout;//分享给他人
    SlipButton blacklistSwitch;//加入黑名单切换
	private Button deleteButton;//删除
    String noteName;
	MemberInfoBean memberInfo;
	/**
	 * onActivityResult matches this request code to know that the note-name editor has returned.
	 */
	private final int noteRequestCode = 1;
	//好友角色,处于黑名单时是6
	int memberType;
	private final boolean flagEnabled = false;
	public final int defaultType = 2;
	final Handler handler = new MemberInfoHandler(this);
	
	@Override
	protected int getContentViewId() {
		return R.layout.activity_chat_info_set;
	}
	
	@Override
	protected void findViews() {
		titleView = (TitleView) findViewById(R.id.view_title);
		markNameLayout = (RelativeLayout) findViewById(R.id.rl_set_mark);
		markNameText = (TextView) findViewById(R.id.txt_mark_name);
		shareOtherLayout = (RelativeLayout) findViewById(R.id.rl_share_other);
		blacklistSwitch = (SlipButton) findViewById(R.id.sbtn_add_black);
		deleteButton = (Button) findViewById(R.id.btn_delete);
	}
	
	@Override
	protected void initGetData() {
		// The intent must carry extras holding the member bean, and getRelationType() must not be
		// null, because equals is called on it. The mapping is "1"→2, "3"→7, "2"→6 (blacklisted)
		// and "4"→8; any other value leaves memberType at 0.
		memberInfo = (MemberInfoBean) getIntent().getExtras().getSerializable(getString(R.string.intent_key_member_info));
        if (memberInfo.getRelationType().equals("1")) {
            memberType = 2;
        } else if (memberInfo.getRelationType().equals("3")) {
            memberType = 7;
        } else if (memberInfo.getRelationType().equals("2")) {
            memberType = 6;
        } else if (memberInfo.getRelationType().equals("4")) {
            memberType = 8;
        }
	}
	
	@Override
	protected void init() {
		// Only memberType 6, which comes from relation type "2", starts the switch checked.
		if (6 == memberType) {
			blacklistSwitch.setCheck(true);
		} else {
			blacklistSwitch.setCheck(false);
		}
		loadData();
	}
	
	private void loadData() {
        // MemberInfoLoader runs on ThreadPoolHelper, so the load never blocks the UI thread.
        ThreadPoolHelper.execute(new MemberInfoLoader(this));
	}
	
	@Override
	protected void widgetListener() {
		titleView.setActivityFinish(this);
		markNameLayout.setOnClickListener(this);
		shareOtherLayout.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		blacklistSwitch.setOnSlipChangeListener(new MemberSlipListener(this));
	}

    @Override
	public void onClick(View v) {
		Bundle bundle;
		switch (v.getId()) {
			case R.id.rl_set_mark:
				bundle = new Bundle();
				// noteName stays null until a note-name result has come back, so on the first open
				// the editor gets no current note.
				bundle.putString(getString(R.string.intent_key_username), memberInfo.getUserName());
				bundle.putString(getString(R.string.intent_key_note_name), noteName);
				bundle.putString(getString(R.string.intent_key_nick), memberInfo.getNick());
				bundle.putString(getString(R.string.intent_key_number), memberInfo.getNumber());
				ActivityNavigator.startActivityForResult(this, UpdateNoteNameActivity.class, bundle, noteRequestCode);
				break;
			case R.id.rl_share_other:
				ContactBean temp = new ContactBean();
				temp.setUserName(memberInfo.getUserName());
				temp.setNumber(memberInfo.getNumber());
				temp.setNickName(memberInfo.getNick());
				temp.setAvatar(memberInfo.getAvatar());
				// The list is cleared before the add, so the picker sees exactly this one contact
				// and nothing left from an earlier share.
				TApplication.shareContacts.clear();
				TApplication.shareContacts.add(temp);
				bundle = new Bundle();
				bundle.putString(getString(R.string.intent_key_code), "0");
				bundle.putString(getString(R.string.intent_key_username), memberInfo.getUserName());
				// This static is set before the start so the picker already reads source type 1
				// when it opens.
				SelectContactsToOtherActivity.sourceType = 1;
				ActivityNavigator.startActivity(this, SelectContactsToOtherActivity.class, bundle);
				break;
			case R.id.btn_delete:
				confirmDelete(memberInfo.getNumber());
				break;
		}
	}

    private void confirmDelete(final String dixunNum) {
		// No delete happens here: DeleteFriendDialogListener gets the member's number and acts
		// only from the dialog.
		DialogUtils.showMessageDialog(this, "", "确定删除好友吗?", new DeleteFriendDialogListener(this, dixunNum));
	}
	
	//设置备注名返回
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled returns and other request codes leave noteName and the label as they were.
		if (noteRequestCode == requestCode && RESULT_OK == resultCode) {
			String temp = data.getStringExtra(getString(R.string.intent_key_note_name));
			noteName = temp;
			// An empty note hides the label, but memberInfo's note name is not cleared; only a
			// non-empty note is written to the bean.
			if (TextUtils.isEmpty(temp)) {
				if (markNameText.getVisibility() == View.VISIBLE) {
					markNameText.setVisibility(View.GONE);
				}
			} else {
				if (View.GONE == markNameText.getVisibility() || View.INVISIBLE == markNameText.getVisibility()) {
					markNameText.setVisibility(View.VISIBLE);
				}
				markNameText.setText(temp);
				memberInfo.setNoteName(temp);
			}
			// In both branches the note name, even an empty one, is passed back to whoever started
			// this screen.
			Intent intent = new Intent();
			intent.putExtra(getString(R.string.intent_key_note_name), temp);
			setResult(RESULT_OK, intent);
		}
	}
	
    final void sendRequest(final String blackType) {
		// BlackListRequest runs on ParallelTaskExecutor with a wait message, and blackType is
		// passed through to it unchanged.
		ParallelTaskExecutor.execute(new BlackListRequest(this, this, getString(R.string.process_send_require_wait), true, blackType));
	}
	
    final void saveNoteName(final String noteName) {
        ThreadPoolHelper.execute(new FriendRemarkRunnable(this, noteName));
	}
	
	//发送自定义消息通知对方
    final void sendCustomMessage(final String type, final String body) {
		// The payload holds the message type and body, a blank content, and the current user's
		// number, nick and portrait. TApplication.userInfo must therefore be set.
		HashMap<String, String> payload = new HashMap<>();
		payload.put("m_type", type);
		payload.put("m_body", body);
		payload.put("m_content", "");
		payload.put("dixun_num", TApplication.userInfo.getDixunNumber());
		payload.put("m_nick", TApplication.userInfo.getNickName());
		payload.put("m_portrait", TApplication.userInfo.getPortrait());
		CustomMessageAttachment attachment = new CustomMessageAttachment();
		attachment.loadFromMap(payload);
		// The message goes peer-to-peer to the member's account, and the send result goes to
		// MemberSetCallback.
		IMMessage message = MessageBuilder.createCustomMessage(memberInfo.getAccount(), SessionTypeEnum.P2P, attachment);
		NIMClient.getService(MsgService.class).sendMessage(message, true).setCallback(new MemberSetCallback(MemberInfoSetActivity.this));
	}
}
