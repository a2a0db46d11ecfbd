/*
 * Turns chat sessions (ContactBean) into swipeable rows of the message list and handles taps and
 * deletes on them. getView inflates a fresh row, fills its text, unread badge and avatar, wires a
 * SlideStateHandler for the slide state and attaches click listeners. A tap goes through
 * MessageClickListener to onMessageClick, which fills the shared TApplication.chatObject, marks
 * the session read in the background and opens the private or group chat screen. The delete button
 * goes through showClearDialog and ConfirmClearListener to clearMessages, which runs a
 * DeleteSessionTask. The clickable flag and openSlideView are shared with these helper classes.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.BitmapUtil;
import com.quavalia.bydfans.util.ListImageLoader;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.del.DelPullToRefreshListView;
import com.quavalia.bydfans.view.pullview.SlideLayoutView;
import com.quavalia.bydfans.widget.ConfirmDialog;
import com.quavalia.bydfans.xmpp.activity.ChatActivity;
import com.quavalia.bydfans.xmpp.activity.GroupChatActivity;
import com.quavalia.bydfans.xmpp.bean.ChatObjectInfoBean;
import com.quavalia.bydfans.xmpp.bean.ContactBean;
import com.quavalia.bydfans.xmpp.manager.ChatObjectStore;
import com.quavalia.bydfans.xmpp.manager.FaceSpanHelper;
import com.quavalia.bydfans.xmpp.manager.NotificationHelper;

import java.util.ArrayList;

public class ChatMessageAdapter extends BaseAdapter {	
	
	final Context context;
	/**
	 * Held by reference. Rows are read from it by position, so it must match what the list shows.
	 */
	final ArrayList<ContactBean> messages;
	private final DelPullToRefreshListView listView;
	private final ListImageLoader avatarConfig;
	  
	/**
	 * Set by setGroupMode. openChatActivity reads it to tag the intent as group chat, and
	 * MarkReadRunnable reads it to choose clearUnread over markRead.
	 */
	boolean groupMode = false;
	/**
	 * Guards against repeated taps. MessageClickListener clears it before acting, and the
	 * chat-opening branches of onMessageClick set it back.
	 */
	boolean clickable = true;
	
	public ChatMessageAdapter(final Context context,final ArrayList<ContactBean> sessions,DelPullToRefreshListView listView) {
		
        this.context = context;
        this.messages = sessions;
        this.listView=listView;
        
        // 加载头像
		this.avatarConfig = new ListImageLoader(1, R.drawable.image_default_portrait, 0, 10000);
		
	}
	
	public void setGroupMode() {
		this.groupMode = true;
    }
	public int getCount() {
		return messages.size();
	}

	public Object getItem(int position) {
		return messages.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

    /**
     * The row currently slid open. SlideStateHandler.onOpened writes it, and it is closed when
     * another row starts sliding.
     */
    SlideLayoutView openSlideView;

	/**
	 * Each call inflates a new row and ignores convertView, so every row gets its own holder and
	 * listeners bound to this position.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		final MessageViewHolder holder = new MessageViewHolder();
		final ContactBean message = messages.get(position);
		convertView = LayoutInflater.from(context).inflate(R.layout.item_dixun_message, null);
		holder.container = (RelativeLayout) convertView.findViewById(R.id.id_front);
		holder.avatar = (ImageView) convertView.findViewById(R.id.img_icon_down);
		holder.nameView = (TextView) convertView.findViewById(R.id.txt_name);
		holder.timeView = (TextView) convertView.findViewById(R.id.txt_date);
		holder.contentView = (TextView) convertView.findViewById(R.id.txt_message);
		holder.unreadView = (TextView) convertView.findViewById(R.id.txt_date1);
        holder.removeButton = (Button) convertView.findViewById(R.id.id_remove);
        // The holder keeps the signature, the same value loadAvatar uses to load the portrait.
        holder.userId = message.getSignature();
		bindContent(holder, message);
		loadAvatar(holder, message);

        convertView.setTag(holder);
        
        // The layout's root must be a SlideLayoutView, or this cast throws ClassCastException.
        // Each row starts in the closed state.
        SlideLayoutView mView = (SlideLayoutView)convertView;
        mView.setState(false);
        mView.setEventClick(new SlideStateHandler(this, mView));
        
		bindListeners(position, holder, message, mView);

		return convertView;

	}

	/**
	 * Fills the preview text, name, time and unread badge. getUserNumber is a message type code:
	 * "1" is text with emoji, and each other listed code shows a fixed label from resources. An
	 * empty code blanks the preview, and an unlisted code leaves the layout's default text. When
	 * the alias is "2" and a nickname exists, the preview gets a "nickname:" prefix.
	 */
	private void bindContent(MessageViewHolder holder, final ContactBean message) {
		if(TextUtils.isEmpty(message.getUserNumber())) {
    		holder.contentView.setText("");
    	} else if (message.getUserNumber().equals("1")) {
			// The text preview is cut to TApplication.previewLength characters, then tokens
			// matching the pattern, such as [emoji_012], become image spans. Example: with
			// previewLength 20, a 50-character remark keeps its first 20 characters.
			try {
				String text = message.getRemark();
				if (text.length() > TApplication.previewLength) {
					text = text.substring(0, TApplication.previewLength);
				}
				SpannableString ss = FaceSpanHelper.buildFaceText(context, FaceSpanHelper.iconSize, text, "\\[emoji_[0-9]{3}\\]");
				if("2".equals(message.getAlias())){
					if(!TextUtils.isEmpty(message.getNickName())){
						String txt = message.getNickName() +":"+message.getRemark();
						 ss = FaceSpanHelper.buildFaceText(context, FaceSpanHelper.iconSize, txt, "\\[emoji_[0-9]{3}\\]");
						holder.contentView.setText(ss);
					}else{
					holder.contentView.setText(ss);
					}
				}else{
				holder.contentView.setText(ss);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		} else if (message.getUserNumber().equals("2")) {
			if("2".equals(message.getAlias())){
				if(!TextUtils.isEmpty(message.getNickName())){
					holder.contentView.setText(message.getNickName()+":"+context.getString(R.string.activity_message_sound));
				}else{
				holder.contentView.setText(context.getString(R.string.activity_message_sound));
				}
			}else{
			holder.contentView.setText(context.getString(R.string.activity_message_sound));
			}
		} else if (message.getUserNumber().equals("3")) {
			if("2".equals(message.getAlias())){
				if(!TextUtils.isEmpty(message.getNickName())){
					holder.contentView.setText(message.getNickName()+":"+context.getString(R.string.activity_message_image));
				}else{
				holder.contentView.setText(context.getString(R.string.activity_message_image));
				}
			}else{
			holder.contentView.setText(context.getString(R.string.activity_message_image));
			}
		}  else if (message.getUserNumber().equals("4")) {
			if("2".equals(message.getAlias())){
				if(!TextUtils.isEmpty(message.getNickName())){
					holder.contentView.setText(message.getNickName()+":"+context.getString(R.string.activity_message_video));
				}else{
				holder.contentView.setText(context.getString(R.string.activity_message_video));
				}
			}else{
			holder.contentView.setText(context.getString(R.string.activity_message_video));
			}
		} else if (message.getUserNumber().equals("14")) {
			if("2".equals(message.getAlias())){
				if(!TextUtils.isEmpty(message.getNickName())){
					holder.contentView.setText(message.getNickName()+":"+context.getString(R.string.message_emoji));
				}else{
				holder.contentView.setText(context.getString(R.string.message_emoji));
				}
			}else{
			holder.contentView.setText(context.getString(R.string.message_emoji));
			}
		} else if (message.getUserNumber().equals("101")) {
			if("2".equals(message.getAlias())){
				if(!TextUtils.isEmpty(message.getNickName())){
					holder.contentView.setText(message.getNickName()+":"+context.getString(R.string.message_share_card));
				}else{
				holder.contentView.setText(context.getString(R.string.message_share_card));
				}
			}else{
			holder.contentView.setText(context.getString(R.string.message_share_card));
			}
		} else if (message.getUserNumber().equals("102")) {
			if ("2".equals(message.getAlias())) {
				if (!TextUtils.isEmpty(message.getNickName())) {
					holder.contentView.setText(message.getNickName() + ":" + context.getString(R.string.message_share_news));
				} else {
					holder.contentView.setText(context.getString(R.string.message_share_news));
				}
			} else {
				holder.contentView.setText(context.getString(R.string.message_share_news));
			}
		} else if (message.getUserNumber().equals("112")) {
			if ("2".equals(message.getAlias())) {
				if (!TextUtils.isEmpty(message.getNickName())) {
					holder.contentView.setText(message.getNickName() + ":" + context.getString(R.string.message_share_activity));
				} else {
					holder.contentView.setText(context.getString(R.string.message_share_activity));
				}
			} else {
				holder.contentView.setText(context.getString(R.string.message_share_activity));
			}
		} else if (message.getUserNumber().equals("111")) {
			if ("2".equals(message.getAlias())) {
				if (!TextUtils.isEmpty(message.getNickName())) {
					holder.contentView .setText(message.getNickName() + ":" + context.getString(R.string.message_share_question));
				} else {
					holder.contentView .setText(context.getString(R.string.message_share_question));
				}
			} else {
				holder.contentView .setText(context.getString(R.string.message_share_question));
			}
		}else if (message.getUserNumber().equals("113")) {  //分享店铺类型
			if ("2".equals(message.getAlias())) {
				if (!TextUtils.isEmpty(message.getNickName())) {
					holder.contentView .setText(message.getNickName() + ":" + context.getString(R.string.message_share_store));
				} else {
					holder.contentView .setText(context.getString(R.string.message_share_store));
				}
			} else {
				holder.contentView .setText(context.getString(R.string.message_share_store));
			}
		}else if (message.getUserNumber().equals("114")) {  //汽车百科类型
			if ("2".equals(message.getAlias())) {
				if (!TextUtils.isEmpty(message.getNickName())) {
					holder.contentView .setText(message.getNickName() + ":" + context.getString(R.string.message_share_car_knowage));
				} else {
					holder.contentView .setText(context.getString(R.string.message_share_car_knowage));
				}
			} else {
				holder.contentView .setText(context.getString(R.string.message_share_car_knowage));
			}
		}else if (message.getUserNumber().equals("115")) {
			if ("2".equals(message.getAlias())) {
				if (!TextUtils.isEmpty(message.getNickName())) {
					holder.contentView .setText(message.getNickName() + ":" + context.getString(R.string.message_share_letv));
				} else {
					holder.contentView .setText(context.getString(R.string.message_share_letv));
				}
			} else {
				holder.contentView .setText(context.getString(R.string.message_share_letv));
			}
		}
		// Alias "1" shows the nickname when there is one and otherwise the name. Other aliases
		// show the name with the "@#GrOuP_NaMe#@" marker removed, so getName must not be null
		// there.
		if ("1".equals(message.getAlias())) {
			if (TextUtils.isEmpty(message.getNickName())) {
				holder.nameView.setText(message.getName());
			} else {
				holder.nameView.setText(message.getNickName());
			}
		} else {
			
				String nickName = message.getName();

				holder.nameView.setText(nickName.replace("@#GrOuP_NaMe#@", ""));

			
		}
		// The note goes through StringUtils.formatRelativeTime. An empty note blanks the time.
		if(!TextUtils.isEmpty(message.getNote())){
			holder.timeView.setText(StringUtils.formatRelativeTime(message.getNote()));
		}else{
			holder.timeView.setText("");
		}
		// The unread total is getContactType plus the numeric group tag, which counts as 0 when
		// empty. Example: 3 and "120" give 123, which shows as "99+". 0 and "" hide the badge with
		// INVISIBLE, which keeps its space.
		int n=0;
		if(!TextUtils.isEmpty(message.getGroupTag())){
			n=Integer.valueOf(message.getGroupTag());
		}
		if (message.getContactType() + n > 0) {
			holder.unreadView.setVisibility(View.VISIBLE);
            if (message.getContactType()+ n > 99) {
				holder.unreadView.setText("99+");
			} else {
				holder.unreadView.setText("" + (n+message.getContactType()));
			}
		} else {
			holder.unreadView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The row tap and the delete button each get a listener bound to this row's bean. The delete
	 * listener also carries the position for the deletion task.
	 */
	private void bindListeners(int position, MessageViewHolder holder, ContactBean message,SlideLayoutView mView) {
        holder.container.setOnClickListener(new MessageClickListener(this, holder, mView, message));

        holder.removeButton.setOnClickListener(new DeleteClickListener(this, message, position));
    }

    /**
     * Runs for a tap on a closed row. The chat screens are started with no session data in the
     * intent beyond an optional group flag. So the shared chatObject, filled and saved here before
     * the start, is where this method leaves the session's details.
     */
    final void onMessageClick(final ContactBean message) {
		TApplication.chatObject = new ChatObjectInfoBean();
		TApplication.chatObject.setChatObjectId(message.getUserName());
		TApplication.chatObject.setNick(message.getName());
		TApplication.chatObject.setDixunNumber(message.getAddress());
		if ("1".equals(message.getAlias()) && !TextUtils.isEmpty(message.getNickName())) {
			TApplication.chatObject.setNote(message.getNickName());
		}
		TApplication.chatObject.setChatObjectUsername(message.getPortraitUrl());
		TApplication.chatObject.setPortrait(message.getSignature());
		TApplication.chatObject.setChatType(message.getAlias());
		
		// 设置为已读状态
		ThreadPoolHelper.execute(new MarkReadRunnable(this, message));
		// The group tag is subtracted from the global unread count, then the new-message-tips
		// broadcast is sent. The tag must parse as an integer.
		if(!TextUtils.isEmpty(message.getGroupTag())){
			TApplication.unreadMessageCount -= Integer.valueOf(message.getGroupTag());
			context.sendBroadcast(new Intent("com.quavalia.bydfans.messagetab.newmessagetips"));
		}
		ChatObjectStore.saveChatObject(TApplication.chatObject);
		new NotificationHelper().cancelNotification(context, NotificationHelper.NOTIFY_TYPE_5);
		// Chat types "1", "7" and "3" go to ChatActivity. Type "2" sends the finish and refresh
		// broadcasts and opens GroupChatActivity. Both paths zero the bean's contact type, the
		// part bindContent adds to the badge, and set clickable back to true.
		if (TApplication.chatObject.getChatType().equals("1") || TApplication.chatObject.getChatType().equals("7")
				|| TApplication.chatObject.getChatType().equals("3")) {
			openChatActivity(message);
		} else if (TApplication.chatObject.getChatType().equals("2")) {
             
			context.sendBroadcast(new Intent("com.quavalia.bydfans.xmpp.activity.ChatActivity.finish.chat"));
			context.sendBroadcast(new Intent("com.quavalia.bydfans.xmpp.activity.GroupChatActivity.reflush.group.chat"));
			GroupChatActivity.shareMode=1;
			ActivityNavigator.startActivity(context, GroupChatActivity.class);
			message.setContactType(0);
			clickable = true;
		}
		ChatObjectStore.saveChatObject(TApplication.chatObject);
	}

	/**
	 * Loads the portrait named by the signature at 45dp through BitmapUtil. Without a signature,
	 * the default portrait is shown.
	 */
	private void loadAvatar(MessageViewHolder holder, final ContactBean message) {
		if (!TextUtils.isEmpty(message.getSignature())) {
            BitmapUtil.getInstance().loadPortraitGroup(this.context, message.getSignature(), holder.avatar, ViewUtils.dp2px(this.context,45.0F));
		} else {
			holder.avatar.setImageResource(R.drawable.default_portrait_100);
		}
	}

    /**
     * Asks for confirmation before clearing. Only the positive button reaches clearMessages; the
     * negative one just dismisses the dialog.
     */
    final void showClearDialog(final String peerId, final String chatType, final int position) {
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitle(context.getString(R.string.prompt));
        dialog.setMessage(context.getString(R.string.activity_chat_clear_tips));
        dialog.setPositiveButton(context.getString(R.string.enter), new ConfirmClearListener(this, peerId, chatType, position));
        dialog.setNegativeButton(context.getString(R.string.cancel), new CancelClearListener(this));
        dialog.show();
    }

    /**
     * Starts a DeleteSessionTask on the parallel executor with a wait message, the row position,
     * the chat type and the session id. What happens to the row afterwards is up to that task.
     */
    final void clearMessages(final String userId,final String chatType, final int removeRecodePosition) {

        ParallelTaskExecutor.execute(new DeleteSessionTask(this, context,
                context.getString(R.string.process_clear_wait), true,
                removeRecodePosition,chatType,userId));
	}
	/**
	 * Used for chat types "1", "7" and "3". In group mode the extras carry "1" under
	 * intent_key_data. ChatActivity.chatMode is set before the activity starts.
	 */
	private void openChatActivity(final ContactBean message) {
		Bundle extras = new Bundle();

		// 发送广播，关闭其他打开的聊天界面
		context.sendBroadcast(new Intent("com.quavalia.bydfans.xmpp.activity.GroupChatActivity.reflush.group.chat"));
		context.sendBroadcast(new Intent("com.quavalia.bydfans.xmpp.activity.ChatActivity.finish.chat"));

		if (groupMode) {
			extras.putString(context.getString(R.string.intent_key_data), "1");// 群聊
		}
		ChatActivity.chatMode=1;
		ActivityNavigator.startActivity(context, ChatActivity.class, extras);

		message.setContactType(0);
		clickable = true;

	}
	/* inner classes */

	static final class MessageViewHolder {
		public String userId;
		TextView nameView;
		TextView timeView;
		TextView contentView;
		ImageView avatar;
		TextView unreadView;
        /**
         * container gets the row tap listener, and removeButton gets the delete listener.
         */
        public RelativeLayout container;
        Button removeButton;
	}
}
