/*
 * Runs as a started Android service that takes messages from the NIM SDK and turns them into
 * chatDao calls, app broadcasts, sounds and status-bar notifications. onCreate builds the shared
 * state (chatDao, the notification player) before it registers a broadcast receiver and the SDK
 * observers. onDestroy unregisters the receiver and the three message observers by passing back
 * the same stored instances. SDK messages are converted to ChatMessageBean in handleNotification
 * and routed by their message-type string in dispatchMessage, while numeric custom codes such as
 * 10000 to 10104 are handled in handleSystemMessage. Many decisions read static TApplication state
 * (muted chats, contacts, background flag, current chat) to choose between notifying, forwarding
 * and dropping.
 */
package com.quavalia.bydfans.xmpp.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.DismissAttachment;
import com.netease.nimlib.sdk.team.model.LeaveTeamAttachment;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.activity.PushMessageFontActivity;
import com.quavalia.bydfans.commentbase.activity.PushMessageWebActivity;
import com.quavalia.bydfans.commentbase.model.ResponseParser;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.acitvity.NewFriendsActivity;
import com.quavalia.bydfans.home.functions.onlive.activity.LiveApplyRecordActivity;
import com.quavalia.bydfans.util.ChatMessageHandler;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.SharedPrefs;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.xmpp.activity.NotifacationTransitActivity;
import com.quavalia.bydfans.xmpp.bean.ChatMessageBean;
import com.quavalia.bydfans.xmpp.bean.NotificationBean;
import com.quavalia.bydfans.xmpp.bean.TeamBean;
import com.quavalia.bydfans.xmpp.manager.CustomMessageSender;
import com.quavalia.bydfans.xmpp.manager.NotificationHelper;
import com.quavalia.json.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONException;

public class ChatService extends Service {

	private boolean isReady;
	
  /**
	 * 网易云服务聊天记录
	 */
	ChatMessageHandler chatDao;
	ArrayList<TeamBean> pendingItems;
	HashMap<String, MultiUserChat> groupChats = new HashMap<String, MultiUserChat>();
	/**
	 * Title and portrait maps that the service never fills itself; it only hands them to the
	 * chatDao send calls together with each message.
	 */
	HashMap<String, String> chatTitles = new HashMap<String, String>();
	HashMap<String, String> chatPortraits = new HashMap<String, String>();
	
	/**
	 * Set up once in initNotificationPlayer and reused for every incoming-message sound, so
	 * playNotificationSound restarts this one player instead of creating new ones.
	 */
	MediaPlayer notificationPlayer = null;
	/**
	 * Timestamps of recently seen messages, newest first, maintained by recordMessageTime.
	 */
	ArrayList<Long> recentMessageTimes = new ArrayList<Long>();
	/** Messages that the IM login handed over before the app's login finished (WaitingMessagesTask handles them). */
	final ArrayList<IMMessage> waitingMessages = new ArrayList<IMMessage>();
	/**
	 * 广播接受者的Receiver
	 */
	private BroadcastReceiver actionReceiver;

	/**
	 * Sets the running flag, then the login-status observer; initState must run before the
	 * receiver and message observers are registered, so that chatDao and notificationPlayer
	 * already exist when any receiver or observer built with this service begins receiving events.
	 */
	@Override
	public void onCreate() {
		TApplication.isChatServiceRunning = true;
		
		registerOnlineStatusObserver();
		
		initState();
		registerActionReceiver();
		
		/**
		 * 注册所有需要的观察者
		 */
		registerObservers();


		super.onCreate();
	}
	

	/**
	 * The message observers are kept in fields because the SDK unregisters by instance: onDestroy
	 * passes exactly these objects back with false.
	 */
	private Observer<List<IMMessage>> messageObserver;
	/**服务器消息通知*/
	private Observer<SystemMessage> systemMessageObserver;
	/** 后台自定义透传消息 */
	private Observer customNotificationObserver;

	/**
	 * Adds nothing to the Service default; every set-up step happens once in onCreate, so starting
	 * the service again does not repeat it.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		return super.onStartCommand(intent, flags, startId);

	}

	/**
	 * Binding is not supported; other components reach this service only through broadcasts with
	 * the actions registered in registerActionReceiver.
	 */
	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the shared current-chat reference means handleRemovedFromGroup no longer sees
		// an open chat after the service is gone.
		TApplication.chatObject = null;

		TApplication.isChatServiceRunning = false;// 关闭服务处于离线状态
		
		unregisterReceiver(actionReceiver);

		// Each observer removed here must be the same instance that registerObservers subscribed,
		// or the SDK keeps calling it.
		NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
		NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(systemMessageObserver,false);
		NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, false);
	}

	
	
	/**
	 * Registers a kicked-out status observer, then builds all three message observers before
	 * subscribing them, so every observe call gets a non-null instance that onDestroy can later
	 * hand back.
	 */
	private void registerObservers() {
		// 注册在线状态观察者
		NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new KickedOutObserver(this), true);

		createSystemMessageObserver();
		/**
		 * 注册接收消息订阅者
		 */
		createMessageObserver();
		// 自定义消息
		createCustomNotificationObserver();

		NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);
		NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(systemMessageObserver, true);
		NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, true);

	}

	private void createCustomNotificationObserver(){
		customNotificationObserver = new CustomNotificationObserver(this);
	}

	private void createMessageObserver(){
		messageObserver = new MessageObserver(this);
	}

	/**
	 * Adds a timestamp at the front only if it is not already listed (contains is a linear scan).
	 * Once the list exceeds 100 entries it is emptied rather than trimmed: the 101st distinct time
	 * makes the size 101 and the list drops to 0, so earlier times are no longer recognized.
	 */
	void recordMessageTime(IMMessage imMessage) {
		if(!recentMessageTimes.contains(imMessage.getTime())){
			recentMessageTimes.add(0,imMessage.getTime());
			if(recentMessageTimes.size()>100)
				recentMessageTimes.clear();
		}
		
	}
	
	/**
	 * Converts one SDK message into a ChatMessageBean and passes it to dispatchMessage. Team
	 * notifications are mapped by attachment class to internal types ("20" for member changes and
	 * leaving, "13" for dismissal), while team updates are applied here directly; any other
	 * message is parsed from its attachment JSON.
	 */
	void handleNotification(IMMessage im,ChatMessageBean myMessage){
		if(im.getMsgType() == MsgTypeEnum.notification){
			myMessage = new ChatMessageBean();
			// Member changes become type 20 with the target accounts joined by commas, e.g.
			// targets [a, b, c] give the body "a,b,c"; only the content text depends on the kind
			// of change.
			if(im.getAttachment() instanceof MemberChangeAttachment){
				MemberChangeAttachment attachmentchange = (MemberChangeAttachment)im.getAttachment();
				ArrayList<String> targetlist = attachmentchange.getTargets();
				 myMessage.setMessageType("20");
				 StringBuffer sb = new StringBuffer();
				 for (int i = 0; i < targetlist.size(); i++) {
					 sb.append(targetlist.get(i));
					 if(i != targetlist.size() - 1)
						 sb.append(",");
				  }
				 myMessage.setBody(sb.toString());
				 if(attachmentchange.getType() == NotificationType.KickMember){
					 String sourceid = im.getSessionId();
						String groupname = getString(R.string.group_notice_removed);
						// A session id that appears among the values of liveTeamMap marks a live
						// team, which switches to the live wording; the same check is repeated for
						// invitations.
						for (String key : TApplication.liveTeamMap.keySet()) {
							if(sourceid.equals(TApplication.liveTeamMap.get(key))){
								groupname = getString(R.string.group_notice_removed_live);
								break;
							}
						}
						
						myMessage.setContent(groupname);
						
						// Broadcasts the removal with the group id, the joined member list, the
						// change type and a kick flag, whatever the removed accounts are.
						Intent diXunIntent = new Intent("com.quavalia.bydfans.xmpp.activity.ChatGroupInfo.members.changed");
						diXunIntent.putExtra(getString(R.string.intent_key_group_id), im.getSessionId());
						diXunIntent.putExtra(getString(R.string.intent_key_group_members), sb.toString());
						diXunIntent.putExtra(getString(R.string.intent_key_group_members_changetype), "remove");
						diXunIntent.putExtra(getString(R.string.intent_key_iskick), "1");
						sendBroadcast(diXunIntent);
						
						// The group is handled as removed only when the joined target string
						// equals the user info's getCityCode value; messageId is set first because
						// handleRemovedFromGroup reads it.
						if(myMessage.getBody().equals(TApplication.userInfo.getCityCode())){
							myMessage.setMessageId(im.getSessionId());
							handleRemovedFromGroup(myMessage);
						}
						
				}else if(attachmentchange.getType() == NotificationType.InviteMember){
					 String sourceid = im.getSessionId();
							String groupname = getString(R.string.group_notice_joined);
							for (String key : TApplication.liveTeamMap.keySet()) {
								if(sourceid.equals(TApplication.liveTeamMap.get(key))){
									groupname = getString(R.string.group_notice_joined_live);
									break;
								}
							}
							
							myMessage.setContent(groupname);
				}else if(attachmentchange.getType() == NotificationType.TransferOwner){
					// TransferOwner keeps the type 20 set above; only the content text differs.
					myMessage.setContent(getString(R.string.group_notice_owner));
				}
				
			}else if(im.getAttachment() instanceof LeaveTeamAttachment){
				LeaveTeamAttachment attachment = (LeaveTeamAttachment)im.getAttachment();
				if(attachment.getType() == NotificationType.LeaveTeam){
					myMessage.setMessageType("20");
					// A leaving member is also type 20, with the leaving account as the body
					// instead of a target list.
					myMessage.setBody(im.getFromAccount());
					myMessage.setContent(getString(R.string.group_notice_left));
				}
			}else if(im.getAttachment() instanceof UpdateTeamAttachment){
				UpdateTeamAttachment teamchangeattach = (UpdateTeamAttachment)im.getAttachment();
				if(teamchangeattach.getType() == NotificationType.UpdateTeam){
					// Team updates return early after the loop, so no bean from an UpdateTeam
					// notification reaches dispatchMessage.
					Map<TeamFieldEnum, Object> map = teamchangeattach.getUpdatedFields();
					Set<TeamFieldEnum> keyset = map.keySet();
					for (TeamFieldEnum key : keyset) {
						if(key == TeamFieldEnum.Name){
							String newName = (String)map.get(key);
							// For a name change, each chatDao call returns a change flag and only
							// a true flag triggers its broadcast: the first announces the new
							// group name, the second asks the message list to refresh.
							boolean hasData = chatDao.addContact(im.getSessionId(),newName);
							if(hasData){
								Intent diXunIntent = new Intent("com.quavalia.bydfans.service.ChatService.groupnamechange");
								diXunIntent.putExtra(getString(R.string.intent_key_group_id), im.getSessionId());
								diXunIntent.putExtra(getString(R.string.intent_key_group_name), newName);
								sendBroadcast(diXunIntent);
							}
							
							boolean updateSource = chatDao.removeContact(im.getSessionId(),newName);
							if(updateSource){
								Intent diXunIntent = new Intent("com.quavalia.bydfans.dixun.view.DiXunMessageContentView.reflush.list");
								sendBroadcast(diXunIntent);
							}
						}else if(key == TeamFieldEnum.Extension){
							String ext = (String)map.get(key);
							try {
								// The extension is JSON and only its portrait value is used; if it
								// cannot be parsed the exception is swallowed and updateGroupName
								// is not called.
								HashMap<String, String> extension = JsonUtils.parseObject(ext);
								chatDao.updateGroupName(im.getSessionId(),extension.get("portrait"));
							} catch (JSONException e) {
							}
							
						}
					}
					return;
					
				}
			}else if(im.getAttachment() instanceof DismissAttachment){
				DismissAttachment attachment = (DismissAttachment)im.getAttachment();
				if(attachment.getType() == NotificationType.DismissTeam){
					// A dismissed team becomes type 13, which dispatchMessage routes to
					// handleGroupDestroyed.
					myMessage.setMessageType("13");
				}
			}
		}else{
			// Non-notification messages carry their fields as the attachment's JSON, which
			// ResponseParser maps onto a ChatMessageBean.
			myMessage = (ChatMessageBean)ResponseParser.setMGObject(ChatMessageBean.class,im.getAttachment().toJson(true));
		}
		
		// Every bean that gets this far receives the sender as chatId, the session as messageId
		// and the message time as a decimal string in groupExtra, which dispatchMessage hands to
		// loadGroupMembers for type 20.
		myMessage.setChatId(im.getFromAccount());
		myMessage.setMessageId(im.getSessionId());
		myMessage.setGroupExtra(""+im.getTime());
		
		dispatchMessage(myMessage);
	}
	
	//服务器消息通知观察者
	private void createSystemMessageObserver() {
		// Stored in a field so registerObservers subscribes and onDestroy unsubscribes the same
		// instance.
		systemMessageObserver = new AddFriendMessageObserver(this);
		
	}
	
	/** Tells the friend list that the account accepted the friend request. */
	void sendVerifySuccesBroadcastListener(String jid) {
		Intent intent = new Intent("com.quavalia.bydfans.service.ChatService.sendverifysuccess");
		intent.putExtra(getString(R.string.activity_addfriend_jid), jid);
		sendBroadcast(intent);
	}

	void sendCustomMessageToFriends(String type,String body){
		// Each call starts a new plain thread for SendCustomMessageTask instead of using
		// ThreadPoolHelper as postTask does.
		new Thread(new SendCustomMessageTask(this,type,body)).start();

	}

	/**
	 * 登陆状态观察者
	 */
	private void registerOnlineStatusObserver() {
		// Registered at the start of onCreate, before any other state exists, so login-status
		// changes are observed from the beginning.
		NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new LoginStatusObserver(this), true);
	}


	// 初始化状态
	private void initState() {
	
		// A fresh handler and pending list are created each time the service is created.
		chatDao = new ChatMessageHandler();
		pendingItems = new ArrayList<TeamBean>();
		
		isReady = false;
		initNotificationPlayer();
	}
	/**
	 * 初始化通知音
	 */
	private void initNotificationPlayer() {
		// Tries the system notification sound on the notification stream; on any exception the
		// half-configured player is dropped and replaced by the bundled raw sound, which
		// MediaPlayer.create returns already prepared, so playNotificationSound can start either
		// player.
		try {
			notificationPlayer = new MediaPlayer();
			String notificationSound = Settings.System.getString(
					getContentResolver(),
					Settings.System.NOTIFICATION_SOUND);

			notificationPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
			notificationPlayer.setDataSource(notificationSound);

			notificationPlayer.prepare();
		} catch (Exception e) {
			notificationPlayer = MediaPlayer.create(this, R.raw.find);
			e.printStackTrace();
		}
	}

	
	/** 已经连接 */
	private boolean isConnected() {
		// Counts as connected whenever the SDK status does not call for a new login.
		return !NIMClient.getStatus().shouldReLogin();
	}


	private void broadcastDisconnect() {
		// The UI is told about the lost connection only while the app is in the foreground; in the
		// background nothing is sent.
		if(!TApplication.isInBackground){
			Intent intent = new Intent();
			intent.setAction("com.quavalia.bydfans.service.ChatService.disconnect");
			sendBroadcast(intent);
		}
	}

	/**
	 * 注册action广播
	 */
	private void registerActionReceiver() {
		// Every action the service reacts to goes into one filter; the receiver is kept in
		// actionReceiver so onDestroy can unregister it.
		IntentFilter actionFilter = new IntentFilter();
		actionFilter.addAction("com.quavalia.bydfans.service.ChatService.create_chat");
		actionFilter.addAction("com.quavalia.bydfans.service.ChatService.verifyfriend");
		actionFilter.addAction("com.quavalia.bydfans.service.ChatService.creategroup");
		actionFilter.addAction("com.quavalia.bydfans.service.ChatService.startgrouplisenter");
		actionFilter.addAction("com.quavalia.bydfans.service.ChatService.invitefriend");
		actionFilter.addAction("com.quavalia.bydfans.service.ChatService.agreeaddgroup");
		actionFilter.addAction("com.quavalia.bydfans.service.ChatService.receiveinvite");
		actionFilter.addAction("com.quavalia.bydfans.service.ChatService.updategroup");
		actionFilter.addAction("com.quavalia.bydfans.service.ChatService.destroygroup");
		actionFilter.addAction("com.quavalia.bydfans.service.ChatService.leavegroup");
		actionFilter.addAction("com.quavalia.bydfans.service.ChatService.removemember");
		actionFilter.addAction("com.quavalia.bydfans.service.ChatService.deletefriend");
		actionFilter.addAction("com.quavalia.bydfans.service.ChatService.check.connect.info");
		actionFilter.addAction("com.quavalia.bydfans.service.ChatService.setfriendtype");
		actionFilter.addAction("com.quavalia.bydfans.service.ChatService.msgtip");
		actionFilter.addAction("com.quavalia.bydfans.service.ChatService.login_finish");
		actionFilter.addAction("com.quavalia.bydfans.service.ChatService.groupportraitchange");
		actionFilter.addAction("com.quavalia.bydfans.action.mine.updatemessage"); //更新消息数
		
		actionReceiver = new ChatBroadcastReceiver(this);
		registerReceiver(actionReceiver, actionFilter);
	}

	final void verifyFriendAsync(String from, String to, int isAuto){
		// Sends the verification on a named thread only while connected; otherwise it just
		// broadcasts the disconnect and nothing is sent or queued. The task receives to before
		// from.
		if (isConnected()){
			Thread th = new Thread(new SendVerifySuccessTask(this,to,from,isAuto));
			th.setName("VerifyFriend_thread");
			th.start();
		} else {
			broadcastDisconnect();
		}
	}


	private void postTask(String to,String dixunnum){
    	 // Runs VerifyFriendTask on the shared pool; handleSystemMessage uses it for a 10000
    	 // message when the user has auto-verify on.
    	 ThreadPoolHelper.execute(new VerifyFriendTask(this,to,dixunnum));
     }
	/**
	 * 系统消息处理会话消息通用提示音
	 * @param chatId
	 */
	void playNotificationSound(String chatId) {
		// Plays only if the chat is not in msgTipList and the notify preference, read with the
		// default "1", equals "1". A sound still playing is rewound with seekTo(0) instead of
		// being started again, so quick messages never stack sounds.
		String isverify = SharedPrefs.getStringPref(TApplication.appContext, getString(R.string.sp_key_is_need_notifi), Context.MODE_PRIVATE, getString(R.string.sp_key_is_need_verify_value), "1");
		if(!TApplication.msgTipList.contains(chatId) && isverify.equals("1")){
			if (notificationPlayer.isPlaying())
				notificationPlayer.seekTo(0);
			else {
				notificationPlayer.start();
			}
		}
	}

	/***
	 * 系统消息系统消息
	 * @param pushM
	 */
	void showPushNotification(NotificationBean pushM){
		// With push switched off nothing happens, not even chatDao.handleSystemNotice. A push
		// without URL opens the text page with title and body; one with a URL opens the web page
		// with only the URL. Both use NOTIFY_TYPE_1 with id 0.
		if (TApplication.isReceivePush) {
			Intent diXunIntent = null;
			if (TextUtils.isEmpty(pushM.getUrl())) {
				diXunIntent = new Intent();
				diXunIntent.setClass(this, PushMessageFontActivity.class);
				diXunIntent.putExtra(TApplication.appContext.getString(R.string.intent_key_title), pushM.getTitle());
				diXunIntent.putExtra(TApplication.appContext.getString(R.string.intent_key_content), pushM.getBody());

				new NotificationHelper().postNotificationWithIntent(this, NotificationHelper.NOTIFY_TYPE_1, pushM.getTitle(), pushM.getBody(),
						diXunIntent, 0);

			} else {
				diXunIntent = new Intent();
				diXunIntent.setClass(this, PushMessageWebActivity.class);
				diXunIntent.putExtra(TApplication.appContext.getString(R.string.intent_key_url), pushM.getUrl());
				new NotificationHelper().postNotificationWithIntent(this, NotificationHelper.NOTIFY_TYPE_1, pushM.getTitle(), pushM.getBody(),
						diXunIntent, 0);

			}

			chatDao.handleSystemNotice(pushM);
		}
	}
	
	
	private void handleGroupDestroyed(final ChatMessageBean chatMessage) {
		// The dismissed group's id is read from the body; its messages are deleted before the
		// destroy broadcast and the toast with the nick.
		chatDao.deleteMessage(chatMessage.getBody());
		Intent diXunIntent = new Intent();
		diXunIntent.putExtra(getString(R.string.intent_key_group_id), chatMessage.getBody());
		diXunIntent.setAction("com.quavalia.bydfans.service.ChatService.destroygroupnotice");
		sendBroadcast(diXunIntent);
		ToastUtils.showToast(TApplication.appContext, getString(R.string.tips_group_destroy)+chatMessage.getNick());
	}
	private void handleRemovedFromGroup(final ChatMessageBean chatMessage) {
		// If the group is the chat currently open, only the open screen is told through
		// removednotice and its messages are kept; otherwise they are deleted and the UI is told
		// to update.
		if(TApplication.chatObject != null && !TextUtils.isEmpty(TApplication.chatObject.getCurrentChatId()) && TApplication.chatObject.getCurrentChatId().equals(chatMessage.getMessageId())){
			Intent diXunIntent = new Intent();
			diXunIntent.putExtra(getString(R.string.intent_key_group_id), chatMessage.getMessageId());
			diXunIntent.setAction("com.quavalia.bydfans.service.ChatService.removednotice");
			sendBroadcast(diXunIntent);
		}else{
			chatDao.deleteMessage(chatMessage.getMessageId());
			Intent diXunIntent = new Intent();
			diXunIntent.setAction("com.quavalia.bydfans.service.ChatService.updateui");
			sendBroadcast(diXunIntent);
		}
	}
	
	/**
	 * 展示群聊消息通知
	 * @param chatMessage
	 */
	private void showChatNotification(ChatMessageBean chatMessage){
		// Shown only when the sender is not muted, the app is in the background, the notify
		// preference is "1" and notifications are not blocked. The intent opens
		// NotifacationTransitActivity for a type 1 chat, with the sender as both the id and the
		// dixun extra.
		String isverify = SharedPrefs.getStringPref(TApplication.appContext, getString(R.string.sp_key_is_need_notifi), Context.MODE_PRIVATE, getString(R.string.sp_key_is_need_verify_value), "1");
		if(!TApplication.msgTipList.contains(chatMessage.getChatId()) && TApplication.isInBackground && isverify.equals("1")&&!TApplication.isNotificationBlocked){
			Intent diXunIntent = new Intent();
			String chatid = chatMessage.getChatId();
			diXunIntent.putExtra(getString(R.string.intent_key_chatobject_id), chatMessage.getChatId());
			diXunIntent.putExtra(getString(R.string.intent_key_chatobject_name), chatMessage.getNick());
			diXunIntent.putExtra(getString(R.string.intent_key_chatobject_nick), chatMessage.getDisplayNick());
			diXunIntent.putExtra(getString(R.string.intent_key_chatobject_portrait), chatMessage.getPortraitUrl());
			diXunIntent.putExtra(getString(R.string.intent_key_chatobject_type), "1");
			diXunIntent.putExtra(getString(R.string.intent_key_chatobject_dixun), chatid);
			diXunIntent.setClass(this, NotifacationTransitActivity.class);
			String body = null;
			// Text keeps its body with emoji tokens like [emoji_012] replaced by the emoji label,
			// other known types get a fixed label, and any other type leaves body null.
			String messageType = chatMessage.getMessageType();
			if(messageType.equals("1"))
				body = chatMessage.getBody().replaceAll("\\[emoji_[0-9]{3}\\]", getString(R.string.message_emoji));
			else if(messageType.equals("3"))
				body = getString(R.string.activity_message_image);
			else if(messageType.equals("2"))
				body = getString(R.string.activity_message_sound);
			else if(messageType.equals("4"))
				body = getString(R.string.activity_message_video);
			else if(messageType.equals("14"))
				body = getString(R.string.message_emoji);
			else if(messageType.equals("101"))
				body = getString(R.string.message_share_card);
			else if(messageType.equals("102"))
				body = getString(R.string.message_share_news);
			else if(messageType.equals("112"))
				body = getString(R.string.message_share_news);
			else if(messageType.equals("113"))
				body = getString(R.string.message_share_store);
			else if(messageType.equals("111"))
				body = getString(R.string.message_share_question);
			else if(messageType.equals("114"))
				body = getString(R.string.message_share_car_knowage);
			else if(messageType.equals("115"))
				body = getString(R.string.message_share_letv);
			
			NotificationHelper noti = new NotificationHelper();
			// The earlier NOTIFY_TYPE_5 notification is cancelled first; the new one uses the chat
			// id's hashCode as its id, so different chats get different ids. Live chats get a
			// suffix on the name.
			noti.cancelNotification(this, NotificationHelper.NOTIFY_TYPE_5);
			String name = chatMessage.getDisplayNick();
			if(chatMessage.getIsLetv().equals("1"))
				name = name + getString(R.string.live_chat_suffix);
			noti.showNotification(this, NotificationHelper.NOTIFY_TYPE_5, name, name, body, diXunIntent,
					chatid.hashCode());
		}
	}
	/***
	 * 处理系统消息
	 * @param chatMessage
	 */
	final void handleSystemMessage(ChatMessageBean chatMessage){
		// Handles one bean by its type code: 10000 to 10006 and 10100/10101 are friend, presence
		// and deletion signals, 10102 to 10104 are live-apply results, and the plain chat types
		// are handed to chatDao and notified; any other code ends in the live-apply branch and
		// does nothing there.
		boolean hasChange;
		Intent intent;
		LogUtil.debug(""+chatMessage);
		// Only this first check guards against a null type. Each of the two contact calls returns
		// a change flag, and only a change triggers the refresh broadcast for the message list or
		// the friend list respectively.
		if(chatMessage.getMessageType()!=null && chatMessage.getMessageType().equals("10006")){
			hasChange = chatDao.saveContactFromMessage(chatMessage);
			boolean hasUpdate = chatDao.updateContactFromMessage(chatMessage);
			if(hasChange){
				intent = new Intent("com.quavalia.bydfans.dixun.view.DiXunMessageContentView.reflush.list");
				sendBroadcast(intent);
			}
			if(hasUpdate){
				intent = new Intent("com.quavalia.bydfans.dixun.view.DiXunFriendContentView.reflush.list");
				sendBroadcast(intent);
			}
		}else if("10002".equals(chatMessage.getMessageType())){  //在线通知
			// 10002 and 10003 pass "1" and "0" for the sender to updateContactName.
			chatDao.updateContactName(chatMessage.getChatId(),"1");
		}else if("10101".equals(chatMessage.getMessageType())){ //获取在线通知
			intent = new Intent("com.quavalia.bydfans.home.functions.onlive.activity.LiverInfoActivity.is.online");
			intent.putExtra(getString(R.string.intent_key_dixun_num), chatMessage.getDixunNum());
			sendBroadcast(intent);
		}else if("10100".equals(chatMessage.getMessageType())){ //获取在线通知的源
			// A 10100 request is answered with a 10101 custom message back to the sender, the code
			// handled in the branch above.
			CustomMessageSender.sendCustomMessage("10101", chatMessage.getChatId());
		}else if("10003".equals(chatMessage.getMessageType())){ //离线通知
			chatDao.updateContactName(chatMessage.getChatId(),"0");
		}else if("10001".equals(chatMessage.getMessageType())){ //删除系统定义消息
			// chatDao.sendReadReceipt runs before listeners get the deletion notice with the
			// sender and dixun number.
			chatDao.sendReadReceipt(chatMessage.getChatId()+"");
			
			intent = new Intent();
			intent.putExtra(getString(R.string.intent_key_member_jid), chatMessage.getChatId());
			intent.putExtra(getString(R.string.intent_key_id), chatMessage.getDixunNum());
			intent.setAction("com.quavalia.bydfans.service.ChatService.deletenotice");
			sendBroadcast(intent);
		}else if("10000".equals(chatMessage.getMessageType())){ //对方同意或者接受好友请求
			// With auto-verify on, the request is confirmed in the background with no sound or
			// notification; otherwise the friend list is refreshed, the user is notified and the
			// event is added to the chat as text.
			if(TApplication.userInfo.getAutoVerifyFriend().equals("1")){  //自动加v
				postTask(chatMessage.getChatId(),chatMessage.getDixunNum());
			}else{
				intent = new Intent("com.quavalia.bydfans.dixun.view.DiXunFriendContentView.reflush.list");
				sendBroadcast(intent);
				
				playNotificationSound(chatMessage.getChatId());
				intent = new Intent(TApplication.appContext, NewFriendsActivity.class);
				intent.putExtra("is_notification", true);
				new NotificationHelper().postNotificationWithIntent(TApplication.appContext, NotificationHelper.NOTIFY_TYPE_8, "好友添加提醒", chatMessage.getDisplayNick()+"已添加您为好友!", intent, 0);

				// The bean is reused as a type 1 text so the friend-added sentence is handed to
				// sendMessageAsync like an ordinary message.
				chatMessage.setMessageType("1");
				chatMessage.setBody(chatMessage.getDisplayNick()+"已添加您为好友!");
				chatDao.sendMessageAsync(chatMessage,"1",chatTitles,chatPortraits);
			}
		}else if("10004".equals(chatMessage.getMessageType())){ //同意添加
			// The pending friend notification of type NOTIFY_TYPE_8 is cancelled before a new one
			// of the same type is posted.
			new NotificationHelper().cancelNotification(this, NotificationHelper.NOTIFY_TYPE_8);
			chatDao.sendTextMessage(chatMessage.getChatId(),chatMessage.getDixunNum());
			playNotificationSound(chatMessage.getChatId());
			NotificationHelper helper = new NotificationHelper();
			helper.postNotification(TApplication.appContext, NotificationHelper.NOTIFY_TYPE_8,
					"好友添加提醒", chatMessage.getDisplayNick()+"已同意您的好友添加请求!");
			chatMessage.setMessageType("1");
			chatMessage.setBody(chatMessage.getDisplayNick()+"已同意您的好友添加请求!"); 
			chatDao.sendMessageAsync(chatMessage,"1",chatTitles,chatPortraits);
			
			intent = new Intent("com.quavalia.bydfans.dixun.view.DiXunFriendContentView.reflush.list");
			sendBroadcast(intent);
		}else if(!chatMessage.getMessageType().equals("1") && !chatMessage.getMessageType().equals("14")&& !chatMessage.getMessageType().equals("3")
				&& !chatMessage.getMessageType().equals("2") && !chatMessage.getMessageType().equals("4")&& !chatMessage.getMessageType().equals("101")&& !chatMessage.getMessageType().equals("102")){  
			
			
			if(chatMessage.getMessageType().equals("10102") ||
					chatMessage.getMessageType().equals("10103") ||
					chatMessage.getMessageType().equals("10104")){
				playNotificationSound(chatMessage.getChatId());
				intent = new Intent();
				// The static role on LiveApplyRecordActivity is set before the intent is built and
				// stays set for later opens of that page.
				if(TApplication.userInfo.getCountryCode().equals("1"))//如果是主播角色
					LiveApplyRecordActivity.role = 1;
				else 
					LiveApplyRecordActivity.role = 0;
				intent.setClass(this, LiveApplyRecordActivity.class);
				String body = "";
				if(chatMessage.getMessageType().equals("10102")){
					body = getString(R.string.live_chat_applied);
				}else if(chatMessage.getMessageType().equals("10103")){
					body = getString(R.string.live_chat_agreed);
				}else if(chatMessage.getMessageType().equals("10104")){
					body = getString(R.string.live_chat_refused);
				}
				NotificationHelper notification = new NotificationHelper();
				// The notification title is empty; the text is the sender's display nick followed
				// by the chosen result text.
				notification.postNotificationWithIntent(this, NotificationHelper.NOTIFY_TYPE_11, "", chatMessage.getDisplayNick()+body, intent, 0);
				// Only an agreed application (10103) is broadcast and also handed to
				// sendMessageWithType with "7" as a text message.
				if(chatMessage.getMessageType().equals("10103")){
					intent = new Intent("com.quavalia.bydfans.activity.BaseActivity.agree.chat");
					
					sendBroadcast(intent);
					chatMessage.setMessageType("1");
					chatMessage.setBody(chatMessage.getDisplayNick() + body);
					chatDao.sendMessageWithType(chatMessage,"7",1);
				}
			}
		}else{
			// A 102 share that carries a share type takes that type, e.g. 102 with share type 113
			// becomes 113 and later gets the store label.
			if(chatMessage.getMessageType().equals("102") && !TextUtils.isEmpty(chatMessage.getShareType())){
				chatMessage.setMessageType(chatMessage.getShareType());
			}
			// Non-live messages from senders missing from dixunContacts are dropped before chatDao
			// sees them; the loop checks every contact without stopping at a match.
			if(!chatMessage.getIsLetv().equals("1")){
				boolean isInMyGroup = false;
				for (int i = 0; i < TApplication.dixunContacts.size(); i++) {
					if(chatMessage.getChatId().equals(TApplication.dixunContacts.get(i).getUserJid()))
						isInMyGroup = true;
				}
				if(!isInMyGroup)
					return;
			}
			
			// Live chats go to sendMessageWithType with "7", others to sendMessageAsync; voice
			// messages (type 2) also trigger fetchContactAsync with the body.
			chatDao.sendMessageToGroup(chatMessage,"0");
			if(chatMessage.getIsLetv().equals("1"))
				chatDao.sendMessageWithType(chatMessage,"7",1);
			else
				chatDao.sendMessageAsync(chatMessage,"1",chatTitles,chatPortraits);
			 playNotificationSound(chatMessage.getChatId());
			 showChatNotification(chatMessage);
			if(chatMessage.getMessageType().equals("2")){
				chatDao.fetchContactAsync(chatMessage.getMessageType(),chatMessage.getBody());
			}
		}
	}

	/** 展示群聊消息 */
	private void showFriendNotification(ChatMessageBean chatMessage){
		// Works like showChatNotification but keyed by messageId, the session: the mute check, the
		// notification id and the type 2 intent use it, and the title is the group name. The
		// labels differ: 112 maps to the activity label and 115 has none, so its body stays null.
		String isverify = SharedPrefs.getStringPref(TApplication.appContext, getString(R.string.sp_key_is_need_notifi), Context.MODE_PRIVATE, getString(R.string.sp_key_is_need_verify_value), "1");
		if(!TApplication.msgTipList.contains(chatMessage.getMessageId()) && TApplication.isInBackground && isverify.equals("1")&&!TApplication.isNotificationBlocked){
			NotificationHelper noti = new NotificationHelper();
			noti.cancelNotification(this, NotificationHelper.NOTIFY_TYPE_5);
			String chatid = chatMessage.getMessageId();
			Intent diXunIntent = new Intent();
			diXunIntent.putExtra(getString(R.string.intent_key_chatobject_id), chatMessage.getChatId());
			diXunIntent.putExtra(getString(R.string.intent_key_chatobject_name), chatMessage.getGroupName());
			diXunIntent.putExtra(getString(R.string.intent_key_chatobject_nick), chatMessage.getNick());
			diXunIntent.putExtra(getString(R.string.intent_key_chatobject_portrait), chatMessage.getPortraitUrl());
			diXunIntent.putExtra(getString(R.string.intent_key_chatobject_type), "2");
			diXunIntent.setClass(this, NotifacationTransitActivity.class);
			String body = null;
			String messageType = chatMessage.getMessageType();
			if(messageType.equals("1"))
				body = chatMessage.getBody().replaceAll("\\[emoji_[0-9]{3}\\]", getString(R.string.message_emoji));
			else if(messageType.equals("3"))
				body = getString(R.string.activity_message_image);
			else if(messageType.equals("2"))
				body = getString(R.string.activity_message_sound);
			else if(messageType.equals("4"))
				body = getString(R.string.activity_message_video);
			else if(messageType.equals("14"))
				body = getString(R.string.message_emoji);
			else if(messageType.equals("101"))
				body = getString(R.string.message_share_card);
			else if(messageType.equals("102"))
				body = getString(R.string.message_share_news);
			else if(messageType.equals("112"))
				body = getString(R.string.message_share_activity);
			else if(messageType.equals("113"))
				body = getString(R.string.message_share_store);
			else if(messageType.equals("111"))
				body = getString(R.string.message_share_question);
			else if(messageType.equals("114"))
				body = getString(R.string.message_share_car_knowage);
			String name = chatMessage.getGroupName();
			noti.showNotification(this, NotificationHelper.NOTIFY_TYPE_5, name, name, body, diXunIntent,
					chatid.hashCode());
		}
	}

	/**
	 * Handles every bean that is not a member, destroy or group-update event. Plain chat types go
	 * either to the live page as a broadcast or to chatDao with "0" and "2" plus sound and
	 * notification; type 10 goes to sendMessageWithAttachments; any other type is ignored.
	 */
	private void handleChatMessage(ChatMessageBean chatMessage){
	if("1".equals(chatMessage.getMessageType()) || "14".equals(chatMessage.getMessageType())|| 
			chatMessage.getMessageType().equals("3")|| chatMessage.getMessageType().equals("2")
				|| chatMessage.getMessageType().equals("4") || chatMessage.getMessageType().equals("102")|| chatMessage.getMessageType().equals("101")){
			if(chatMessage.getMessageType().equals("102") && !TextUtils.isEmpty(chatMessage.getShareType())){
				chatMessage.setMessageType(chatMessage.getShareType());
			}
			if(chatMessage.getIsLetv().equals("1")){
				// Live messages are not handed to chatDao; the live page receives nick, body and
				// group id in the broadcast.
				Intent intent = new Intent("com.quavalia.bydfans.home.functions.onlive.activity.onLiverInfoActivity.message");
				intent.putExtra(getString(R.string.intent_key_nick), chatMessage.getDisplayNick());
				intent.putExtra(getString(R.string.intent_key_data), chatMessage.getBody());
				intent.putExtra(getString(R.string.intent_key_group_id), chatMessage.getMessageId());
				sendBroadcast(intent);
			}else{
				chatDao.sendMessageWithExtras(chatMessage,"0",chatTitles,chatPortraits);
				chatDao.sendMessageAsync(chatMessage,"2",chatTitles,chatPortraits);
				playNotificationSound(chatMessage.getChatId());
				showFriendNotification(chatMessage);
				if(chatMessage.getMessageType().equals("2")){
					chatDao.fetchContactAsync(chatMessage.getMessageType(),chatMessage.getBody());
				}
			}
		}else if("10".equals(chatMessage.getMessageType())){
			chatDao.sendMessageWithAttachments(chatMessage,"0",chatTitles,chatPortraits);
		}
	}
	
	/**
	 * Routes by type: 20 to loadGroupMembers with the message time (empty if null), 13 to
	 * handleGroupDestroyed, 21 to updateGroupName using the body as the group id, everything else
	 * to handleChatMessage.
	 */
	private void dispatchMessage(final ChatMessageBean chatMessage) {
		if("20".equals(chatMessage.getMessageType())){//成员变化消息
			chatDao.loadGroupMembers(chatMessage,StringUtils.nullToEmpty(chatMessage.getGroupExtra()));
			
		}else if("13".equals(chatMessage.getMessageType())){ //销毁通知
			
			handleGroupDestroyed(chatMessage);
			
		}else if("21".equals(chatMessage.getMessageType())){
			chatDao.updateGroupName(chatMessage.getBody(),chatMessage.getPortraitUrl());
		}else{
			
			handleChatMessage(chatMessage);
		}
	}
	

	
}
