/*
 * Binds a list of chat messages to rows of a group chat list. For each row it picks which
 * sub-views to show from the message type code and the isMine flag, and it wires taps to image
 * browsing, voice playback, video playback or detail screens. getView reuses or builds a
 * ViewHolder, decides whether to show a time header, places the bubble with layoutLeftMessage or
 * layoutRightMessage, and then fills the content through a type-specific binder. Playback state
 * (player, path, icon, animation) is shared between playSound, playVideo, releasePlayer and
 * MessageClickListener. One popup menu is built once and re-targeted on each long press. Binding
 * and click handling write back into the message beans: text truncation, the read flag and
 * chatObjectId.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.ChatMessageHandler;
import com.quavalia.bydfans.util.ListImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.configs.AppPaths;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.ResponseParser;
import com.quavalia.bydfans.dicar.model.DiCarQABean;
import com.quavalia.bydfans.dicar.activity.NewsDetailActivity;
import com.quavalia.bydfans.dicar.activity.active.ActDetailActivity;
import com.quavalia.bydfans.dicar.activity.question.DiCarQADetailActivity;
import com.quavalia.bydfans.home.activity.WebCarKnowActivity;
import com.quavalia.bydfans.home.functions.stores.activity.FranchiseStoresDetailActivity;
import com.quavalia.bydfans.view.ShareView;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;
import com.quavalia.bydfans.widget.RoundImage;
import com.quavalia.bydfans.xmpp.activity.ImageBrowseActivity;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;
import com.quavalia.bydfans.xmpp.activity.PlayVideoActivity;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;
import com.quavalia.bydfans.xmpp.manager.FaceSpanHelper;
import com.quavalia.bydfans.xmpp.view.FaceView;
import com.quavalia.bydfans.xmpp.view.GifView;
import com.quavalia.json.JsonUtils;
import com.quavalia.bydfans.task.ParallelTaskExecutor;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * Deprecation warnings are suppressed for calls such as Display.getWidth in bindImageGrid.
 */
@SuppressWarnings("deprecation")
public class GroupChatAdapter extends BaseAdapter {

	/**
	 * The caller's list object is stored, so rows follow the caller's later changes once
	 * notifyDataSetChanged is called; positions index straight into it.
	 */
	final ArrayList<ChatShowBean> messages;
	final Context context;
	final PullToRefreshListView listView;
	private final LayoutInflater inflater;
	private final ListImageLoader avatarLoader;
	private final ListImageLoader portraitLoader;
	private final ListImageLoader largePictureLoader;
	private final ListImageLoader pictureLoader;
	/**
	 * Playback state shared by playSound, playVideo, releasePlayer and the type "2" branch of
	 * MessageClickListener; playingSoundPath lets a second tap on the same clip stop it.
	 */
	private String playingSoundPath;
	ImageView playingImage;
	MediaPlayer mediaPlayer;
	/**
	 * True when the playing clip belongs to an own message (isMine "1"), which selects
	 * right_sound_3 as the idle icon to restore.
	 */
	boolean playingLeft;
	AnimationDrawable soundAnimation;
	/**
	 * Length in milliseconds of the height collapse run by collapseItem.
	 */
	protected long animationDuration = 150;
	/**
	 * Once non-null, loadOwnAvatar shows this bitmap directly instead of starting another load of
	 * the user's avatar.
	 */
	Bitmap cachedBitmap;
	/**
	 * A single popup and its menu views are created by initPopupMenu and re-targeted to the
	 * pressed row on every showPopupMenu call.
	 */
	PopupWindow popupMenu;
	TextView copyMenuText;
	View middleLine;

	TextView deleteMenuText;
	boolean soundFlag;
	private final ArrayList<String> imagePaths;
	private final int pageSize = 41;
	private final int longPressDelay = 300;
	private final int imageWidthLimit = 250;
	private final int imageHeightLimit = 200;
	private final int thumbWidth = 150;
	private final int imageViewType = 1;
	private final int soundViewType = 2;
	private final Handler uiHandler = new RefreshHandler(this);

	/**
	 * Creates four ListImageLoader instances, one for own avatars, one for portraits in user
	 * cards, and two for message pictures, each with its own default drawable.
	 */
	public GroupChatAdapter(Context context, ArrayList<ChatShowBean> messages, ArrayList<String> imagePaths,
			PullToRefreshListView listView) {
		this.context = context;
		this.messages = messages;
		this.imagePaths = imagePaths;
		this.listView = listView;
		portraitLoader = new ListImageLoader(1, R.drawable.image_default_portrait, 0, 10000);
		avatarLoader = new ListImageLoader(1, R.drawable.image_default_portrait, 0, 10000);
		pictureLoader = new ListImageLoader(1, R.drawable.image_default_picture, 0, 10);
		largePictureLoader = new ListImageLoader(1, R.drawable.image_default_picture, 0, 35, true);
		// The inflater must be assigned before initPopupMenu runs, because that method inflates
		// the popup layout through it.
		this.inflater = LayoutInflater.from(context);
		initPopupMenu();
	}

	/**
	 * Stops voice playback by releasing the player; playVideo calls it before launching the video
	 * screen.
	 */
	public void stopPlaying() {
		releasePlayer();
	}

	/**
	 * One row per message; getView indexes the list by position, so the count must match the list
	 * the rows are bound from.
	 */
	public int getCount() {
		return this.messages.size();
	}

	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds or recycles a row, then sets every sub-view's visibility for this message's type. A
	 * recycled row keeps whatever the previous message left visible, so each type branch below
	 * hides the views it does not use.
	 */
	public View getView(int position, View view, ViewGroup parent) {
		ChatShowBean messageBean = this.messages.get(position);
		ViewHolder holder;

		// A recycled row carries its ViewHolder in the tag, so findViewById runs only when a row
		// is first inflated.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(this.context).inflate(R.layout.item_group_chat, null);
			holder.portraitImage = ((ImageView) view.findViewById(R.id.img_portrait));
			holder.messageText = ((TextView) view.findViewById(R.id.txt_message));
			holder.messageImage = ((ImageView) view.findViewById(R.id.img_message));
			holder.sendTipsImage = (ImageView) view.findViewById(R.id.img_send_tips);
			holder.mentionImage = (ImageView) view.findViewById(R.id.img_send_mention);
			holder.nickText = ((TextView) view.findViewById(R.id.txt_chat_nick));
			holder.playIcon = view.findViewById(R.id.img_play);
			holder.imageMessageView = view.findViewById(R.id.view_img_message);
			holder.gifView = ((GifView) view.findViewById(R.id.view_gif_animo));
			holder.contentView = view.findViewById(R.id.view_content);
			holder.newMemberTipsText = ((TextView) view.findViewById(R.id.txt_newmember_tips));
			holder.chatTimeText = (TextView) view.findViewById(R.id.chat_time);
			holder.soundTimeText = (TextView) view.findViewById(R.id.txt_sound_time);
			holder.mentionLayout = ((LinearLayout) view.findViewById(R.id.ll_send_mention));
			holder.photoMessageView = view.findViewById(R.id.view_photo_message);
			holder.imageMessagesView = view.findViewById(R.id.view_img_messages);
			holder.singleImage = (ImageView) view.findViewById(R.id.item_view_single_img);
			holder.imgLine1 = view.findViewById(R.id.view_img_line1);
			holder.imgLine2 = view.findViewById(R.id.view_img_line2);
			holder.imgLine3 = view.findViewById(R.id.view_img_line3);
			holder.line1Image1 = ((ImageView) view.findViewById(R.id.img_line1_img1));
			holder.line1Image2 = ((ImageView) view.findViewById(R.id.img_line1_img2));
			holder.line1Image3 = ((ImageView) view.findViewById(R.id.img_line1_img3));
			holder.line2Image1 = ((ImageView) view.findViewById(R.id.img_line2_img1));
			holder.line2Image2 = ((ImageView) view.findViewById(R.id.img_line2_img2));
			holder.line2Image3 = ((ImageView) view.findViewById(R.id.img_line2_img3));
			holder.line3Image1 = ((ImageView) view.findViewById(R.id.img_line3_img1));
			holder.line3Image2 = ((ImageView) view.findViewById(R.id.img_line3_img2));
			holder.line3Image3 = ((ImageView) view.findViewById(R.id.img_line3_img3));
			holder.imageNotesText = (TextView) view.findViewById(R.id.txt_imgnotes);
			holder.portraitComment = (RoundImage) view.findViewById(R.id.img_portrait_coment);
			holder.nameText = (TextView) view.findViewById(R.id.txt_name);
			holder.bodyView = view.findViewById(R.id.view_body_message);
			holder.shareBody = view.findViewById(R.id.view_body_share);
			holder.shareTitleText = (TextView) view.findViewById(R.id.txt_title_share);
			holder.shareImage = (ImageView) view.findViewById(R.id.img_pic_share);
			holder.shareContentText = (TextView) view.findViewById(R.id.txt_content_share);
			holder.progressBar = (ProgressBar) view.findViewById(R.id.pb_loading);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// The row listener is replaced on every bind so it never refers to an earlier message
		// bound to this recycled view.
		view.setOnClickListener(new ChatInitClickListener(this));
		// The value from getPinyin is parsed as a "yyyy-MM-dd HH:mm:ss" time; an empty value hides
		// the time header.
		String timestamp = messageBean.getPinyin();
		if (!TextUtils.isEmpty(timestamp))
			try {
				// For the first row, or when the previous message has no time, lastTimestamp stays
				// 0, so the gap is the full epoch time and the header shows.
				long lastTimestamp = 0;
				if (position >= 1) {
					ChatShowBean lastMessageBean = this.messages.get(position - 1);
					if (!TextUtils.isEmpty(lastMessageBean.getPinyin())) {
						lastTimestamp = TimeUtils.parseTime(lastMessageBean.getPinyin(), "yyyy-MM-dd HH:mm:ss");
					}

				}

				long currentTimestamp = TimeUtils.parseTime(timestamp, "yyyy-MM-dd HH:mm:ss");
				// The header appears only when more than 180000 ms (three minutes) separate this
				// message from the one before it. For example, 10:00:00 followed by 10:03:01 is
				// 181000 ms and shows "MM-dd HH:mm"; 10:02:59 is 179000 ms and hides it.
				if (currentTimestamp - lastTimestamp > 180 * 1000) {
					holder.chatTimeText.setText(TimeUtils.formatMillis(currentTimestamp, "MM-dd HH:mm"));
					holder.chatTimeText.setVisibility(View.VISIBLE);
				} else {
					holder.chatTimeText.setVisibility(View.GONE);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		else {
			holder.chatTimeText.setVisibility(View.GONE);
		}

		// Type "10" rows show only the centered tip text from getMessage; the portrait, nick,
		// bubble, send tip and mention views are all hidden.
		if ("10".equals(messageBean.getMessageType())) {
			holder.newMemberTipsText.setVisibility(View.VISIBLE);
			holder.portraitImage.setVisibility(View.GONE);
			holder.messageText.setVisibility(View.GONE);
			holder.contentView.setVisibility(View.GONE);
			holder.nickText.setVisibility(View.GONE);
			holder.sendTipsImage.setVisibility(View.GONE);
			holder.mentionLayout.setVisibility(View.GONE);
			holder.newMemberTipsText.setText(messageBean.getMessage());
		} else {
			holder.newMemberTipsText.setVisibility(View.GONE);
			holder.portraitImage.setVisibility(View.VISIBLE);
			holder.messageText.setVisibility(View.VISIBLE);
			holder.contentView.setVisibility(View.VISIBLE);
			// isMine "1" lays the bubble out with the portrait on the parent's right and uses the
			// user's own avatar; "0" puts the portrait on the left with the sender's nick and
			// portrait URL.
			if ("1".equals(messageBean.getIsMine())) {
				holder.nickText.setVisibility(View.GONE);
				layoutLeftMessage(holder, messageBean);
				loadOwnAvatar(holder.portraitImage, position, messageBean.getPortrait());
			} else if ("0".equals(messageBean.getIsMine())) {
				holder.nickText.setVisibility(View.VISIBLE);
				layoutRightMessage(holder, messageBean);
				loadImage(holder.portraitImage, position, messageBean.getPortrait());
			} else {
				holder.mentionImage.setVisibility(View.INVISIBLE);
				holder.portraitImage.setVisibility(View.GONE);
			}
			// The bubble is at least 45dp tall, so short content such as a sound icon still gives
			// a usable touch target.
			holder.contentView.setMinimumHeight(ViewUtils.dp2px(this.context, 45));
			String ismine = messageBean.getIsMine();
			// The portrait tap listener gets the isMine value and the bean, so it can tell own
			// messages from others'.
			holder.portraitImage.setOnClickListener(new OpenMemberInfoListener(this, ismine, messageBean));

			// For others' messages a non-empty note name wins over the nick; own messages clear
			// the nick text.
			if ("1".equals(messageBean.getIsMine())) {
				holder.nickText.setText("");
			} else if ("0".equals(messageBean.getIsMine())) {
				if (TextUtils.isEmpty(messageBean.getNoteName())) {
					holder.nickText.setText(messageBean.getNick());
				} else {
					holder.nickText.setText(messageBean.getNoteName());
				}
			} else {
				holder.nickText.setVisibility(View.GONE);
			}
			// Types "2" and "4" replace the layout params of messageImage and imageMessageView.
			// Both are reset to wrap content here so a recycled row does not keep sound or video
			// sizing.
			holder.messageImage.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_VERTICAL,R.id.view_content);
			holder.imageMessageView.setLayoutParams(params);
			// Type "14" shows only the gif view; bindEmoji later picks the animation.
			if (messageBean.getMessageType().equals("14")) {
				holder.mentionLayout.setVisibility(View.GONE);
				holder.soundTimeText.setVisibility(View.GONE);
				holder.imageMessageView.setVisibility(View.GONE);
				holder.messageText.setVisibility(View.GONE);
				holder.playIcon.setVisibility(View.GONE);
				holder.gifView.setVisibility(View.VISIBLE);
				holder.photoMessageView.setVisibility(View.GONE);
				holder.bodyView.setVisibility(View.GONE);
				holder.shareBody.setVisibility(View.GONE);
			}else if (messageBean.getMessageType().equals("2")) {
				RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				RelativeLayout.LayoutParams imagetxtLayoutParams = new RelativeLayout.LayoutParams(ViewUtils.dp2px(this.context, 75),
						LayoutParams.WRAP_CONTENT);
				
				holder.soundTimeText.setVisibility(View.VISIBLE);
				imageLayoutParams.topMargin = ViewUtils.dp2px(this.context, 5);
				imageLayoutParams.bottomMargin = ViewUtils.dp2px(this.context, 5);
				imageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL,R.id.view_img_message);
				if ("1".equals(messageBean.getIsMine())) {
					imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,R.id.view_img_message);
					imageLayoutParams.rightMargin = ViewUtils.dp2px(this.context, 20);
					textLayoutParams.addRule(RelativeLayout.LEFT_OF,R.id.view_content);
					textLayoutParams.leftMargin = ViewUtils.dp2px(this.context, 55);
					textLayoutParams.rightMargin = ViewUtils.dp2px(this.context, 5);
					
					
				} else {
					// getSortKey holds the clip length in milliseconds and must be a decimal
					// integer, or Integer.valueOf throws. For example, "4500" divides to 4 and
					// shows as 4''.
					if (!TextUtils.isEmpty(messageBean.getSortKey())) {
						String size = "" + (Integer.valueOf(messageBean.getSortKey()) / 1000);
						if (!TextUtils.isEmpty(size) && "2".equals(messageBean.getMessageType()))
							holder.soundTimeText.setText(size + "''");
					}
					textLayoutParams.addRule(RelativeLayout.RIGHT_OF,R.id.view_content);
					textLayoutParams.rightMargin = ViewUtils.dp2px(this.context, 55);
					textLayoutParams.leftMargin = ViewUtils.dp2px(this.context, 5);
					textLayoutParams.addRule(RelativeLayout.BELOW,R.id.txt_chat_nick);
					
					imageLayoutParams.leftMargin = ViewUtils.dp2px(this.context, 20);
					imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,R.id.view_img_message);
				}
				// The params built above are applied only now, after the isMine branch has added
				// its side-specific rules and margins.
				holder.messageImage.setLayoutParams(imageLayoutParams);
				holder.mentionLayout.setLayoutParams(textLayoutParams);
				holder.imageMessageView.setLayoutParams(imagetxtLayoutParams);
				// Both sides get the duration text here; when the sort key is empty the text is
				// cleared so a recycled row shows no stale length.
				if (!TextUtils.isEmpty(messageBean.getSortKey()) && "2".equals(messageBean.getMessageType())) {
					String size = "" + (Integer.valueOf(messageBean.getSortKey()) / 1000);
					holder.soundTimeText.setText(size + "''");
				} else {
					holder.soundTimeText.setText("");
				}
				holder.mentionLayout.setVisibility(View.VISIBLE);
				holder.imageMessageView.setVisibility(View.VISIBLE);
				holder.messageText.setVisibility(View.GONE);
				holder.playIcon.setVisibility(View.GONE);
				holder.gifView.setVisibility(View.GONE);
				holder.photoMessageView.setVisibility(View.GONE);
				holder.bodyView.setVisibility(View.GONE);
				holder.shareBody.setVisibility(View.GONE);
			} else if (messageBean.getMessageType().equals("3")) {
				holder.mentionLayout.setVisibility(View.GONE);
				holder.soundTimeText.setVisibility(View.GONE);
				holder.imageMessageView.setVisibility(View.GONE);
				holder.messageText.setVisibility(View.GONE);
				holder.playIcon.setVisibility(View.GONE);
				holder.gifView.setVisibility(View.GONE);
				holder.photoMessageView.setVisibility(View.VISIBLE);
				holder.bodyView.setVisibility(View.GONE);
				holder.shareBody.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(messageBean.getSortKey())) {
					holder.imageNotesText.setVisibility(View.VISIBLE);

				} else {
					holder.imageNotesText.setVisibility(View.GONE);
				}
			} else if (messageBean.getMessageType().equals("4")) {
				holder.mentionLayout.setVisibility(View.GONE);
				holder.soundTimeText.setVisibility(View.GONE);
				holder.imageMessageView.setVisibility(View.VISIBLE);
				holder.messageText.setVisibility(View.GONE);
				holder.playIcon.setVisibility(View.VISIBLE);
				holder.gifView.setVisibility(View.GONE);
				holder.photoMessageView.setVisibility(View.GONE);
				holder.bodyView.setVisibility(View.GONE);
				holder.shareBody.setVisibility(View.GONE);
			} else if (messageBean.getMessageType().equals("101")) {
				holder.mentionLayout.setVisibility(View.GONE);
				holder.soundTimeText.setVisibility(View.GONE);
				holder.imageMessageView.setVisibility(View.GONE);
				holder.messageText.setVisibility(View.GONE);
				holder.playIcon.setVisibility(View.GONE);
				holder.gifView.setVisibility(View.GONE);
				holder.photoMessageView.setVisibility(View.GONE);
				holder.bodyView.setVisibility(View.VISIBLE);
				holder.shareBody.setVisibility(View.GONE);
			} else if (messageBean.getMessageType().equals("1")) {
				holder.mentionLayout.setVisibility(View.GONE);
				holder.soundTimeText.setVisibility(View.GONE);
				holder.messageText.setVisibility(View.VISIBLE);
				holder.imageMessageView.setVisibility(View.GONE);
				holder.gifView.setVisibility(View.GONE);
				holder.photoMessageView.setVisibility(View.GONE);
				holder.bodyView.setVisibility(View.GONE);
				holder.shareBody.setVisibility(View.GONE);
			}else if (messageBean.getMessageType().equals("102")
					|| messageBean.getMessageType().equals("111")
					|| messageBean.getMessageType().equals("112")
					|| messageBean.getMessageType().equals("114")
					|| messageBean.getMessageType().equals("113")) {
				// Share card types 102 and 111 to 114 show only the share body, which
				// bindShareCard fills from the JSON payload.
				holder.mentionLayout.setVisibility(View.GONE);
				holder.soundTimeText.setVisibility(View.GONE);
				holder.messageText.setVisibility(View.GONE);
				holder.imageMessageView.setVisibility(View.GONE);
				holder.gifView.setVisibility(View.GONE);
				holder.photoMessageView.setVisibility(View.GONE);
				holder.bodyView.setVisibility(View.GONE);
				holder.shareBody.setVisibility(View.VISIBLE);
			}
			
			// New listeners are created for every bind so they carry the current position and
			// holder; a long press on any content part opens the shared popup for this row.
			MessageLongClickListener longClickListener = new MessageLongClickListener(view, position,messageBean.getIsMine());
			MessageClickListener clickListener = new MessageClickListener(position, holder);
			holder.contentView.setOnLongClickListener(longClickListener);
			holder.imageMessageView.setOnLongClickListener(longClickListener);
			holder.bodyView.setOnLongClickListener(longClickListener);
			holder.shareBody.setOnLongClickListener(longClickListener);
			holder.gifView.setOnLongClickListener(longClickListener);
			holder.contentView.setOnClickListener(clickListener);
			holder.imageMessageView.setOnClickListener(clickListener);
			holder.bodyView.setOnClickListener(clickListener);
			holder.singleImage.setOnLongClickListener(longClickListener);
			holder.shareBody.setOnClickListener(clickListener);
			holder.line1Image1.setOnLongClickListener(longClickListener);
			holder.line1Image2.setOnLongClickListener(longClickListener);
			holder.line1Image3.setOnLongClickListener(longClickListener);
			holder.line2Image1.setOnLongClickListener(longClickListener);
			holder.line2Image2.setOnLongClickListener(longClickListener);
			holder.line2Image3.setOnLongClickListener(longClickListener);
			holder.line3Image1.setOnLongClickListener(longClickListener);
			holder.line3Image2.setOnLongClickListener(longClickListener);
			holder.line3Image3.setOnLongClickListener(longClickListener);

			// Made non-clickable so these views do not consume taps themselves.
			holder.messageImage.setClickable(false);
			holder.playIcon.setClickable(false);
			holder.singleImage.setOnClickListener(clickListener);
			holder.line1Image1.setOnClickListener(clickListener);
			holder.line1Image2.setOnClickListener(clickListener);
			holder.line1Image3.setOnClickListener(clickListener);
			holder.line2Image1.setOnClickListener(clickListener);
			holder.line2Image2.setOnClickListener(clickListener);
			holder.line2Image3.setOnClickListener(clickListener);
			holder.line3Image1.setOnClickListener(clickListener);
			holder.line3Image2.setOnClickListener(clickListener);
			holder.line3Image3.setOnClickListener(clickListener);

			// Second pass: with visibility settled, fill the content for the type; the same type
			// codes select the binders.
			if (messageBean.getMessageType().equals("1")) {

				String message=messageBean.getMessage();
				// Text longer than TApplication.maxChatLength is cut in the bean itself, so later
				// binds and the copy menu see the shortened text. With a limit of N, an N+20
				// character message keeps its first N characters.
				if(message.length()>TApplication.maxChatLength){
					messageBean.setMessage(message.substring(0, TApplication.maxChatLength));
				}
				setEmojiText(holder.messageText, messageBean.getMessage());
			} else if (messageBean.getMessageType().equals("3"))
				bindImageGrid(holder, position);
			else if (messageBean.getMessageType().equals("2")) {
				setSoundIcon(holder, "1".equals(messageBean.getIsMine()));
			} else if (messageBean.getMessageType().equals("4")) {
				// getIsRead is used here as an in-progress flag: playOrDownloadSound sets it to
				// true before fetching, so the row shows the progress bar instead of the play
				// icon.
				if (messageBean.getIsRead()) {
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.playIcon.setVisibility(View.GONE);
				} else {
					holder.progressBar.setVisibility(View.GONE);
					holder.playIcon.setVisibility(View.VISIBLE);
				}
				String photopath;
				// A non-empty path that lacks "/CarClub/Image/" is treated as relative and gets
				// the cache host prefix; otherwise the sort key is used as it is.
				if (!TextUtils.isEmpty(messageBean.getSortKey()) && !messageBean.getSortKey().contains("/CarClub/Image/")) {
					photopath = "http://cache.carclub.example" + messageBean.getSortKey();
				} else {
					photopath = messageBean.getSortKey();
				}
				// Square thumbnail of half the screen width minus 110dp. For example, at 3 px per
				// dp on a 1080px screen: (1080 - 330) / 2 = 375px per side.
				int imageWidth = (ViewUtils.getScreenWidth(this.context) - ViewUtils.dp2px(this.context, 110)) / 2;
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, imageWidth);

				holder.messageImage.setLayoutParams(layoutParams);
				pictureLoader.displayImage(holder.messageImage, photopath);
			} else if (messageBean.getMessageType().equals("14")){
				bindEmoji(holder,messageBean.getMessage());
			} else if (messageBean.getMessageType().equals("101")) {
				bindUserCard(holder, messageBean.getMessage(), position);
			} else if (messageBean.getMessageType().equals("102")
					|| messageBean.getMessageType().equals("111")
					|| messageBean.getMessageType().equals("112")
					|| messageBean.getMessageType().equals("114")
					|| messageBean.getMessageType().equals("113") ) {
				bindShareCard(holder, messageBean.getMessage(), position);
			} else {
				// Unknown type codes hide every content view, leaving only the empty bubble and
				// portrait.
				holder.mentionLayout.setVisibility(View.GONE);
				holder.soundTimeText.setVisibility(View.GONE);
				holder.messageText.setVisibility(View.GONE);
				holder.imageMessageView.setVisibility(View.GONE);
				holder.gifView.setVisibility(View.GONE);
				holder.photoMessageView.setVisibility(View.GONE);
				holder.bodyView.setVisibility(View.GONE);
				holder.shareBody.setVisibility(View.GONE);
			}
		}
		// Runs for every row, including type "10", so the send-tip image always gets a listener
		// for the current bean.
		bindMenuButton(holder, messageBean, position, view, parent);
		return view;
	}

	/**
	 * Binds the send-tip image, which layoutLeftMessage shows when the send status ends in "2", to
	 * a listener given the list parent and this bean.
	 */
	private void bindMenuButton(final ViewHolder holder, final ChatShowBean messageBean,
			final int position, final View view, final ViewGroup parent) {
		holder.sendTipsImage.setOnClickListener(new ShowPopupClickListener(this, parent, messageBean));

	}

	// 图文分享
	private void bindShareCard(ViewHolder holder, String message, int position) {
		// Reads title, detail and shareImageUrl from the JSON payload; with no image URL the
		// default share icon is used. Malformed JSON is logged and leaves the card's views as they
		// were.
		try {
			HashMap<String, String> map = JsonUtils.parseObject(message);
			String title = map.get("title");
			String detail = map.get("detail");
			String shareImageUrl = map.get("shareImageUrl");
			if (TextUtils.isEmpty(shareImageUrl)){
				holder.shareImage.setImageResource(R.drawable.default_share_icon);
			}else {
				ImageLoaderFactory.getInstance().displayImage(holder.shareImage, shareImageUrl);
			}
			holder.shareTitleText.setText(title);
			holder.shareContentText.setText(detail);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 车迷名片
	private void bindUserCard(ViewHolder holder, String message, int position) {
		// Fills the user card from the nickName and ofUserImage keys in the JSON payload; a parse
		// failure is logged and the card keeps its previous content.
		try {
			HashMap<String, String> map = JsonUtils.parseObject(message);
			String name = map.get("nickName");
			String logoUrl = map.get("ofUserImage");
			this.portraitLoader.displayImage(holder.portraitComment, logoUrl);
			holder.nameText.setText(name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Layout for own messages (isMine "1"). The 50dp portrait goes against the parent's right and
	 * the bubble sits to its left, below the nick.
	 */
	private void layoutLeftMessage(ViewHolder holder, ChatShowBean messageBean) {
		holder.portraitImage.setVisibility(View.VISIBLE);
		holder.nickText.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams portraitLayoutParams = new RelativeLayout.LayoutParams(
				ViewUtils.dp2px(this.context, 50), ViewUtils.dp2px(this.context, 50));
		portraitLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
		holder.portraitImage.setLayoutParams(portraitLayoutParams);

		RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		imageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL,R.id.rl_contain);
		textLayoutParams.addRule(RelativeLayout.BELOW,R.id.txt_chat_nick);
		// Only the last character of the send status is checked. "2" shows the send-tip image next
		// to the bubble, to the left of the mention layout for voice and to the left of the
		// content otherwise.
		if (messageBean.getSendStatus().endsWith("2")) {
			if (messageBean.getMessageType().equals("2")) {
				imageLayoutParams.addRule(RelativeLayout.LEFT_OF,R.id.ll_send_mention);
				textLayoutParams.leftMargin = ViewUtils.dp2px(this.context, 5);
				textLayoutParams.rightMargin = ViewUtils.dp2px(this.context, 5);
			} else {
				textLayoutParams.leftMargin = ViewUtils.dp2px(this.context, 5);
				textLayoutParams.rightMargin = ViewUtils.dp2px(this.context, 5);
				imageLayoutParams.addRule(RelativeLayout.LEFT_OF,R.id.view_content);
				imageLayoutParams.leftMargin = ViewUtils.dp2px(this.context, 55);
				imageLayoutParams.rightMargin = ViewUtils.dp2px(this.context, 5);
			}

			holder.sendTipsImage.setVisibility(View.VISIBLE);
		} else if (messageBean.getSendStatus().endsWith("1") || messageBean.getSendStatus().endsWith("0")) {
			holder.sendTipsImage.setVisibility(View.GONE);
			
			if (messageBean.getMessageType().equals("2")) {
				textLayoutParams.leftMargin = ViewUtils.dp2px(this.context, 5);
				textLayoutParams.rightMargin = ViewUtils.dp2px(this.context, 5);
			} else {
				textLayoutParams.leftMargin = ViewUtils.dp2px(this.context, 55);
				textLayoutParams.rightMargin = ViewUtils.dp2px(this.context, 5);
			}
		} else {
			holder.sendTipsImage.setVisibility(View.GONE);
			textLayoutParams.leftMargin = ViewUtils.dp2px(this.context, 55);
			textLayoutParams.rightMargin = ViewUtils.dp2px(this.context, 5);
		}

		// The tip image gets its params in every branch, but only the "2" branch adds horizontal
		// rules and margins to them.
		holder.sendTipsImage.setLayoutParams(imageLayoutParams);
		holder.mentionImage.setVisibility(View.INVISIBLE);
		textLayoutParams.addRule(RelativeLayout.LEFT_OF,R.id.img_portrait);
		holder.contentView.setLayoutParams(textLayoutParams);
		// Card and share types use the card background; all other own messages use the outgoing
		// bubble selector.
		if (messageBean.getMessageType().equals("101")
				|| messageBean.getMessageType().equals("102")
				|| messageBean.getMessageType().equals("111")
				|| messageBean.getMessageType().equals("114")
				|| messageBean.getMessageType().equals("112")
				|| messageBean.getMessageType().equals("113")) {
			holder.contentView.setBackgroundResource(R.drawable.dixun_chat_call_card_bg);
		} else {
			holder.contentView.setBackgroundResource(R.drawable.item_chat_to_selector);
		}
		holder.messageText.setPadding(0, 0, ViewUtils.dp2px(this.context, 10), 0);
	}

	/**
	 * Layout for others' messages (isMine "0"). The 50dp portrait sits against the parent's left,
	 * with the nick and then the bubble to its right.
	 */
	private void layoutRightMessage(ViewHolder holder, ChatShowBean messageBean) {
		holder.sendTipsImage.setVisibility(View.GONE);
		holder.portraitImage.setVisibility(View.VISIBLE);
		holder.nickText.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams portraitLayoutParams = new RelativeLayout.LayoutParams(
				ViewUtils.dp2px(this.context, 50), ViewUtils.dp2px(this.context, 50));
		portraitLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
		holder.portraitImage.setLayoutParams(portraitLayoutParams);

		RelativeLayout.LayoutParams nickLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		nickLayoutParams.addRule(RelativeLayout.RIGHT_OF,R.id.img_portrait);
		nickLayoutParams.leftMargin = ViewUtils.dp2px(this.context, 5);
		holder.nickText.setLayoutParams(nickLayoutParams);
		RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		textLayoutParams.addRule(RelativeLayout.RIGHT_OF,R.id.img_portrait);
		textLayoutParams.addRule(RelativeLayout.BELOW,R.id.txt_chat_nick);
		if (messageBean.getMessageType().equals("2")) {
			textLayoutParams.leftMargin = ViewUtils.dp2px(this.context, 5);
			textLayoutParams.rightMargin = ViewUtils.dp2px(this.context, 5);
		} else {
			textLayoutParams.leftMargin = ViewUtils.dp2px(this.context, 5);
			textLayoutParams.rightMargin = ViewUtils.dp2px(this.context, 55);
		}

		// For voice clips chatObjectId acts as a played marker: "0" shows the mention dot and "1"
		// hides it. MessageClickListener sets "1" on tap, so later binds keep the dot hidden.
		if (messageBean.getMessageType().equals("2") && messageBean.getChatObjectId().equals("0")) {
			holder.mentionImage.setVisibility(View.VISIBLE);
		} else if (messageBean.getMessageType().equals("2") && messageBean.getChatObjectId().equals("1")) {
			holder.mentionImage.setVisibility(View.INVISIBLE);
		} else {
			holder.mentionImage.setVisibility(View.INVISIBLE);

		}
		holder.contentView.setLayoutParams(textLayoutParams);
		holder.contentView.setBackgroundResource(R.drawable.item_chat_from_selector);
		holder.messageText.setPadding(ViewUtils.dp2px(this.context, 10), 0, 0, 0);
	}

	/**
	 * Ignores avatarUrl and always shows TApplication.userInfo's avatar. With an empty user URL
	 * nothing is loaded; with a cachedBitmap present no load is started.
	 */
	private void loadOwnAvatar(ImageView imageView, int position, String avatarUrl) {
		if (!TextUtils.isEmpty(TApplication.userInfo.getAvatarUrl())) {
			if (this.cachedBitmap == null) {
				this.avatarLoader.loadImage(this.context, imageView, position, TApplication.userInfo.getAvatarUrl(), 1, null,
						new CacheImageCallback(this, imageView));
			} else
				imageView.setImageBitmap(this.cachedBitmap);
		}
	}

	/**
	 * Shows whatever bitmap the loader returns at once (possibly null); SetImageCallback receives
	 * the view for a result that arrives later.
	 */
	private void loadImage(ImageView imageView, int position, String avatarUrl) {
		imageView.setImageBitmap(this.avatarLoader.loadImage(this.context, imageView, position, avatarUrl, 1, null,
				new SetImageCallback(this, imageView)));
	}

	/**
	 * Replaces tokens matching the pattern, such as "[emoji_012]", with face spans through
	 * FaceSpanHelper. The three exceptions caught are logged, and the view keeps its previous
	 * text.
	 */
	private void setEmojiText(TextView textView, String emojiString) {
		try {
			textView.setText(FaceSpanHelper.buildFaceText(this.context, FaceSpanHelper.iconSize, emojiString,
					"\\[emoji_[0-9]{3}\\]"));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a type "3" message's comma-separated paths in singleImage, sized by how many paths
	 * there are; the multi-image grid view is hidden.
	 */
	private void bindImageGrid(ViewHolder holder, int position) {

		if (!TextUtils.isEmpty(this.messages.get(position).getSortKey())) {
			holder.imageNotesText.setVisibility(View.VISIBLE);
			holder.imageNotesText.setText(this.messages.get(position).getSortKey());
		} else {
			holder.imageNotesText.setVisibility(View.GONE);
		}

		String imgesUrl = this.messages.get(position).getMessage();
		String[] imageUrls = imgesUrl.split(",");
		int sum = imageUrls.length;
		// Base cell size: half of the display width minus 110dp, the same width used for video
		// thumbnails.
		int imgesWidth = (((Activity) this.context).getWindowManager().getDefaultDisplay().getWidth() - ViewUtils.dp2px(
				this.context, 110)) / 2;
		RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(imgesWidth, imgesWidth);
		// One image gives a w x w box. Two give (w - 10dp) * 2 by (w - 10dp). Three give
		// match-parent by (w - 10dp). Four to six double that height, and more than six triple it.
		// For example, with w = 375px and 10dp = 30px, two images give 690 x 345.
		if (sum == 2) {
			gridParams = new RelativeLayout.LayoutParams((imgesWidth - ViewUtils.dp2px(this.context, 10)) * 2, imgesWidth
					- ViewUtils.dp2px(this.context, 10));
		} else if (sum == 3) {
			gridParams = new RelativeLayout.LayoutParams(-1, imgesWidth - ViewUtils.dp2px(this.context, 10));
		} else if ((sum > 3) && (sum <= 6)) {
			gridParams = new RelativeLayout.LayoutParams(-1, (imgesWidth - ViewUtils.dp2px(this.context, 10)) * 2);
		} else if (sum > 6) {
			gridParams = new RelativeLayout.LayoutParams(-1, (imgesWidth - ViewUtils.dp2px(this.context, 10)) * 3);
		}

		holder.singleImage.setLayoutParams(gridParams);
		holder.singleImage.setVisibility(View.VISIBLE);
		holder.imageMessagesView.setVisibility(View.GONE);
		for (int i = 0; i < imageUrls.length; i++) {
			if (!imageUrls[i].contains("http://") && !new File(imageUrls[i]).exists()) {
				imageUrls[i] = "http://cache.carclub.example" + imageUrls[i];
				this.pictureLoader.displayImage(holder.singleImage, imageUrls[0]);
			}
			if (imageUrls[i].contains("http://")) {
				this.pictureLoader.displayImage(holder.singleImage, imageUrls[0]);
			}
			// Local files that exist are loaded by path through
			// HolderBitmapCallback, not by URL.
			if(new File(imageUrls[i]).exists())
				this.pictureLoader.loadImage(this.context, holder.singleImage, position, imageUrls[i], 0,
						imageUrls[i], new HolderBitmapCallback(this, holder));
		}
	}

	/**
	 * isFrom is true for own messages (isMine "1") and selects the right-facing idle icon; the
	 * scale type is CENTER so the icon is shown at its own size.
	 */
	private void setSoundIcon(ViewHolder holder, boolean isFrom) {
		if (isFrom)
			holder.messageImage.setImageResource(R.drawable.right_sound_3);
		else
			holder.messageImage.setImageResource(R.drawable.left_sound_3);
		holder.messageImage.setScaleType(ScaleType.CENTER);
	}

	/**
	 * Looks the message up in FaceView.gifFaceMap and passes the mapped value, parsed as an int,
	 * to setGif. A message not in the map leaves the gif view untouched.
	 */
	private void bindEmoji(ViewHolder holder, String message) {
		if (FaceView.gifFaceMap.containsKey(message)) {
			holder.gifView.setGif(Integer.parseInt(FaceView.gifFaceMap.get(message).toString()));
			holder.gifView.setOnClickListener(new EmptyClickListener(this));
		}

	}

	/**
	 * Tapping the clip that is playing stops it and restores the idle icon through playingImage
	 * and playingLeft. Any other tap records the new path and starts playback.
	 */
	private void playSound(String soundPath, ViewHolder holder, boolean right) {
		if (this.mediaPlayer != null && this.mediaPlayer.isPlaying())
			if (this.playingSoundPath.equals(soundPath)) {
				releasePlayer();
				this.soundAnimation.stop();
				if (this.playingLeft)
					this.playingImage.setImageResource(R.drawable.right_sound_3);
				else
					this.playingImage.setImageResource(R.drawable.left_sound_3);
			} else {
				this.playingSoundPath = soundPath;
				startSoundOnUiThread(soundPath, holder, right);
			}
		else {
			this.playingSoundPath = soundPath;
			startSoundOnUiThread(soundPath, holder, right);
		}
	}

	/**
	 * Playback is started by PlayVoiceRunnable on the activity's UI thread; the context must be an
	 * Activity or the cast throws.
	 */
	private void startSoundOnUiThread(String soundPath, ViewHolder holder, boolean right) {
		((Activity) this.context).runOnUiThread(new PlayVoiceRunnable(this, right, holder, soundPath));
	}

	/**
	 * Nulls the field after release so later isPlaying checks see no player; calling it again does
	 * nothing.
	 */
	public final void releasePlayer() {
		if (this.mediaPlayer != null) {
			this.mediaPlayer.release();
			this.mediaPlayer = null;
		}
	}

	/**
	 * Collects the paths of every type "3" message in list order and opens the browser at the
	 * first image of the tapped message. For example, for messages [3 with 2 paths, 1, 3 with 3
	 * paths], tapping position 2 gives index 2 in a list of 5.
	 */
	private void openImageBrowser(int position) {
		ArrayList<String> mArrayList = new ArrayList<String>();
		int index = 0;
		for (int i = 0; i < this.messages.size(); i++) {
			if (this.messages.get(i).getMessageType().equals("3")) {
				if (position == i) {
					index = mArrayList.size();
				}
				for (String path : this.messages.get(i).getMessage().split(",")) {
					if (!path.contains("http://") && !new File(path).exists()) {
						path = "http://cache.carclub.example" + path;
					}
					mArrayList.add(path);
				}
			}
		}
		// The image list and start index go through static fields on TApplication rather than the
		// bundle, so they must be set before the activity starts.
		TApplication.browseImages.clear();
		TApplication.browseImages.addAll(mArrayList);
		TApplication.browseIndex = index;
		Bundle bundle = new Bundle();
		bundle.putBoolean(this.context.getString(R.string.intent_key_data), true);
		ImageBrowseActivity.sourceType = 1;

		// Request code 30 identifies this launch in the calling activity's result handling.
		ActivityNavigator.startActivityForResult(this.context, ImageBrowseActivity.class, bundle, 30);
	}

	/**
	 * Handles taps on type "4" videos: the file name from getMessage is looked up under
	 * AppPaths.videoDir, and a file already there is played.
	 */
	private void playOrDownloadSound(int position, ViewHolder holder) {
		File tempFile = new File(StringUtils.appendFileName(this.messages.get(position).getMessage(), AppPaths.videoDir));
		if (tempFile.exists()) {
			playVideo(StringUtils.appendFileName(this.messages.get(position).getMessage(), AppPaths.videoDir));
		} else {
			// Otherwise the bean is flagged so getView shows the progress bar, the list is
			// refreshed, and the message is passed to ChatMessageHandler.fetchContactAsync with
			// type "4".
			this.messages.get(position).setIsRead(true);
			notifyDataSetChanged();
			ChatMessageHandler cbMessageHandler = new ChatMessageHandler();
			cbMessageHandler.fetchContactAsync("4", this.messages.get(position).getMessage());
		}

	}

	/**
	 * Stops any voice clip and its animation, restoring the idle icon, before opening
	 * PlayVideoActivity with the path in the bundle.
	 */
	public void playVideo(String videoUrl) {
		stopPlaying();
		if (this.soundAnimation != null && this.soundAnimation.isRunning()) {
			this.soundAnimation.stop();
			if (this.playingLeft)
				this.playingImage.setImageResource(R.drawable.right_sound_3);
			else
				this.playingImage.setImageResource(R.drawable.left_sound_3);
		}
		Bundle bundle = new Bundle();
		bundle.putString(this.context.getString(R.string.intent_key_path), videoUrl);

		ActivityNavigator.startActivity(this.context, PlayVideoActivity.class, bundle);
	}

	/**
	 * Builds the local path under AppPaths.voiceDir from the file name in getMessage, then hands
	 * it to playSound.
	 */
	private void playSoundAt(int position, ViewHolder holder, boolean right) {
		playSound(StringUtils.appendFileName(this.messages.get(position).getMessage(), AppPaths.voiceDir), holder,
				right);
	}

	/**
	 * Queues CheckSendStatusTask on ParallelTaskExecutor with the chat id, row position and view.
	 */
	void runInBackground(String chatId, final int position, final View view) {
		ParallelTaskExecutor.execute(new CheckSendStatusTask(this, position, view, chatId));
	}

	/**
	 * Opens the shared popup at the pressed view's screen position; returning true consumes the
	 * long press so no click follows.
	 */
	public class MessageLongClickListener implements View.OnLongClickListener {
		int position;
		View itemView;

		public MessageLongClickListener(View view, int position, String attributes) {
			this.position = position;
			this.itemView = view;
		}

		@Override
		public boolean onLongClick(View v) {
			boolean handled = false;
			// The position was captured at bind time, so it is checked against the current list
			// size in case messages were removed since.
			if ((GroupChatAdapter.this.messages.size() - 1 >= this.position)) {
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				int x = location[0];
				int y = location[1];
				GroupChatAdapter.this.showPopupMenu(v, x, y, this.itemView, this.position);
				handled = true;
			}
			return handled;
		}
	}

	/**
	 * Caches every sub-view of item_group_chat once per inflated row; getView stores it in the row
	 * tag.
	 */
	class ViewHolder {
		private ImageView portraitImage, sendTipsImage;

		public ImageView mentionImage;

		ImageView messageImage;

		private TextView messageText;

		private TextView nickText;

		private View playIcon;

		private View imageMessageView;

		private View contentView;

		private GifView gifView;

		private TextView newMemberTipsText;

		public TextView soundTimeText;
		public TextView chatTimeText;
		public LinearLayout mentionLayout;
		private View photoMessageView, imageMessagesView;

		ImageView singleImage;
		private View imgLine1, imgLine2, imgLine3;
		private ImageView line1Image1, line1Image2, line1Image3,
				line2Image1, line2Image2, line2Image3,
				line3Image1, line3Image2, line3Image3;

		private TextView imageNotesText;
		public RoundImage portraitComment;
		public TextView nameText;
		private View bodyView;
		public View shareBody;
		public TextView shareTitleText;
		public ImageView shareImage;
		public TextView shareContentText;

		public ProgressBar progressBar;

		private ViewHolder() {

		}
	}

	/**
	 * Dispatches a tap by the message's type code at the captured position: "3" images, "4" video,
	 * "2" voice, "101" user card, and 102 or 111 to 114 share cards.
	 */
	class MessageClickListener implements OnClickListener {
		final GroupChatAdapter chatAdapter = GroupChatAdapter.this;
		final int position;
		private final ViewHolder holder;

		public MessageClickListener(int pos, ViewHolder vh) {
			this.position = pos;
			this.holder = vh;
		}

		public void onClick(View view) {
			if (GroupChatAdapter.this.messages.get(this.position).getMessageType().equals("3"))
				GroupChatAdapter.this.openImageBrowser(this.position);
			else if (GroupChatAdapter.this.messages.get(this.position).getMessageType().equals("4"))
				GroupChatAdapter.this.playOrDownloadSound(this.position, this.holder);
			else if (GroupChatAdapter.this.messages.get(this.position).getMessageType().equals("2")) {
				// The mention dot is hidden at once; the chatObjectId change below keeps it hidden
				// on later binds.
				this.holder.mentionImage.setVisibility(View.INVISIBLE);

				boolean isFrom = false;
				if ("1".equals(GroupChatAdapter.this.messages.get(this.position).getIsMine())) {
					isFrom = true;
				} else {
					isFrom = false;
				}

				GroupChatAdapter.this.playSoundAt(this.position, this.holder, isFrom);
				// These fields are updated after playSoundAt, so when that call stops a clip it
				// restores the icon of the clip tapped before.
				GroupChatAdapter.this.playingImage = this.holder.messageImage;
				GroupChatAdapter.this.playingLeft = isFrom;

				GroupChatAdapter.this.messages.get(this.position).setChatObjectId("1");

				// SendStatusRunnable runs on a thread pool and receives this listener.
				ThreadPoolHelper.execute(new SendStatusRunnable(this));
			} else if (GroupChatAdapter.this.messages.get(this.position).getMessageType().equals("101")) {
				// Opens the member screen with c_user_no from the card JSON; the static sourceType
				// is set before launch.
				try {
					HashMap<String, String> map = JsonUtils.parseObject(GroupChatAdapter.this.messages
							.get(this.position).getMessage());
					Bundle bundle = new Bundle();
					bundle.putString("c_user_no", map.get("c_user_no"));
					MemberInfoActivity.sourceType = 1;
					ActivityNavigator.startActivity(context, MemberInfoActivity.class, bundle);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (GroupChatAdapter.this.messages.get(this.position).getMessageType().equals("102")
					|| GroupChatAdapter.this.messages.get(this.position).getMessageType().equals("111")
					|| GroupChatAdapter.this.messages.get(this.position).getMessageType().equals("112")
					|| GroupChatAdapter.this.messages.get(this.position).getMessageType().equals("114")
					|| GroupChatAdapter.this.messages.get(this.position).getMessageType().equals("113")) {
				// The payload is parsed once; each share type then builds its own launch data from
				// the map.
				try {
					HashMap<String, String> map= JsonUtils.parseObject(GroupChatAdapter.this.messages
							.get(this.position).getMessage());
					Bundle bundle = new Bundle();
					if (GroupChatAdapter.this.messages
							.get(this.position).getMessageType().equals("102")) {
						// Builds a HomeNewsBean from the JSON map. isPortal, aid, bannerType and
						// dateline, when present, must be numeric or valueOf throws.
						HomeNewsBean homeNewsBean = new HomeNewsBean();
						homeNewsBean.setSummary(map.get("summary"));
						// A missing or non-numeric commentnum leaves the bean's default count.
						// The other numeric fields are read only when present.
						try {
							homeNewsBean.setCommentNum(Integer.valueOf(map.get("commentnum")));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						homeNewsBean.setTitle(map.get("title"));
						homeNewsBean.setDateText(map.get("shareImageUrl"));
						homeNewsBean.setInfoDetailUrl(map.get("shareUrl"));
						homeNewsBean.setCatname(map.get("catname"));

						if (map.get("isPortal") != null) {
							homeNewsBean.setIsPortal(Integer.valueOf(map.get("isPortal")));
						}
						if (map.get("aid") != null)
						{
							homeNewsBean.setPosition(Integer.valueOf(map.get("aid")));
						}
						if (map.get("fid") != null)
						{
							homeNewsBean.setTypeName(map.get("fid"));
						}

						if (map.get("bannerType") != null) {
							homeNewsBean.setBannerType(Integer.valueOf(map.get("bannerType")));
						}
						if (map.get("dateline") != null) {
							homeNewsBean.setDateline(Long.valueOf(map.get("dateline")));
						}
						String shareType = map.get("shareType");
						// styleMode is a static on ShareView, so it is set before
						// NewsDetailActivity starts.
						ShareView.styleMode = 1;
						// A missing shareType, or values other than "0", "1" or "2", leave the
						// bean's default type.
						if ("0".equals(shareType)) {
							homeNewsBean.setType(0);
						}else if ("1".equals(shareType)) {
							homeNewsBean.setType(1);
						}else if ("2".equals(shareType)) {
							homeNewsBean.setType(2);
						}
						NewsDetailActivity.sourceType= 1;
						bundle.putSerializable("homeNewsBean", homeNewsBean);

						ActivityNavigator.startActivity(context, NewsDetailActivity.class, bundle);
					}else if (GroupChatAdapter.this.messages
							.get(this.position).getMessageType().equals("111")) {
						// Wraps the raw JSON in a ResponseBean with status "10000", lets
						// ResponseParser turn it into a DiCarQABean, and passes that bean to the
						// detail screen.
						ResponseBean responseBean = new ResponseBean();
						responseBean.setObject(GroupChatAdapter.this.messages
								.get(this.position).getMessage());
						responseBean.setStatus("10000");
						ResponseParser.setResponseObject(responseBean, DiCarQABean.class);
						bundle.putSerializable(context.getString(R.string.intent_key_data),
								(DiCarQABean)responseBean.getObject());
						ActivityNavigator.startActivity(context, DiCarQADetailActivity.class,
								bundle);
					}else if (GroupChatAdapter.this.messages
							.get(this.position).getMessageType().equals("112")) {
						// Activity shares pass only the tid from the payload.
						bundle.putString(context.getString(R.string.intent_key_id), map.get("tid") );
						ActivityNavigator.startActivity(context, ActDetailActivity.class, bundle);
					} else if (GroupChatAdapter.this.messages
							.get(this.position).getMessageType().equals("113")) {
						// Store shares pass fid and aid; aid must be present and numeric, or
						// Integer.valueOf throws NumberFormatException, which the JSONException
						// catch does not handle.
						bundle.putString(context.getString(R.string.function_stores_data), map.get("fid"));
						bundle.putInt(context.getString(R.string.function_stores_type), Integer.valueOf(map.get("aid")));
						ActivityNavigator.startActivity(context,
								FranchiseStoresDetailActivity.class, bundle);
					}else if (GroupChatAdapter.this.messages
							.get(this.position).getMessageType().equals("114")) {
						// The URL and page type are passed through static fields on
						// WebCarKnowActivity, not the intent.
						WebCarKnowActivity.knowUrl = map.get("shareUrl");
						WebCarKnowActivity.pageType = 1;
						ActivityNavigator.startActivity(context, WebCarKnowActivity.class);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

	}

	/**
	 * Shows the one popup at the given screen coordinates and rebinds its items to this row.
	 */
	public void showPopupMenu(View anchorView, int xoffSet, int yoffSet, View item, int position) {
		this.popupMenu.showAtLocation(anchorView, Gravity.NO_GRAVITY, xoffSet, yoffSet);
		this.popupMenu.setFocusable(true);
		this.popupMenu.setOutsideTouchable(true);
		this.deleteMenuText.setText("删除");
		// Copy is offered for every type except 3, 2, 4, 101 and 102, so text, gif, tip and types
		// 111 to 114 get it; the divider line shows and hides with the copy item.
		if ((!this.messages.get(position).getMessageType().equals("3"))
				&& (!this.messages.get(position).getMessageType().equals("2"))
				&& (!this.messages.get(position).getMessageType().equals("4"))
				&& (!this.messages.get(position).getMessageType().equals("101"))
				&& (!this.messages.get(position).getMessageType().equals("102"))) {
			this.middleLine.setVisibility(View.VISIBLE);
			this.copyMenuText.setVisibility(View.VISIBLE);
			// Listeners are replaced on each show because the popup is shared; each one carries
			// this row's position and view.
			this.copyMenuText.setOnClickListener(new CopyOrMenuClickListener(this, position, item));
		} else {
			this.middleLine.setVisibility(View.GONE);
			this.copyMenuText.setVisibility(View.GONE);
		}
		
		this.deleteMenuText.setOnClickListener(new PopupClickListener(this, position, item));
		
		// update applies the focusable and outside-touch settings, which were changed after the
		// window was shown.
		this.popupMenu.update();
		if (this.popupMenu.isShowing()) {
		}
	}

	/**
	 * Runs the chatto removal animation on the row; FadeOutListener receives the view and
	 * position.
	 */
	void animateRemoveRight(View view, int position) {
		Animation removeAnimation = AnimationUtils.loadAnimation(this.context, R.anim.chatto_remove_anim);
		removeAnimation.setAnimationListener(new FadeOutListener(this, view, position));
		view.startAnimation(removeAnimation);
	}

	/**
	 * Same as animateRemoveRight but with the chatfrom animation and FadeOutListenerAlt.
	 */
	void animateRemoveLeft(View view, int position) {
		Animation removeAnimation = AnimationUtils.loadAnimation(this.context, R.anim.chatfrom_remove_anim);
		removeAnimation.setAnimationListener(new FadeOutListenerAlt(this, view, position));
		view.startAnimation(removeAnimation);
	}

	/**
	 * Animates the row height from its current value to 0 over animationDuration ms. The update
	 * listener gets the row's layout params, and RemoveItemAnimatorListener gets the position and
	 * view.
	 */
	final void collapseItem(View view, int position) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		ValueAnimator animator = ValueAnimator.ofInt(new int[] { view.getHeight(), 0 }).setDuration(this.animationDuration);

		animator.start();
		animator.addListener(new RemoveItemAnimatorListener(this, position, view));
		animator.addUpdateListener(new HeightAnimatorUpdateListener(this, lp, view));
	}

	/**
	 * Builds the copy/delete popup once; its views are kept in fields for showPopupMenu to rebind.
	 */
	private void initPopupMenu() {
		View popupMenuView = this.inflater.inflate(R.layout.chat_item_copy_delete_menu, null);
		this.copyMenuText = (TextView) popupMenuView.findViewById(R.id.chat_copy_menu);
		this.middleLine = popupMenuView.findViewById(R.id.line_middle);
		this.deleteMenuText = (TextView) popupMenuView.findViewById(R.id.chat_delete_menu);

		// -2 is WRAP_CONTENT for width and height; a transparent ColorDrawable(0) background lets
		// the window react to outside touches on platform versions that need a background for
		// that.
		this.popupMenu = new PopupWindow(popupMenuView, -2, -2);
		this.popupMenu.setBackgroundDrawable(new ColorDrawable(0));
	}
}
