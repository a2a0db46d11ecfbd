/*
 * Shows one live host's profile from a LiverBean passed in the launching intent and lets the user
 * reach a chat with that host. initGetData reads the bean and sends a direct friend request
 * through the NIM FriendService. init fills the name, position, portrait and online label from the
 * bean, and loads up to six videos from the shared TApplication.vodLiveList cache. If the cache is
 * empty, it runs a background task instead. An online broadcast for the host's number turns the
 * label on and posts message 2 to the handler. The chat button opens an existing chat for contacts
 * and the apply screen for everyone else.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.recorder.controller.LetvPublisher;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.widget.ConfirmDialog;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.AppConfig;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.bean.LiverBean;
import com.quavalia.bydfans.home.functions.onlive.adapter.VodLiveAdapter;
import com.quavalia.bydfans.home.functions.onlive.bean.VODLiveBean;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.MessageSender;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.xmpp.activity.ChatActivity;
import com.quavalia.bydfans.xmpp.bean.ChatObjectInfoBean;
import com.quavalia.bydfans.xmpp.manager.ChatObjectStore;
import com.quavalia.bydfans.xmpp.service.CustomMessageAttachment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiverInfoActivity extends BaseActivity implements View.OnClickListener{

	private LiverBean liverBean;
	private TitleView titleView;

	private Button applyChatButton;
	private TextView nameText;
	ImageView liverIcon;
	private TextView statusText;
	private TextView descriptionText;
	private TextView seeAllText;
	private GridView vodGrid;
	private VodLiveAdapter vodAdapter;
	List<VODLiveBean> vodLiveList;
	boolean online = false;
	/**
	 * Gets message 2 ten seconds after each online broadcast; it is built with this activity, so
	 * it can call back into the package-private members here.
	 */
	Handler handler = new LiveInfoHandler(this);
	
	@Override
	protected int getContentViewId() {
		return R.layout.activity_function_onlive_liver_info;
	}

	@Override
	protected void findViews() {
		titleView = (TitleView) findViewById(R.id.view_title);
		titleView.setTitle("高层资料");
		titleView.setActivityFinish(this);
		
		applyChatButton = (Button) findViewById(R.id.btn_apply_chat);
		liverIcon = (ImageView) findViewById(R.id.img_icon_liver);
		statusText = (TextView) findViewById(R.id.txt_status);
		nameText = (TextView) findViewById(R.id.txt_liver_name);
		descriptionText = (TextView) findViewById(R.id.txt_description);
		seeAllText = (TextView) findViewById(R.id.txt_onlive_to_see_all);
		vodGrid = (GridView) findViewById(R.id.gridview_vedio_onlive);
	}

	@Override
	protected void initGetData() {
		// The launching intent must carry extras holding a LiverBean under the intent_key_data
		// string, because init and every click handler read liverBean.
		liverBean = (LiverBean) getIntent().getExtras().getSerializable(getResources().getString(R.string.intent_key_data));
		// Runs right after liverBean is set, since addFriend takes the account from
		// liverBean.getNameTag().
		addFriend();
	}

	@Override
	protected void widgetListener() {
		applyChatButton.setOnClickListener(this);
		seeAllText.setOnClickListener(this);
		vodGrid.setOnItemClickListener(new VodItemClickListener(this));
	}
	@Override
	protected void onReceive(Context context, Intent intent) {
		// Every broadcast with this action sets online to true, but the status label changes only
		// when the broadcast's dixun number equals this host's number.
		if(intent.getAction().equals("com.quavalia.bydfans.home.functions.onlive.activity.LiverInfoActivity.is.online")){
			online = true;
			String number = intent.getStringExtra(getString(R.string.intent_key_dixun_num));
			if(!TextUtils.isEmpty(number)){
				if(number.equals(liverBean.getDixunNum())){
					updateOnlineStatus(true);
				}
			}
			// Message 2 is posted 10000 ms later for every matching broadcast, including ones for
			// a different number.
			MessageSender.sendMessageDelayed(handler, 2, 10000L);
		}
		super.onReceive(context, intent);
	}
	
	/**
	 * true shows the online text in green_qa_chat; false shows the offline text in gray_99.
	 */
	void updateOnlineStatus(boolean b){
		if(b){
			statusText.setText("在线");
			statusText.setTextColor(getResources().getColor(R.color.green_qa_chat));
		}else{
			statusText.setText("离线");
			statusText.setTextColor(getResources().getColor(R.color.gray_99));
		}
	
	}
	@Override
	protected void init() {
		// A groupFlag of "1" marks the host online at once, without waiting for a broadcast.
		if(liverBean.getGroupFlag().equals("1")){
			updateOnlineStatus(true);
		}
		
		// vodLiveList is still unassigned at this point; fillVodList later builds the list and
		// hands it to the adapter through setItems.
		vodAdapter = new VodLiveAdapter(this,vodLiveList, R.layout.item_function_onlive_vod);
		vodGrid.setAdapter(vodAdapter);
		// A bitmap returned right away is shown here; a null return leaves the view as it is, and
		// the load stays with the ImageLoadedListener built on this activity.
		Bitmap b = ImageLoaderFactory.create(1, R.drawable.default_icon_2, 64, 32).loadImage(this, 0, liverBean.getPortrait(),true, new ImageLoadedListener(this));
		if (b != null)
			liverIcon.setImageBitmap(b);
		nameText.setText(liverBean.getNickName());
		descriptionText.setText(liverBean.getPosition());
		LetvPublisher.init(AppConfig.letvAppId, AppConfig.letvAppKey,
				AppConfig.letvSecretKey);
		loadVodList();
	}

	/**
	 * A non-empty shared cache is used directly; an empty one starts LiveListCallback on the
	 * parallel executor with a loading message.
	 */
	private void loadVodList() {
		if (TApplication.vodLiveList.size() != 0) {
			fillVodList();
		} else {

			ParallelTaskExecutor.execute(new LiveListCallback(this,this,
					"加载中...", true));
		}
	}
	
	/**
	 * Builds a fresh list on each call, so calling again replaces the items rather than adding
	 * more. It copies min(6, cache size) entries: with 10 cached it takes 6, with 3 it takes 3,
	 * and with 0 the grid ends up empty.
	 */
	final void fillVodList() {
		vodLiveList = new ArrayList<VODLiveBean>();
		int n = 6;
		if (TApplication.vodLiveList.size() < 6) {
			n = TApplication.vodLiveList.size();
		}
		for (int i = 0; i < n; i++) {
			vodLiveList.add(TApplication.vodLiveList.get(i));
		}
		vodGrid.setAdapter(vodAdapter);
		vodAdapter.setItems(vodLiveList);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_onlive_to_see_all:
			ActivityNavigator.startActivity(this, VodListActivity.class);
			break;
		case R.id.btn_apply_chat:
			// Scans the shared contact list by dixun number; the first match shows the dialog and
			// returns, so the apply screen opens only when no contact matches.
			for(int i = 0;i < TApplication.dixunContacts.size();i++){
				if(TApplication.dixunContacts.get(i).getDixunNum().equals(liverBean.getDixunNum())){
					
					DialogUtils.showMessageDialog(LiverInfoActivity.this, "", "您与对方是好友关系，不需要进行对话申请,是否进入对话页面？", new ConfirmDialog.DialogClickListener() {
						
						@Override
						public void onClick(ConfirmDialog arg0, int arg1, Object arg2) {
							startChat();
						}
					});
					return;
				}
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable(getString(R.string.intent_key_data),liverBean);
			ActivityNavigator.startActivity(this,
					LiveApplyToChatActivity.class, bundle);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Replaces the global TApplication.chatObject with this host's data and saves it through
	 * ChatObjectStore. It also sets the static ChatActivity.chatMode to 1 before the launch, so
	 * ChatActivity finds both already set when it starts.
	 */
	final void startChat(){
		TApplication.chatObject = new ChatObjectInfoBean();
		TApplication.chatObject.setChatObjectId(liverBean.getNameTag());
		TApplication.chatObject.setNick(liverBean.getNickName());
		TApplication.chatObject.setDixunNumber(liverBean.getDixunNum());
		// A note is copied only when the note name is non-empty, so a null or empty note leaves
		// the new chat object's note unset.
		if (!TextUtils.isEmpty(liverBean.getNoteName()))
			TApplication.chatObject.setNote(liverBean.getNoteName());
		TApplication.chatObject.setChatObjectUsername(liverBean.getNickName());
		TApplication.chatObject.setPortrait(liverBean.getPortrait());
		TApplication.chatObject.setChatType("1");
		ChatObjectStore.saveChatObject(TApplication.chatObject);
		Bundle bundle = new Bundle();
		ChatActivity.chatMode = 1;
		bundle.putString(getResources().getString(R.string.intent_key_data), "1");
		ActivityNavigator.startActivity(LiverInfoActivity.this,
				ChatActivity.class, bundle);
	}
	
	private void addFriend() {
		String account = liverBean.getNameTag();
		VerifyType verifyType = VerifyType.DIRECT_ADD;
		String msg = "00";
		// Sends a DIRECT_ADD request with the text "00" to the host's name-tag account;
		// RequestFinishCallback receives the outcome.
		NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account, verifyType, msg)).setCallback(new RequestFinishCallback(this));
	}
	/**
	 * Builds a type-10100 custom message with empty body and content fields. The timestamp is the
	 * current milliseconds as a string, followed by the current user's dixun number, decrypted
	 * nickname and portrait. It is sent as a P2P message to the host's name-tag account.
	 */
	final void sendCustomMessage() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("m_type", "10100");
		map.put("m_body", "");
		map.put("m_content", "");
		map.put("m_timestamp", System.currentTimeMillis() + "");
		map.put("dixun_num", TApplication.userInfo.getDixunNumber());
		map.put("m_nick", TApplication.userInfo.getDecryptedNickName());
		map.put("m_portrait", TApplication.userInfo.getPortrait());
		CustomMessageAttachment attachment = new CustomMessageAttachment();
		attachment.loadFromMap(map);
		IMMessage message = MessageBuilder.createCustomMessage(liverBean.getNameTag(), SessionTypeEnum.P2P, attachment);
		sendMessage(message);
	}


	private void sendMessage(IMMessage message) {
		// Completion of each send goes to a DelayedRequestCallback that holds this activity.
		NIMClient.getService(MsgService.class).sendMessage(message, true).setCallback(new DelayedRequestCallback(this));
	}
}
