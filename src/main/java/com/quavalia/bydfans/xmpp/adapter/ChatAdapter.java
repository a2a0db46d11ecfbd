/*
 * Binds a list of chat message beans to rows of one shared item layout, showing only the sub-views
 * that fit each message's type code: text with emoji spans, voice clip, image group, video,
 * animated emoticon, user card, share card, or a centered system tip. getView places each row as
 * sent or received, loads portraits through one-bitmap caches, and attaches click and long-click
 * listeners that read the bean again when fired. Clicks open the image browser, play voice through
 * one shared MediaPlayer, play or fetch a video, or start detail screens. Long-presses show a
 * single reused copy/delete popup, and deleting removes the record from the SDK's history before
 * animating the row away.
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
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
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

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.LiveApiClient;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.commentbase.model.ResponseParser;
import com.quavalia.bydfans.configs.AppPaths;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.activity.NewsDetailActivity;
import com.quavalia.bydfans.dicar.activity.active.ActDetailActivity;
import com.quavalia.bydfans.dicar.activity.question.DiCarQADetailActivity;
import com.quavalia.bydfans.dicar.model.DiCarQABean;
import com.quavalia.bydfans.home.activity.WebCarKnowActivity;
import com.quavalia.bydfans.home.functions.stores.activity.FranchiseStoresDetailActivity;
import com.quavalia.bydfans.task.ProgressDialogUtil;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.ChatMessageHandler;
import com.quavalia.bydfans.util.ListImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;
import com.quavalia.bydfans.view.ShareView;
import com.quavalia.bydfans.widget.RoundImage;
import com.quavalia.bydfans.xmpp.activity.ImageBrowseActivity;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;
import com.quavalia.bydfans.xmpp.activity.PlayVideoActivity;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;
import com.quavalia.bydfans.xmpp.manager.FaceSpanHelper;
import com.quavalia.bydfans.xmpp.view.FaceView;
import com.quavalia.bydfans.xmpp.view.GifView;
import com.quavalia.json.JsonUtils;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class ChatAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	final Context context;
	/**
	 * Portraits, full pictures and cropped pictures each use their own loader, so portraits get
	 * the portrait default drawable and the other two get the picture default.
	 */
	private final ListImageLoader portraitLoader;
	private final ListImageLoader pictureLoader;
	private final ListImageLoader croppedPictureLoader;
	/**
	 * Shared with the caller and indexed by row position. The adapter also writes into these beans
	 * (text truncation, the isRead flag, chatObjectId), so callers see those changes.
	 */
	final ArrayList<ChatShowBean> messages;
	private final PullToRefreshListView listView;
	private final int narrowSize = 150;
	private final int mediumSize = 200;
	private final int wideSize = 250;
	private final int largeSize = 300;
	private final int textType = 1;
	private final int imageType = 2;
	private final int voiceType = 41;
	/**
	 * Built with a reference to this adapter.
	 */
	private final Handler handler = new MessageHandler(this);
	/**
	 * Pattern used to parse each message's timestamp, which is stored in the bean's pinyin field.
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Once non-null, loadSelfPortrait puts this bitmap on every sent row and does not call the
	 * loader again.
	 */
	Bitmap cachedSelfPortrait;
	Bitmap cachedOtherPortrait;
	/**
	 * Portrait URL that cachedOtherPortrait belongs to; loadOtherPortrait compares it so that a
	 * different URL triggers a fresh load.
	 */
	private String lastOtherPortraitUrl;
	/**
	 * Voice playback state shared by playVoice, playVideo and the click listener. playingImageView
	 * and playingFromRight decide which idle speaker icon is put back when playback is stopped.
	 */
	MediaPlayer mediaPlayer;
	AnimationDrawable playingAnimation;
	boolean playingFromRight;
	ImageView playingImageView;
	/**
	 * One popup, built once in initPopupMenu and reused for every long-press; its menu listeners
	 * are replaced on each show.
	 */
	PopupWindow popupMenu;
	TextView copyMenuView,deleteMenuView;
	View itemPopupDivider;
	/**
	 * URL of the clip last started. playVoice compares it with the tapped clip to tell a second
	 * tap on the same clip from a tap on another clip.
	 */
	private String currentVoiceUrl;
	/**
	 * Length in milliseconds of the height collapse run by collapseItem.
	 */
	protected long animationDuration = 150;

	/**
	 * The context is cast to Activity in bindMultiImages and startVoiceOnUiThread, so the adapter
	 * must be built with an Activity.
	 */
	public ChatAdapter(Context context, ArrayList<ChatShowBean> messages, PullToRefreshListView listView) {
		this.context = context;
		this.messages = messages;
		this.listView = listView;
		portraitLoader = new ListImageLoader(1, R.drawable.image_default_portrait, 0, 10000);
		pictureLoader = new ListImageLoader(1, R.drawable.image_default_picture, 0, 10);
		croppedPictureLoader = new ListImageLoader(1, R.drawable.image_default_picture, 0, 10, true);
		// The inflater is assigned before initPopupMenu because that method inflates the popup
		// layout with it.
		inflater = LayoutInflater.from(context);
		initPopupMenu();
	}

	/**
	 * Only releases the player. Putting the speaker icon back is left to playVoice and playVideo.
	 */
	public void stopAudio() {
		releaseMediaPlayer();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are not exposed through getItem; callers read the messages list directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The id is the row index, so ids shift when a row above is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ChatShowBean message = messages.get(position);
		ViewHolder holder;
		View itemView;

		// With no recycled view, a new row is inflated and every sub-view lookup is stored in a
		// ViewHolder kept as the row's tag. Inflating with a null parent means the root's layout
		// params from item_chat are not applied.
		if (convertView == null) {
			holder = new ViewHolder();
			itemView = LayoutInflater.from(context).inflate(R.layout.item_chat, null);

			holder.portraitView = (ImageView) itemView.findViewById(R.id.img_portrait);
			holder.messageText = (TextView) itemView.findViewById(R.id.txt_message);
			holder.messageImage = (ImageView) itemView.findViewById(R.id.img_message);
			holder.sendTipsView = (ImageView) itemView.findViewById(R.id.img_send_tips);
			holder.sendMentionView = (ImageView) itemView.findViewById(R.id.img_send_mention);
			holder.playView = itemView.findViewById(R.id.img_play);
			holder.chatTimeText = (TextView) itemView.findViewById(R.id.chat_time);
			holder.soundTimeText = (TextView) itemView.findViewById(R.id.txt_sound_time);
			holder.sendMentionLayout = (LinearLayout) itemView.findViewById(R.id.ll_send_mention);
			holder.imageMessageView = itemView.findViewById(R.id.view_img_message);
			holder.contentView = itemView.findViewById(R.id.view_content);
			holder.bodyMessageView = itemView.findViewById(R.id.view_body_message);
			holder.newMemberTipsText = (TextView) itemView.findViewById(R.id.txt_newmember_tips);
			holder.gifView = (GifView) itemView.findViewById(R.id.view_gif_animo);
			holder.photoMessageView = itemView.findViewById(R.id.view_photo_message);
			holder.imageMessagesView = itemView.findViewById(R.id.view_img_messages);
			holder.singleImageView = (ImageView) itemView.findViewById(R.id.item_view_single_img);
			holder.imageLine1View = itemView.findViewById(R.id.view_img_line1);
			holder.imageLine2View = itemView.findViewById(R.id.view_img_line2);
			holder.imageLine3View = itemView.findViewById(R.id.view_img_line3);
			holder.line1Image1 = (ImageView) itemView.findViewById(R.id.img_line1_img1);
			holder.line1Image2 = (ImageView) itemView.findViewById(R.id.img_line1_img2);
			holder.line1Image3 = (ImageView) itemView.findViewById(R.id.img_line1_img3);
			holder.line2Image1 = (ImageView) itemView.findViewById(R.id.img_line2_img1);
			holder.line2Image2 = (ImageView) itemView.findViewById(R.id.img_line2_img2);
			holder.line2Image3 = (ImageView) itemView.findViewById(R.id.img_line2_img3);
			holder.line3Image1 = (ImageView) itemView.findViewById(R.id.img_line3_img1);
			holder.line3Image2 = (ImageView) itemView.findViewById(R.id.img_line3_img2);
			holder.line3Image3 = (ImageView) itemView.findViewById(R.id.img_line3_img3);
			holder.imageNotesText = (TextView) itemView.findViewById(R.id.txt_imgnotes);
			holder.commentPortraitView = (RoundImage) itemView.findViewById(R.id.img_portrait_coment);
			holder.nameText = (TextView) itemView.findViewById(R.id.txt_name);
			holder.shareBodyView = itemView.findViewById(R.id.view_body_share);
			holder.shareTitleText = (TextView) itemView.findViewById(R.id.txt_title_share);
			holder.sharePicView = (ImageView) itemView.findViewById(R.id.img_pic_share);
			holder.shareContentText = (TextView) itemView.findViewById(R.id.txt_content_share);
			holder.loadingBar = (ProgressBar) itemView.findViewById(R.id.pb_loading);
			itemView.setTag(holder);
		} else {
			// Recycled rows reuse their holder. Every branch below therefore sets each sub-view's
			// visibility again, or views from the type previously shown in this row would remain
			// visible.
			holder = (ViewHolder) convertView.getTag();
			itemView = convertView;
		}
        
		itemView.setOnClickListener(new NoOpClickListener(this));
		String msgDateStr = message.getPinyin();
		if (!TextUtils.isEmpty(msgDateStr)) {
			try {
				long previousTime = 0;
				// The first row compares against 0, so any parsed date shows its label. Later rows
				// show it only if they are not older than the previous message and more than
				// 180000 ms apart. For example, 10:00:00 followed by 10:03:01 is 181000 ms and
				// shows "MM-dd HH:mm", while 10:03:00 is exactly 180000 ms and hides the label.
				if (position >= 1) {
					previousTime = TimeUtils.parseTime(messages.get(position - 1).getPinyin(), DATE_FORMAT);
				}
				long time = TimeUtils.parseTime(msgDateStr, DATE_FORMAT);
				// show the time label only when more than three minutes passed since the previous message
				if (time >= previousTime && Math.abs(time - previousTime) > 180000) {
					holder.chatTimeText.setText(TimeUtils.formatMillis(time, "MM-dd HH:mm"));
					holder.chatTimeText.setVisibility(View.VISIBLE);
				} else {
					holder.chatTimeText.setVisibility(View.GONE);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			holder.chatTimeText.setVisibility(View.GONE);
		}
		// Type "10" is a system tip: the portrait, bubble and all content views are hidden, and
		// only the tip text shows.
		if ("10".equals(message.getMessageType())) {
			holder.newMemberTipsText.setVisibility(View.VISIBLE);
			holder.sendMentionLayout.setVisibility(View.GONE);
			holder.soundTimeText.setVisibility(View.GONE);
			holder.imageMessageView.setVisibility(View.GONE);
			holder.messageText.setVisibility(View.GONE);
			holder.playView.setVisibility(View.GONE);
			holder.gifView.setVisibility(View.GONE);
			holder.photoMessageView.setVisibility(View.GONE);
			holder.bodyMessageView.setVisibility(View.GONE);
			holder.shareBodyView.setVisibility(View.GONE);
			holder.contentView.setVisibility(View.GONE);
			holder.portraitView.setVisibility(View.GONE);
			holder.newMemberTipsText.setText(message.getMessage());
		} else {
			holder.portraitView.setVisibility(View.VISIBLE);
			holder.newMemberTipsText.setVisibility(View.GONE);
			holder.contentView.setVisibility(View.VISIBLE);
			// An isMine value of "1" marks a message sent by the local user, which is laid out on
			// the right with the user's own portrait.
			if ("1".equals(message.getIsMine())) {
				layoutSentMessage(holder, message);
				loadSelfPortrait(holder.portraitView, position, message.getPortrait());
			} else {
				holder.sendTipsView.setVisibility(View.GONE);
				layoutReceivedMessage(holder, message);
				loadOtherPortrait(holder.portraitView, position, message.getPortrait());
			}
			// The bubble is kept at least 45dp tall, so short content still fills the bubble
			// background.
			holder.contentView.setMinimumHeight(ViewUtils.dp2px(context, 45));
			String isMinsTmp = message.getIsMine();
			holder.portraitView.setOnClickListener(new NameClickListener(this, isMinsTmp));
			// Both layout params are reset on every bind because the voice branch gives these
			// views custom params that a recycled row would otherwise keep.
			holder.messageImage.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			RelativeLayout.LayoutParams soundLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			soundLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, R.id.view_content);
			holder.imageMessageView.setLayoutParams(soundLayoutParams);
			// Type "14" is an animated emoticon, shown only through the GifView.
			if (message.getMessageType().equals("14")) {
				holder.sendMentionLayout.setVisibility(View.GONE);
				holder.soundTimeText.setVisibility(View.GONE);
				holder.imageMessageView.setVisibility(View.GONE);
				holder.messageText.setVisibility(View.GONE);
				holder.playView.setVisibility(View.GONE);
				holder.gifView.setVisibility(View.VISIBLE);
				holder.photoMessageView.setVisibility(View.GONE);
				holder.bodyMessageView.setVisibility(View.GONE);
				holder.shareBodyView.setVisibility(View.GONE);
			} else if (message.getMessageType().equals("2")) {
				RelativeLayout.LayoutParams ativeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				RelativeLayout.LayoutParams messageImageParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				RelativeLayout.LayoutParams soundParams =new RelativeLayout.LayoutParams(ViewUtils.dp2px(context, 75), LayoutParams.WRAP_CONTENT);
				holder.soundTimeText.setVisibility(View.VISIBLE);
				messageImageParams.topMargin = ViewUtils.dp2px(context, 5);
				messageImageParams.bottomMargin = ViewUtils.dp2px(context, 5);
				messageImageParams.addRule(RelativeLayout.CENTER_VERTICAL, R.id.view_img_message);
				if ("1".equals(message.getIsMine())) {
					messageImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, R.id.view_img_message);
					messageImageParams.rightMargin = ViewUtils.dp2px(context, 20);
					ativeParams.addRule(RelativeLayout.LEFT_OF, R.id.view_content);
					ativeParams.leftMargin = ViewUtils.dp2px(context, 55);
					ativeParams.rightMargin = ViewUtils.dp2px(context, 5);
				} else {
					ativeParams.addRule(RelativeLayout.RIGHT_OF, R.id.view_content);
					ativeParams.rightMargin = ViewUtils.dp2px(context, 55);
					ativeParams.leftMargin = ViewUtils.dp2px(context, 5);
					messageImageParams.leftMargin = ViewUtils.dp2px(context, 20);
					messageImageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, R.id.view_img_message);
				}
				holder.messageImage.setLayoutParams(messageImageParams);
				holder.sendMentionLayout.setLayoutParams(ativeParams);
				holder.imageMessageView.setLayoutParams(soundParams);
				// For voice messages sortKey holds the duration in milliseconds. Integer division
				// truncates it to whole seconds: 4500 becomes 4 and is shown as 4''.
				if (!TextUtils.isEmpty(message.getSortKey())) {
					String soundTime = message.getSortKey();
					int soundTimeInt = Integer.valueOf(soundTime).intValue() / 1000;
					soundTime = soundTimeInt + "";
					holder.soundTimeText.setText(soundTime + "''");
				} else {
					holder.soundTimeText.setText("");
				}
				holder.sendMentionLayout.setVisibility(View.VISIBLE);
				holder.imageMessageView.setVisibility(View.VISIBLE);
				holder.messageText.setVisibility(View.GONE);
				holder.playView.setVisibility(View.GONE);
				holder.gifView.setVisibility(View.GONE);
				holder.photoMessageView.setVisibility(View.GONE);
				holder.bodyMessageView.setVisibility(View.GONE);
				holder.shareBodyView.setVisibility(View.GONE);
			} else if (message.getMessageType().equals("3")) {
				holder.sendMentionLayout.setVisibility(View.GONE);
				holder.soundTimeText.setVisibility(View.GONE);
				holder.imageMessageView.setVisibility(View.GONE);
				holder.messageText.setVisibility(View.GONE);
				holder.playView.setVisibility(View.GONE);
				holder.gifView.setVisibility(View.GONE);
				holder.photoMessageView.setVisibility(View.VISIBLE);
				holder.bodyMessageView.setVisibility(View.GONE);
				holder.shareBodyView.setVisibility(View.GONE);
			} else if (message.getMessageType().equals("4")) {
				holder.sendMentionLayout.setVisibility(View.GONE);
				holder.soundTimeText.setVisibility(View.GONE);
				holder.imageMessageView.setVisibility(View.VISIBLE);
				holder.messageText.setVisibility(View.GONE);
				holder.playView.setVisibility(View.VISIBLE);
				holder.gifView.setVisibility(View.GONE);
				holder.photoMessageView.setVisibility(View.GONE);
				holder.bodyMessageView.setVisibility(View.GONE);
				holder.shareBodyView.setVisibility(View.GONE);
			} else if (message.getMessageType().equals("101")) {
				holder.sendMentionLayout.setVisibility(View.GONE);
				holder.soundTimeText.setVisibility(View.GONE);
				holder.imageMessageView.setVisibility(View.GONE);
				holder.messageText.setVisibility(View.GONE);
				holder.playView.setVisibility(View.GONE);
				holder.gifView.setVisibility(View.GONE);
				holder.photoMessageView.setVisibility(View.GONE);
				holder.bodyMessageView.setVisibility(View.VISIBLE);
				holder.shareBodyView.setVisibility(View.GONE);
			} else if (message.getMessageType().equals("102")
					||message.getMessageType().equals("111")
					||message.getMessageType().equals("112")
					||message.getMessageType().equals("115")
					||message.getMessageType().equals("114")
					||message.getMessageType().equals("113")) {
				holder.sendMentionLayout.setVisibility(View.GONE);
				holder.soundTimeText.setVisibility(View.GONE);
				holder.imageMessageView.setVisibility(View.GONE);
				holder.messageText.setVisibility(View.GONE);
				holder.playView.setVisibility(View.GONE);
				holder.gifView.setVisibility(View.GONE);
				holder.photoMessageView.setVisibility(View.GONE);
				holder.bodyMessageView.setVisibility(View.GONE);
				holder.shareBodyView.setVisibility(View.VISIBLE);
			} else {
				holder.sendMentionLayout.setVisibility(View.GONE);
				holder.soundTimeText.setVisibility(View.GONE);
				holder.messageText.setVisibility(View.VISIBLE);
				holder.imageMessageView.setVisibility(View.GONE);
				holder.gifView.setVisibility(View.GONE);
				holder.photoMessageView.setVisibility(View.GONE);
				holder.bodyMessageView.setVisibility(View.GONE);
				holder.shareBodyView.setVisibility(View.GONE);
			}

			// One long-click listener and one click listener are made per bind and shared by all
			// the row's content views. Both capture the position at bind time.
			MessageLongClickListener mLongClickListener = new MessageLongClickListener(itemView, position,
					message.getIsMine());
			MessageClickListener mClickListener = new MessageClickListener(position, holder);
			holder.contentView.setOnLongClickListener(mLongClickListener);
			holder.imageMessageView.setOnLongClickListener(mLongClickListener);
			holder.bodyMessageView.setOnLongClickListener(mLongClickListener);
			holder.shareBodyView.setOnLongClickListener(mLongClickListener);
			holder.gifView.setOnLongClickListener(mLongClickListener);
			holder.singleImageView.setOnLongClickListener(mLongClickListener);
			holder.line1Image1.setOnLongClickListener(mLongClickListener);
			holder.line1Image2.setOnLongClickListener(mLongClickListener);
			holder.line1Image3.setOnLongClickListener(mLongClickListener);
			holder.line2Image1.setOnLongClickListener(mLongClickListener);
			holder.line2Image2.setOnLongClickListener(mLongClickListener);
			holder.line2Image3.setOnLongClickListener(mLongClickListener);
			holder.line3Image1.setOnLongClickListener(mLongClickListener);
			holder.line3Image2.setOnLongClickListener(mLongClickListener);
			holder.line3Image3.setOnLongClickListener(mLongClickListener);
			holder.contentView.setOnClickListener(mClickListener);
			holder.imageMessageView.setOnClickListener(mClickListener);
			holder.bodyMessageView.setOnClickListener(mClickListener);
			holder.shareBodyView.setOnClickListener(mClickListener);
			// The play overlay and the voice/thumbnail image are made non-clickable so that taps
			// on them reach imageMessageView's listener.
			holder.playView.setClickable(false);
			holder.messageImage.setClickable(false);
			holder.singleImageView.setOnClickListener(mClickListener);
			holder.line1Image1.setOnClickListener(mClickListener);
			holder.line1Image2.setOnClickListener(mClickListener);
			holder.line1Image3.setOnClickListener(mClickListener);
			holder.line2Image1.setOnClickListener(mClickListener);
			holder.line2Image2.setOnClickListener(mClickListener);
			holder.line2Image3.setOnClickListener(mClickListener);
			holder.line3Image1.setOnClickListener(mClickListener);
			holder.line3Image2.setOnClickListener(mClickListener);
			holder.line3Image3.setOnClickListener(mClickListener);
			// This second dispatch on the type fills in content, after the first chain has set
			// which views are visible.
			if (message.getMessageType().equals("1")) {
				String mess = message.getMessage();
				// Over-long text is cut to TApplication.maxChatLength and written back into the
				// bean, so the stored message itself is shortened.
				if (mess.length() > TApplication.maxChatLength) {
					mess = mess.substring(0, TApplication.maxChatLength);
					message.setMessage(mess);
				}
				setFaceText(holder.messageText, message.getMessage());
			} else if (message.getMessageType().equals("3")) {
				bindMultiImages(holder, position);
			} else if (message.getMessageType().equals("2")) {
				// An empty isMine value selects the right-pointing speaker icon; any other value,
				// "1" included, selects the left one.
				String isMine = message.getIsMine();
				if ("".equals(isMine)) {
					setVoiceIcon(holder, true);
				} else {
					setVoiceIcon(holder, false);
				}
			} else if (message.getMessageType().equals("4")) {
				// For videos, isRead serves as a download-in-progress flag: playOrDownloadVideo
				// sets it before fetching, so the spinner replaces the play button.
				if(message.getIsRead()){
					holder.loadingBar.setVisibility(View.VISIBLE);
					holder.playView.setVisibility(View.GONE);
				}else{
					holder.loadingBar.setVisibility(View.GONE);
					holder.playView.setVisibility(View.VISIBLE);
				}
				String ImageLocalUrl = "";
				// sortKey holds the thumbnail path. A path outside the app's local image folder is
				// treated as server-relative and given the fixed cache host prefix; a local path
				// is used as it is.
				if (!TextUtils.isEmpty(message.getSortKey()) && !message.getSortKey().contains("/BYDFans/Image/")) {
					ImageLocalUrl = "http://cache.automaker.example" + message.getSortKey();
				} else {
					ImageLocalUrl = message.getSortKey();
				}
				
				// The thumbnail is a square of side (screen width - 110dp) / 2. For example, a
				// 1080px screen at density 3 gives (1080 - 330) / 2 = 375px.
				int imgWidth = (ViewUtils.getScreenWidth(context) - ViewUtils.dp2px(context, 110)) / 2;
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgWidth, imgWidth);
				holder.messageImage.setLayoutParams(params);
				pictureLoader.displayImage(holder.messageImage, ImageLocalUrl);
			} else if (message.getMessageType().equals("14")) {
				String emotion = message.getMessage();
				bindEmoticon(holder, emotion);
			} else if (message.getMessageType().equals("101")) {
				String name = message.getMessage();
				bindUserCard(holder, name, position);
			}else if (message.getMessageType().equals("102")
					||message.getMessageType().equals("111")
					||message.getMessageType().equals("112")
					||message.getMessageType().equals("115")
					||message.getMessageType().equals("114")
					||message.getMessageType().equals("113")) {
				String message1 = message.getMessage();
				bindShareCard(holder, message1, position);
			}
			bindSendTipsClick(holder, message, position, itemView, parent);
		}
		return itemView;
	}

	private void bindSendTipsClick(ViewHolder holder, ChatShowBean message, int position, View view, ViewGroup parent) {
		// The send-tip icon's listener receives the list parent and the message it belongs to.
		holder.sendTipsView.setOnClickListener(new SingleChatShowPopupClickListener(this, parent, message));
	}

	/**
	 * The share payload is a JSON object with title, detail and shareImageUrl. A missing image URL
	 * shows the default share icon. On a JSON error the views are left untouched.
	 */
	private void bindShareCard(ViewHolder holder, String shareContent, int position) {
		try {
			HashMap<String, String> map = JsonUtils.parseObject(shareContent);
			String title = map.get("title");
			String content = map.get("detail");
			String imgUrl = map.get("shareImageUrl");
			if (TextUtils.isEmpty(imgUrl)) {
				holder.sharePicView.setImageResource(R.drawable.default_share_icon);
			} else {
				ImageLoaderFactory.getInstance().displayImage(holder.sharePicView, imgUrl);
			}
			holder.shareTitleText.setText(title);
			holder.shareContentText.setText(content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The user card payload is a JSON object whose nickName and ofUserImage keys fill the name and
	 * round portrait.
	 */
	private void bindUserCard(ViewHolder holder, String userCardJson, int position) {
		try {
			HashMap<String, String> userCardMap = JsonUtils.parseObject(userCardJson);
			String name = userCardMap.get("nickName");
			String imgUrl = userCardMap.get("ofUserImage");
			ImageLoaderFactory.getInstance().displayImage(holder.commentPortraitView, imgUrl);
			holder.nameText.setText(name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * For a message from someone else ("0"), a background task gets the receiver; otherwise the
	 * user's own profile opens, keyed by their dixun number. In both cases
	 * MemberInfoActivity.sourceType is set before the activity starts.
	 */
	void onPortraitClick(final String receiver, final String isMine) {
		if ("0".equals(isMine)) {
			ThreadPoolHelper.execute(new OpenMemberInfoRunnable(this, receiver));
		} else {
			Bundle bundle = new Bundle();
			bundle.putString(context.getString(R.string.intent_key_dixun_num), TApplication.userInfo.getDixunNumber());
	        MemberInfoActivity.sourceType = 1;
			ActivityNavigator.startActivity(context, MemberInfoActivity.class, bundle);
		}
	}

	/**
	 * Sent layout: a 50dp portrait aligned right and the bubble placed left of it. A sendStatus
	 * ending in "2" shows the tip icon left of the bubble, or left of the duration layout for
	 * voice. A status ending in "1" or "0" hides the icon and, except for voice, leaves a 55dp gap
	 * on the bubble's far side.
	 */
	private void layoutSentMessage(ViewHolder holder, ChatShowBean message) {
		LayoutParams params = new RelativeLayout.LayoutParams(ViewUtils.dp2px(context, 50), ViewUtils.dp2px(context, 50));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		holder.portraitView.setLayoutParams(params);
		RelativeLayout.LayoutParams commentParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams sendTipsParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		sendTipsParams.addRule(RelativeLayout.CENTER_VERTICAL, R.id.view_content);
		if (message.getSendStatus().endsWith("2")) {
			if (message.getMessageType().equals("2")) {
				sendTipsParams.addRule(RelativeLayout.LEFT_OF, R.id.ll_send_mention);
				holder.sendTipsView.setVisibility(View.VISIBLE);
				commentParams.leftMargin = ViewUtils.dp2px(context, 5);
				commentParams.rightMargin = ViewUtils.dp2px(context, 5);
			} else {
				sendTipsParams.addRule(RelativeLayout.LEFT_OF, R.id.view_content);
				holder.sendTipsView.setVisibility(View.VISIBLE);
				sendTipsParams.leftMargin = 55;
				sendTipsParams.rightMargin = 5;
				commentParams.leftMargin = ViewUtils.dp2px(context, 5);
				commentParams.rightMargin = ViewUtils.dp2px(context, 5);
			}
		}
		if (message.getSendStatus().endsWith("1") || message.getSendStatus().endsWith("0")) {
			holder.sendTipsView.setVisibility(View.GONE);
			if (message.getMessageType().equals("2")) {
				commentParams.leftMargin = ViewUtils.dp2px(context, 5);
				commentParams.rightMargin = ViewUtils.dp2px(context, 5);
			} else {
				commentParams.leftMargin = ViewUtils.dp2px(context, 55);
				commentParams.rightMargin = ViewUtils.dp2px(context, 5);
			}
		}
		holder.sendTipsView.setLayoutParams(sendTipsParams);
		commentParams.addRule(RelativeLayout.LEFT_OF, R.id.img_portrait);
		holder.contentView.setLayoutParams(commentParams);
		// Card types get the card background instead of the normal outgoing bubble selector.
		if (message.getMessageType().equals("101")
				||message.getMessageType().equals("102")
				||message.getMessageType().equals("115")
				||message.getMessageType().equals("111")
				||message.getMessageType().equals("112")
				||message.getMessageType().equals("114")
				||message.getMessageType().equals("113")) {
			holder.contentView.setBackgroundResource(R.drawable.dixun_chat_call_card_bg);
		} else {
			holder.contentView.setBackgroundResource(R.drawable.item_chat_to_selector);
		}
		// The unplayed-voice dot never applies to own messages. The text padding is wider on the
		// right, the side of the bubble facing the portrait.
		holder.sendMentionView.setVisibility(View.INVISIBLE);
		holder.messageText.setPadding(ViewUtils.dp2px(context, 10), ViewUtils.dp2px(context, 10), ViewUtils.dp2px(context, 20), ViewUtils.dp2px(context, 10));
	}

	/**
	 * Received layout mirrors the sent one: portrait on the left, bubble to its right. Voice keeps
	 * only 5dp on the far side because the duration layout sits there.
	 */
	private void layoutReceivedMessage(ViewHolder holder, ChatShowBean message) {
		LayoutParams params = new RelativeLayout.LayoutParams(ViewUtils.dp2px(context, 50), ViewUtils.dp2px(context, 50));
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		holder.portraitView.setLayoutParams(params);
		RelativeLayout.LayoutParams commentParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		commentParams.addRule(RelativeLayout.RIGHT_OF, R.id.img_portrait);
		if (message.getMessageType().equals("2")) {
			commentParams.leftMargin = ViewUtils.dp2px(context, 5);
			commentParams.rightMargin = ViewUtils.dp2px(context, 5);
		} else {
			commentParams.leftMargin = ViewUtils.dp2px(context, 5);
			commentParams.rightMargin = ViewUtils.dp2px(context, 55);
		}
		// A voice clip whose chatObjectId is "0" has not been played and shows the dot. The click
		// listener sets the value to "1" when the clip is played.
		if (message.getMessageType().equals("2") && message.getChatObjectId().equals("0")) {
			holder.sendMentionView.setVisibility(View.VISIBLE);
		} else if (message.getMessageType().equals("2") && message.getChatObjectId().equals("1")) {
			holder.sendMentionView.setVisibility(View.INVISIBLE);
		} else {
			holder.sendMentionView.setVisibility(View.INVISIBLE);
		}
		holder.contentView.setLayoutParams(commentParams);
		holder.contentView.setBackgroundResource(R.drawable.item_chat_from_selector);
		holder.messageText.setPadding(ViewUtils.dp2px(context, 20), ViewUtils.dp2px(context, 10), ViewUtils.dp2px(context, 10), ViewUtils.dp2px(context, 10));

	}

	/**
	 * The portrait argument is not read; the user's own portrait URL comes from
	 * TApplication.userInfo, and a null value there is replaced by "" before loading.
	 */
	private void loadSelfPortrait(ImageView portraitView, int position, String portrait) {
		if (TextUtils.isEmpty(TApplication.userInfo.getPortrait())) {
			TApplication.userInfo.setPortrait("");
		}
		if (cachedSelfPortrait == null) {
			portraitLoader.loadImage(context, portraitView, position, TApplication.userInfo.getPortrait(), 1, null,
					new PortraitLoadedCallback(this, portraitView));
		} else {
			portraitView.setImageBitmap(cachedSelfPortrait);
		}
	}

	private void loadOtherPortrait(ImageView portraitView, int position, String portrait) {
		// A cache hit needs both a cached bitmap and the same URL as the last load. Otherwise the
		// URL is recorded first and a load is started with a callback for this view.
		if (cachedOtherPortrait != null && lastOtherPortraitUrl.equals(portrait)) {
			portraitView.setImageBitmap(cachedOtherPortrait);
			Log.i("showOtherPortrait", "setImageBitmap position=" + position);
		} else {
			lastOtherPortraitUrl = portrait;
			portraitLoader.loadImage(context, portraitView, position, portrait, 1, null,
					new OtherPortraitLoadedCallback(this, portraitView));
		}
	}

	private void setFaceText(TextView textView, String faceText) {
		try {
			// Tokens of the form [emoji_ followed by three digits and ] are turned into icon
			// spans, for example "hi[emoji_012]". If building the spans fails, the exception is
			// only printed and the view keeps its old text.
			SpannableString spannableString = FaceSpanHelper.buildFaceText(context, FaceSpanHelper.iconSize, faceText,
					"\\[emoji_[0-9]{3}\\]");
			LogUtil.debug(spannableString + "====>");
			textView.setText(spannableString);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * sortKey holds an optional caption. The message is a comma-separated list of image paths, and
	 * the container is sized from the image count: 1 image gives a square of side w; 2 give (w -
	 * 10dp) * 2 by w - 10dp; 3 give full width and one row; 4 to 6 give two rows; more than 6 give
	 * three rows. With w = 375px and 10dp = 30px, 2 images give 690x345.
	 */
	private void bindMultiImages(ViewHolder holder, int position){
		if(!TextUtils.isEmpty(messages.get(position).getSortKey())){
			holder.imageNotesText.setVisibility(View.VISIBLE);
			holder.imageNotesText.setText(messages.get(position).getSortKey());
		} else{
			holder.imageNotesText.setVisibility(View.GONE);
		}
		String imgStrings[] = messages.get(position).getMessage().split(",");
		int imgLength = imgStrings.length;
		// Assumes the context is an Activity; the deprecated Display.getWidth gives the screen
		// width in pixels.
		int imgWidth = (((Activity)context).getWindowManager().getDefaultDisplay().getWidth()-ViewUtils.dp2px(context, 110)) / 2;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgWidth, imgWidth);
		if(imgLength==2){
			params = new RelativeLayout.LayoutParams((imgWidth-ViewUtils.dp2px(context, 10)) * 2, imgWidth-ViewUtils.dp2px(context, 10));
		}else if(imgLength==3){
			params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, imgWidth-ViewUtils.dp2px(context, 10));
		}else if(imgLength>3 && imgLength<=6){
			params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (imgWidth-ViewUtils.dp2px(context, 10)) * 2);
		}else if(imgLength>6){
			params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (imgWidth-ViewUtils.dp2px(context, 10)) * 3);
		}
		holder.singleImageView.setLayoutParams(params);
		holder.singleImageView.setVisibility(View.VISIBLE);
		holder.imageMessagesView.setVisibility(View.GONE);
		// Each path is checked in turn: a path that is neither http nor an existing file gets the
		// cache host prefix; http paths go to displayImage; existing local files go through
		// loadImage with a callback that receives the holder.
		for(int j=0;j<imgStrings.length;j++){
			if(imgStrings[j].contains("http://")||new File(imgStrings[j]).exists()){
			}else{
				imgStrings[j]="http://cache.automaker.example"+imgStrings[j];
				pictureLoader.displayImage(holder.singleImageView, imgStrings[0]);
			}
			if(imgStrings[j].contains("http://")){
				pictureLoader.displayImage(holder.singleImageView, imgStrings[0]);
			}
			if(new File(imgStrings[j]).exists()){
				pictureLoader.loadImage(context, holder.singleImageView, position,imgStrings[j], 0,imgStrings[j], new ThumbnailLoadedCallback(this,holder));
			}
		}
	}

	/**
	 * Sets a fixed (non-animated) speaker frame, centered without scaling so it is not stretched
	 * in the 75dp box.
	 */
	private void setVoiceIcon(ViewHolder holder, boolean isSent) {
		if (isSent) {
			holder.messageImage.setImageResource(R.drawable.right_sound_3);
		} else {
			holder.messageImage.setImageResource(R.drawable.left_sound_3);
		}
		holder.messageImage.setScaleType(ScaleType.CENTER);
	}

	private void bindEmoticon(ViewHolder holder, String message) {
		// faceMap maps the message key to a value that is parsed as an int and passed to the
		// GifView. An unknown key leaves the view as the recycled row had it.
		if (FaceView.faceMap.containsKey(message)) {
			holder.gifView.setGif(Integer.parseInt(FaceView.faceMap.get(message).toString()));
			holder.gifView.setOnClickListener(new NoOpClickListener(this));
		}
	}

	/**
	 * A tap on the clip that is already playing acts as a toggle: the player is released, the
	 * animation stopped and the idle icon put back. A tap while idle or while another clip plays
	 * records the new URL and starts it.
	 */
	private void playVoice(String voice, ViewHolder holder, boolean fromRight) {
		if ((mediaPlayer != null) && mediaPlayer.isPlaying()) {
			if (currentVoiceUrl.equals(voice)) {
				releaseMediaPlayer();
				playingAnimation.stop();
				if (playingFromRight) {
					playingImageView.setImageResource(R.drawable.right_sound_3);
				} else {
					playingImageView.setImageResource(R.drawable.left_sound_3);
				}
			} else {
				currentVoiceUrl = voice;
				startVoiceOnUiThread(voice, holder, fromRight);
			}
		} else {
			currentVoiceUrl = voice;
			startVoiceOnUiThread(voice, holder, fromRight);
		}
	}

	/**
	 * Playback setup is posted through runOnUiThread, so the context must be an Activity.
	 */
	private void startVoiceOnUiThread(String voice, ViewHolder holder, boolean fromRight) {
		((Activity) context).runOnUiThread(new VoicePlayRunnable(this, fromRight, holder, voice));
	}

	/**
	 * The field is set to null so later isPlaying checks see no player; a second call finds null
	 * and does nothing.
	 */
	final void releaseMediaPlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * The images of every type "3" message in the list are joined into one list, and pathPosition
	 * is the index of the tapped message's first image. For example, 3 images at row 0 and 2 at
	 * row 2 make a tap on row 2 start at index 3. The list and index travel through static
	 * TApplication fields, and the activity is started for result with request code 30.
	 */
	private void openImageBrowser(int position) {
		ArrayList<String> imgpaths = new ArrayList<String>();
		int pathPosition = 0;
		for(int i = 0;i<messages.size();i++){
			if(messages.get(i).getMessageType().equals("3")){
				if (position == i) {
					pathPosition = imgpaths.size();
				}
				for(String msg : messages.get(i).getMessage().split(",")){
					if(msg.contains("http://")||new File(msg).exists()){
					}else{
						msg = "http://cache.carclub.example" + msg;
					}
					imgpaths.add(msg);
				}
			}
		}
		TApplication.browseImages.clear();
		TApplication.browseImages.addAll(imgpaths);
		TApplication.browseIndex = pathPosition;
		Bundle bundle = new Bundle();
		bundle.putBoolean(context.getString(R.string.intent_key_data), true);
		ImageBrowseActivity.sourceType = 1;
		ActivityNavigator.startActivityForResult(context, ImageBrowseActivity.class, bundle,30);
	}

	private void playOrDownloadVideo(int position, ViewHolder holder) {
		// The video file name from the message is resolved inside AppPaths.videoDir. If the file
		// is missing, the bean is marked so that the next bind shows the spinner, and a fetch of
		// type "4" is requested for that name.
		File f = new File(StringUtils.appendFileName(messages.get(position).getMessage(), AppPaths.videoDir));
		if (f.exists()) {
			playVideo(StringUtils.appendFileName(messages.get(position).getMessage(), AppPaths.videoDir));
		} else {
			messages.get(position).setIsRead(true);
			notifyDataSetChanged();
			ChatMessageHandler msgHandler = new ChatMessageHandler();
			msgHandler.fetchContactAsync("4", messages.get(position).getMessage());
		}
	}

	/**
	 * Audio and any running speaker animation are stopped, with the row's idle icon put back,
	 * before the video screen opens with the file path.
	 */
	public void playVideo(String filePath) {
		stopAudio();
		if ((playingAnimation != null) && playingAnimation.isRunning()) {
			playingAnimation.stop();
			if (playingFromRight) {
				playingImageView.setImageResource(R.drawable.right_sound_3);
			} else {
				playingImageView.setImageResource(R.drawable.left_sound_3);
			}
		}
		Bundle bundle = new Bundle();
		bundle.putString(context.getString(R.string.intent_key_path), filePath);
		ActivityNavigator.startActivity(context,PlayVideoActivity.class, bundle);
	}

	private void playVoiceAt(int position, ViewHolder holder, boolean fromRight) {
		// The voice file path is the message's file name inside AppPaths.voiceDir.
		String uri = StringUtils.appendFileName(messages.get(position).getMessage(), AppPaths.voiceDir);
		playVoice(uri, holder, fromRight);
	}
	
	/**
	 * The record is removed from the SDK's chat history first; the removal animation is then
	 * picked by whether the row was received or sent. The index passed in is the row position.
	 */
	void deleteMessage(String mention, int message, View view) {
		NIMClient.getService(MsgService.class).deleteChattingHistory(messages.get(message).getImMessage());
		if (!"1".equals(messages.get(message).getIsMine())) {
			animateRemoveReceived(view, message);
		} else {
			animateRemoveSent(view, message);
		}
	}
	
	/**
	 * The popup gets a fully transparent ColorDrawable background; PopupWindow needs a background
	 * for outside touches to dismiss it.
	 */
	private void initPopupMenu() {
		View menuView = inflater.inflate(R.layout.chat_item_copy_delete_menu, null);
		copyMenuView = (TextView) menuView.findViewById(R.id.chat_copy_menu);
		itemPopupDivider = menuView.findViewById(R.id.line_middle);
		deleteMenuView = (TextView) menuView.findViewById(R.id.chat_delete_menu);
		popupMenu = new PopupWindow(menuView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupMenu.setBackgroundDrawable(new ColorDrawable(0));
	}
	
	/**
	 * The popup is shown at the pressed view's screen coordinates, then made focusable and
	 * outside-touchable; update() applies those flags to the window that is already showing. Copy
	 * is hidden for non-text types (3, 2, 4, 115, 101, 102), and both menu listeners are rebuilt
	 * with this row's position on each show.
	 */
	public void showPopupMenu(View view, int x, int y, View itemView, int position) {
		
		popupMenu.showAtLocation(view, 0, x, y);
		popupMenu.setFocusable(true);
		popupMenu.setOutsideTouchable(true);
		deleteMenuView.setText("");
		if (messages.get(position).getMessageType().equals("3")
				|| messages.get(position).getMessageType().equals("2")
				|| messages.get(position).getMessageType().equals("4")
				|| messages.get(position).getMessageType().equals("115")
				|| messages.get(position).getMessageType().equals("101")
				|| messages.get(position).getMessageType().equals("102")) {
			itemPopupDivider.setVisibility(View.GONE);
			copyMenuView.setVisibility(View.GONE);
		} else {
			itemPopupDivider.setVisibility(View.VISIBLE);
			copyMenuView.setVisibility(View.VISIBLE);
			copyMenuView.setOnClickListener(new ItemMenuClickListener(this, position, itemView));
		}
		deleteMenuView.setOnClickListener(new ItemOpenClickListener(this, position, itemView));
		popupMenu.update();
		if (popupMenu.isShowing()) {
			
		}
	}
	
	/**
	 * Sent and received rows each use their own removal animation; the listener gets the row view
	 * and its position.
	 */
	private void animateRemoveSent(final View itemView, final int position) {
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.chatto_remove_anim);
		FadeOutAnimationListener listener = new FadeOutAnimationListener(this, itemView, position);
		anim.setAnimationListener(listener);
		itemView.startAnimation(anim);
	}

	private void animateRemoveReceived(final View itemView, final int position) {
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.chatfrom_remove_anim);
		FadeOutAnimListener listener = new FadeOutAnimListener(this, itemView, position);
		anim.setAnimationListener(listener);
		itemView.startAnimation(anim);
	}

	/**
	 * Height is animated from its current value to 0 over animationDuration. The update listener
	 * writes each value into the row's layout params, and the other listener gets the position and
	 * the view.
	 */
	final void collapseItem(final View view, int position) {
		final ViewGroup.LayoutParams lp = view.getLayoutParams();
		final int originalHeight = view.getHeight();
		ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 0).setDuration(animationDuration);
		animator.start();
		animator.addListener(new SingleChatRemoveItemAnimatorListener(this, position, view));
		animator.addUpdateListener(new SingleChatHeightAnimatorUpdateListener(this, lp, view));
	}
	
	/**
	 * Long-press handler shared by all content views of one row. It holds the row view and the
	 * position captured at bind time.
	 */
	public class MessageLongClickListener implements OnLongClickListener {
		int message;
		View itemView;

		public MessageLongClickListener(View itemView, int message, String sender) {
			this.message = message;
			this.itemView = itemView;
		}

		@Override
		public boolean onLongClick(View v) {
			boolean bool = false;
			// The position is checked against the current list size because rows may have been
			// removed since this row was bound. Returning true consumes the press so no click
			// follows; returning false when out of range lets normal handling continue.
			if (messages.size() - 1 >= message) {
				int[] localaa = new int[2];
				v.getLocationOnScreen(localaa);
				int popupShowX = localaa[0];
				int popupShowY = localaa[1];
				showPopupMenu(v, popupShowX, popupShowY, itemView, message);
				bool = true;
			}
			return bool;
		}

	}

	/**
	 * Holds the sub-view lookups for one inflated row so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		private ImageView portraitView, sendTipsView;
		ImageView messageImage;
		public ImageView sendMentionView;
		private TextView messageText, newMemberTipsText, imageNotesText;
		public LinearLayout sendMentionLayout;
		private View playView, imageMessageView, contentView, bodyMessageView, photoMessageView, imageMessagesView;
		private View imageLine1View, imageLine2View, imageLine3View;
		public ProgressBar loadingBar;
		private GifView gifView;
		public TextView chatTimeText,soundTimeText, nameText;
		public RoundImage commentPortraitView;
		ImageView singleImageView;
		private ImageView line1Image1, line1Image2, line1Image3;
		private ImageView line2Image1, line2Image2, line2Image3;
		private ImageView line3Image1, line3Image2, line3Image3;
		
		public View shareBodyView;
		public ImageView sharePicView;
		public TextView shareTitleText, shareContentText;
	}
	/**
	 * Click handler shared by all content views of one row. It reads the message type again when
	 * clicked, so it acts on what the list holds at that position at that moment.
	 */
	class MessageClickListener implements OnClickListener {
		final ChatAdapter adapter = ChatAdapter.this;
		final int position;
		private final ViewHolder holder;

		public MessageClickListener(int position, ViewHolder holder) {
			this.position = position;
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			if (messages.get(position).getMessageType().equals("3")) {
				openImageBrowser(position);
			} else if (messages.get(position).getMessageType().equals("4")) {
				playOrDownloadVideo(position, holder);
			} else if (messages.get(position).getMessageType().equals("1")) {
			} else if (messages.get(position).getMessageType().equals("2")) {
				// Playing a clip hides its unplayed dot, records this row's icon and direction for
				// a later stop, sets chatObjectId to "1" and runs SendStatusTask on the thread
				// pool.
				holder.sendMentionView.setVisibility(View.INVISIBLE);
				boolean fromRight = false;
				if ("1".equals(messages.get(position).getIsMine())) {
					fromRight = true;
				} else {
					fromRight = false;
				}
				playVoiceAt(position, holder, fromRight);
				playingImageView = holder.messageImage;
				playingFromRight = fromRight;
				messages.get(position).setChatObjectId("1");
				ThreadPoolHelper.execute(new SendStatusTask(this));
			}else if (messages.get(position).getMessageType().equals("101")) {
				// A user card opens the member screen with the card's c_user_no value.
				try {
					HashMap<String, String> userCardMap = JsonUtils.parseObject(messages.get(position).getMessage());
					Bundle bundleb = new Bundle();
					bundleb.putString("c_user_no", userCardMap.get("c_user_no"));
					MemberInfoActivity.sourceType = 1;
					ActivityNavigator.startActivity(context, MemberInfoActivity.class, bundleb);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (messages.get(position).getMessageType().equals("102")
					||messages.get(position).getMessageType().equals("111")
					||messages.get(position).getMessageType().equals("112")
					||messages.get(position).getMessageType().equals("114")
					||messages.get(position).getMessageType().equals("115")
					||messages.get(position).getMessageType().equals("113")) {
				try {
					HashMap<String, String> shareMap = JsonUtils.parseObject(messages.get(position).getMessage());
					Bundle bundleb = new Bundle();
					
					// Type "102" rebuilds a news bean from the share JSON. Numeric fields are
					// parsed only when their keys are present, and shareType "0", "1" or "2" sets
					// the news type; any other value leaves the bean's default type.
					if(messages.get(position).getMessageType().equals("102")){
						HomeNewsBean news = new HomeNewsBean();
						news.setSummary(shareMap.get("summary"));
						if(!TextUtils.isEmpty(shareMap.get("commentnum"))){
							news.setCommentNum(Integer.valueOf(shareMap.get("commentnum")));
						}
						news.setTitle(shareMap.get("title"));
						news.setDateText(shareMap.get("shareImageUrl"));
						news.setInfoDetailUrl(shareMap.get("shareUrl"));

						news.setCatname(shareMap.get("catname"));
						if (shareMap.get("isPortal") != null) {
							news.setIsPortal(Integer.valueOf(shareMap.get("isPortal")));
						}
						if (shareMap.get("aid") != null) {
							news.setPosition(Integer.valueOf(shareMap.get("aid")));
						}
						if (shareMap.get("fid") != null) {
							news.setTypeName(shareMap.get("fid"));
						}
						if (shareMap.get("bannerType") != null) {
							news.setBannerType(Integer.valueOf(shareMap.get("bannerType")));
						}
						if (shareMap.get("dateline") != null) {
							news.setDateline(Long.valueOf(shareMap.get("dateline")));
						}
						
						String sharemode = shareMap.get("shareType");

						// ShareView.styleMode and NewsDetailActivity.sourceType are static fields
						// set before the activity starts, so the detail screen can read them.
						ShareView.styleMode = 1;
						
						if ("0".equals(sharemode)) {
							news.setType(0);
						} else if ("1".equals(sharemode)) {
							news.setType(1);
						} else if ("2".equals(sharemode)) {
							news.setType(2);
						}
						NewsDetailActivity.sourceType = 1;
						bundleb.putSerializable("homeNewsBean", news);
						ActivityNavigator.startActivity(context, NewsDetailActivity.class, bundleb);
					}else if(messages.get(position).getMessageType().equals("111")){
						// Type "111" wraps the raw message in a ResponseBean with status "10000"
						// and hands it to ResponseParser with DiCarQABean. The resulting object is
						// cast and passed as the intent data.
						ResponseBean response = new ResponseBean();
						response.setObject(messages.get(position).getMessage());
						response.setStatus("10000");
						ResponseParser.setResponseObject(response, DiCarQABean.class);
						bundleb.putSerializable(context.getString(R.string.intent_key_data), (DiCarQABean)response.getObject());
						ActivityNavigator.startActivity(context,DiCarQADetailActivity.class, bundleb);
					}else if(messages.get(position).getMessageType().equals("112")){
						// Type "112" passes the share's tid as the id extra.
						bundleb.putString(context.getString(R.string.intent_key_id), shareMap.get("tid"));
						ActivityNavigator.startActivity(context, ActDetailActivity.class, bundleb);
					}else if(messages.get(position).getMessageType().equals("113")){
						// Type "113" passes fid as the stores data and aid parsed as an int for
						// the stores type.
						bundleb.putString(context.getString(R.string.function_stores_data), shareMap.get("fid"));
						bundleb.putInt(context.getString(R.string.function_stores_type), Integer.valueOf(shareMap.get("aid")));
						ActivityNavigator.startActivity(context, FranchiseStoresDetailActivity.class, bundleb);
					}else if(messages.get(position).getMessageType().equals("114")){
						// Type "114" passes its URL and page type through static fields of the
						// target activity instead of a bundle.
						WebCarKnowActivity.knowUrl = shareMap.get("shareUrl");
						WebCarKnowActivity.pageType = 1;
						ActivityNavigator.startActivity(context, WebCarKnowActivity.class);
					}else if(messages.get(position).getMessageType().equals("115")){
						joinLiveRoom(shareMap.get("liveId"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Shows a progress dialog and sends a GET (Volley method 0) for the live list URL on a new
		 * request queue. The success listener carries the liveId it should match, and the failure
		 * listener gets this click listener.
		 */
		private
		void joinLiveRoom(String liveId) {
			ProgressDialogUtil.show(context, "", true);
			RequestQueue requestQueue = Volley.newRequestQueue(context);
			LiveApiClient apiClient = new LiveApiClient();
			String httpUrl = apiClient.getLiveUrl(false);
			LiveListLoadListener loadListener = new LiveListLoadListener(this, liveId);
			LoadFailureListener failureListener = new LoadFailureListener(this);
			StringRequest request = new StringRequest(0, httpUrl, loadListener, failureListener);
			requestQueue.add(request);
		}
	}
}
