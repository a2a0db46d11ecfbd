/*
 * Shows another member's profile and offers the one action that fits the relationship with them:
 * send a message, say hi, pass verification or remove from the blacklist. The static sourceType
 * decides which intent key holds the member's id and which load task runs. Loading and saving run
 * on ParallelTaskExecutor or ThreadPoolHelper through task classes that are handed this activity.
 * The shared memberData bean starts empty, onReceive writes into it, and startChat, addFriend and
 * sendCustomMessage read from it. startChat publishes the chat target in TApplication.chatObject
 * and ChatObjectStore before opening ChatActivity.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.BitmapLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.widget.RoundImage;
import com.quavalia.bydfans.xmpp.bean.ChatObjectInfoBean;
import com.quavalia.bydfans.xmpp.bean.MemberInfoBean;
import com.quavalia.bydfans.xmpp.manager.ChatObjectStore;
import com.quavalia.bydfans.xmpp.service.CustomMessageAttachment;

import java.util.ArrayList;
import java.util.HashMap;

public class MemberInfoActivity extends BaseActivity {

    //个人信息中 好友之间的状态
    private final int statusFriend = 1;
    private final int statusStranger = 2;
    private final int statusVerify = 3;
    private final int statusBlack = 5;
    public final int statusBlocked = 6;
    /**
     * Static, so every instance shares it and it keeps the last value set. 1 reads the id from
     * intent_key_dixun_num and calls requestMemberInfo. 2 and 3 read the same key but request by
     * account. Any other value reads intent_key_username. 4 requests by account, hides the more
     * button and shows the unblock button. 3 also makes startChat set ChatActivity.chatMode to 3.
     */
    public static int sourceType = 1;

    private FriendRoomApi userInfoHelper;
    private TextView backLeftText;

    //appbar
    private ImageView rightImage;
    ImageView infoBgImage;
    RoundImage portraitImage;
    private ImageView vipImage;

    private TextView nickText;
    private TextView starsText;
    private TextView dixunNumText;
    private TextView sendForumText;
    private TextView replyForumText;
    private TextView flowersText;
    private TextView sexText;
    private TextView signatureText;
    private TextView addressText;
    private TextView carTypeText;
    private TextView lastMsgText;

    private LinearLayout carTypeLayout;
    private LinearLayout lastMsgLayout;
    private LinearLayout gradeLayout;
    private LinearLayout buttonsLayout;
    private LinearLayout medalsLayout;
    private LinearLayout photoAlbumLayout;

    private Button sendMessageButton;
    private Button verifyButton;
    private Button sayHiButton;
    private Button removeBlackButton;

    /**
     * Created empty in findViews; onReceive writes the note name and member type into it, and
     * startChat, addFriend and sendCustomMessage take the account, nick, note and friend type from
     * it.
     */
    MemberInfoBean memberData;
    private BitmapLoader imageLoader;
    private ImageLoader portraitOptions;    //保存image options
    private boolean isFromSearch;
    /**
     * Member identifier from the intent; updateButtonsByType compares it with the logged-in user's
     * number, user name and user id to detect the user's own profile.
     */
    String username;
    /**
     * Set to true by showMemberInfo before the views are filled.
     */
    boolean isDataShown;
    boolean isRequesting;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_member_info;
    }

    @Override
    protected void findViews() {

        // Helpers and the two flags are created here rather than at declaration; init and
        // fillUserInfo rely on them.
        userInfoHelper = new FriendRoomApi();
        memberData = new MemberInfoBean();
        imageLoader = new BitmapLoader();
        portraitOptions = ImageLoaderFactory.create(1, R.drawable.default_portrait_100);
        isDataShown = false;
        isRequesting = false;

        backLeftText = (TextView) findViewById(R.id.txt_back_left);
        rightImage = (ImageView) findViewById(R.id.img_right_img);
        // Hidden until init picks VISIBLE or GONE from sourceType; INVISIBLE keeps its space in
        // the bar meanwhile.
        rightImage.setVisibility(View.INVISIBLE);
        rightImage.setImageResource(R.drawable.dixun_member_info_more);

        portraitImage = (RoundImage) findViewById(R.id.img_portrait);
        portraitImage.setBorder(0xEFFFFFFF, 0xEFFFFFFF, 2);
        vipImage = (ImageView) findViewById(R.id.img_vip);

        infoBgImage = (ImageView) findViewById(R.id.img_info_bg);

        nickText = (TextView) findViewById(R.id.txt_nick);
        starsText = (TextView) findViewById(R.id.txt_stars);
        medalsLayout = (LinearLayout) findViewById(R.id.ll_medals_contain);
        signatureText = (TextView) findViewById(R.id.txt_signature);
        carTypeText = (TextView) findViewById(R.id.txt_info_car_type);
        lastMsgText = (TextView) findViewById(R.id.txt_info_last_meg);
        addressText = (TextView) findViewById(R.id.txt_address);
        sendForumText = (TextView) findViewById(R.id.txt_send_forum);
        replyForumText = (TextView) findViewById(R.id.txt_reply_forum);
        flowersText = (TextView) findViewById(R.id.txt_flowers);
        dixunNumText = (TextView) findViewById(R.id.txt_dixun_num);
        sexText = (TextView) findViewById(R.id.txt_sex);

        photoAlbumLayout = (LinearLayout) findViewById(R.id.ll_photo_album);
        carTypeLayout = (LinearLayout) findViewById(R.id.ll_info_car_type);
        lastMsgLayout = (LinearLayout) findViewById(R.id.ll_info_last_meg);
        buttonsLayout = (LinearLayout) findViewById(R.id.ll_btn_content);
        gradeLayout = (LinearLayout) findViewById(R.id.ll_grade);

        sendMessageButton = (Button) findViewById(R.id.btn_send_message);
        // The field names cross the layout ids: verifyButton holds btn_say_hi and sayHiButton
        // holds btn_through_verification. So showSayHiOnly reveals btn_say_hi and showVerifyOnly
        // reveals btn_through_verification.
        verifyButton = (Button) findViewById(R.id.btn_say_hi);
        sayHiButton = (Button) findViewById(R.id.btn_through_verification);
        removeBlackButton = (Button) findViewById(R.id.btn_remove_black);
    }

    @Override
    protected void init() {
        // The two ifs are independent. 1 requests by number, 2 and 3 by account, 4 by account
        // through the second if, and any other value requests nothing. The second if also toggles
        // the header buttons: for example, sourceType 3 loads by account, then shows the more
        // button and hides the unblock button.
        if (sourceType == 2 || sourceType == 3) {
            requestMemberInfoByAccount();
        } else if (sourceType == 1) {
            requestMemberInfo();
        }
        if (sourceType == 4) {
            requestMemberInfoByAccount();
            rightImage.setVisibility(View.GONE);
            removeBlackButton.setVisibility(View.VISIBLE);
        } else {
            rightImage.setVisibility(View.VISIBLE);
            removeBlackButton.setVisibility(View.GONE);
        }
    }

    //根据type判断显示
    /** The member's account id, passed on to the friend settings and the blacklist result. */
    String nickName;

    /**
     * Own profile comes first: if username equals the logged-in user's number, name or id, every
     * action and the more button are hidden and type is ignored. Otherwise "1" or "3" shows send
     * message with the more button, "2" or "4" shows only the unblock button, and "5" or any other
     * string shows btn_say_hi without the more button. type must be non-null once the own-profile
     * check fails.
     */
    void updateButtonsByType(String type) {
        // TApplication.userInfo is dereferenced whenever username is non-empty, so it must be
        // loaded by then.
        if (!TextUtils.isEmpty(username) && (username.equals(TApplication.userInfo.getDixunNumber()) || username.equals(TApplication.userInfo.getUserName()) || username.equals(TApplication.userInfo.getUserId()))) {
            buttonsLayout.setVisibility(View.GONE);
            rightImage.setVisibility(View.GONE);
            hideAllButtons();
            return;
        }
        if (type.equals("1") || type.equals("3")) {
            rightImage.setVisibility(View.VISIBLE);
            buttonsLayout.setVisibility(View.VISIBLE);
            showSendMessageOnly();
        } else if (type.equals("5")) {
            buttonsLayout.setVisibility(View.VISIBLE);
            rightImage.setVisibility(View.GONE);
            showSayHiOnly();
        } else if (type.equals("5")) {
            buttonsLayout.setVisibility(View.VISIBLE);
            rightImage.setVisibility(View.GONE);
            showVerifyOnly();
        } else if (type.equals("2") || type.equals("4")) {
            // showRemoveBlackOnly hides the more button itself; buttonsLayout keeps whatever
            // visibility it already had.
            showRemoveBlackOnly();
        } else {
            buttonsLayout.setVisibility(View.VISIBLE);
            rightImage.setVisibility(View.GONE);
            showSayHiOnly();
        }
    }

    @Override
    protected void initGetData() {

        if (sourceType == 1 || sourceType == 2 || sourceType == 3) {
            // getExtras() is dereferenced directly, so for sourceType 1 to 3 the launching intent
            // must carry extras; the else branch just yields null when the key is absent.
            username = getIntent().getExtras().getString(getString(R.string.intent_key_dixun_num));
        } else {
            username = getIntent().getStringExtra(getString(R.string.intent_key_username));
        }
        // Defaults to true when the extra is missing; false makes startChat open GroupChatActivity
        // before ChatActivity.
        isFromSearch = getIntent().getBooleanExtra(getString(R.string.intent_key_code), true);
    }


    @Override
    protected void widgetListener() {

        // The back text has its own listener. The other clickable views share the single
        // actionListener instance, which is a field initializer and so already exists when this
        // runs.
        backLeftText.setOnClickListener(new MemberInfoBackClickListener(this));

        photoAlbumLayout.setOnClickListener(actionListener);
        lastMsgLayout.setOnClickListener(actionListener);

        sendMessageButton.setOnClickListener(actionListener);
        verifyButton.setOnClickListener(actionListener);
        sayHiButton.setOnClickListener(actionListener);
        removeBlackButton.setOnClickListener(actionListener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction() must be non-null. A disconnect closes any loading dialog and shows a network
        // toast. A note-name change is applied only when non-empty, so an empty one keeps the
        // current note. A friend-type broadcast stores the type unchecked, even null.
        if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.disconnect")) {
            DialogUtils.dismissLoading();
            ToastUtils.showToast((Context) this, (Object) getString(R.string.exception_net_not_good_except));
            return;
        } else if (intent.getAction().equals("com.quavalia.bydfans.dixun.acitvity.UpdateNoteNameActivity.changenotename")) {
            String noteName = intent.getExtras().getString(getString(R.string.intent_key_note_name));
            if (!TextUtils.isEmpty(noteName)) {
                memberData.setNoteName(noteName);
            }
        } else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.setfriendtype")) {
            memberData.setMemberType(intent.getStringExtra(getString(R.string.intent_key_type)));
        }
    }


    //动作响应 onclickListener
    private final View.OnClickListener actionListener = new MemberInfoActionClickListener(this);

    //动作响应handler
    final Handler handler = new MemberInfoHandler(this);

    //请求添加新的陌生人数据
    final void requestUserDetail(String interestedId, String uid) {
        // Runs on the ThreadPoolHelper pool; FriendInfoSaveTask receives uid before interestedId,
        // the reverse of this method's parameter order.
        ThreadPoolHelper.execute(new FriendInfoSaveTask(this, uid, interestedId));
    }

    //显示打招呼
    private void showSayHiOnly() {
        // Leaves btn_say_hi (held in verifyButton) as the only visible one of the three message
        // buttons. Each change is guarded by a visibility check, so repeat calls change nothing,
        // and removeBlackButton is not touched.
        if (sendMessageButton.getVisibility() == View.VISIBLE) {
            sendMessageButton.setVisibility(View.GONE);
        }
        if (sayHiButton.getVisibility() == View.VISIBLE) {
            sayHiButton.setVisibility(View.GONE);
        }
        if (View.GONE == verifyButton.getVisibility() || View.INVISIBLE == verifyButton.getVisibility()) {
            verifyButton.setVisibility(View.VISIBLE);
        }
    }

    //发送消息
    private void showSendMessageOnly() {
        // Reveals send message and hides the other two; removeBlackButton and the more button are
        // left as they are.
        if (View.GONE == sendMessageButton.getVisibility() || View.INVISIBLE == sendMessageButton.getVisibility()) {
            sendMessageButton.setVisibility(View.VISIBLE);
        }
        if (verifyButton.getVisibility() == View.VISIBLE) {
            verifyButton.setVisibility(View.GONE);
        }
        if (sayHiButton.getVisibility() == View.VISIBLE) {
            sayHiButton.setVisibility(View.GONE);
        }
    }

    //显示解除拉黑按键
    final void showRemoveBlackOnly() {
        // Unlike the other show methods, this one also hides the more button, and it shows
        // removeBlackButton.
        if (sendMessageButton.getVisibility() == View.VISIBLE) {
            sendMessageButton.setVisibility(View.GONE);
        }
        if (verifyButton.getVisibility() == View.VISIBLE) {
            verifyButton.setVisibility(View.GONE);
        }
        if (sayHiButton.getVisibility() == View.VISIBLE) {
            sayHiButton.setVisibility(View.GONE);
        }
        rightImage.setVisibility(View.GONE);
        removeBlackButton.setVisibility(View.VISIBLE);
    }

    //根据好友帐号请求好友信息
    void requestFriendInfo(final String objectUsername) {
        // FriendRemarkTask gets this activity and the account and runs on the ThreadPoolHelper
        // pool.
        ThreadPoolHelper.execute(new FriendRemarkTask(this, objectUsername));
    }

    //显示验证按钮
    private void showVerifyOnly() {
        // Hides send message and verifyButton and reveals btn_through_verification, which
        // sayHiButton holds.
        if (sendMessageButton.getVisibility() == View.VISIBLE) {
            sendMessageButton.setVisibility(View.GONE);
        }
        if (verifyButton.getVisibility() == View.VISIBLE) {
            verifyButton.setVisibility(View.GONE);
        }
        if (View.GONE == sayHiButton.getVisibility() || View.INVISIBLE == sayHiButton.getVisibility()) {
            sayHiButton.setVisibility(View.VISIBLE);
        }
    }

    //隐藏全部按钮
    private void hideAllButtons() {
        // removeBlackButton is not hidden here.
        sendMessageButton.setVisibility(View.GONE);
        verifyButton.setVisibility(View.GONE);
        sayHiButton.setVisibility(View.GONE);
    }

    //填充用户资料
    void fillUserInfo(MemberInfoBean memberInfo) {

        // Fixes the header image's layout against ll_count_info with a 1.6 factor before any image
        // arrives.
        ViewUtils.setViewAbove(this, infoBgImage, R.id.ll_count_info, 1.6f);
        //加载头像
        imageLoader.loadImageByIndex(this, memberInfo.getPortrait(), 1, 1000, new MemberPortraitCallback(this));

        // With no background URL the bundled drawable is used; otherwise the image is fetched and
        // MemberBackgroundCallback applies it.
        if (TextUtils.isEmpty(memberInfo.getBackgroundUrl())) {
            infoBgImage.setBackgroundResource(R.drawable.dixun_member_info_bg);
        } else {
            imageLoader.loadImage(this, memberInfo.getBackgroundUrl(), new MemberBackgroundCallback(this));
        }

        // Nick first, falling back to the plain name when the nick is empty.
        if (!TextUtils.isEmpty(memberInfo.getNick())) {
            nickText.setText(memberInfo.getNick());
        } else {
            nickText.setText(memberInfo.getName());
        }

        // An empty number leaves the view's current text in place.
        if (!TextUtils.isEmpty(memberInfo.getDixunNum())) {
            dixunNumText.setText(memberInfo.getDixunNum());
        }

        // Counts are shown as given, with "0" for a missing value.
        if (!TextUtils.isEmpty(memberInfo.getSendForumCount())) {
            sendForumText.setText(memberInfo.getSendForumCount());
        } else {
            sendForumText.setText("0");
        }
        if (!TextUtils.isEmpty(memberInfo.getReplyForumCount())) {
            replyForumText.setText(memberInfo.getReplyForumCount());
        } else {
            replyForumText.setText("0");
        }
        if (!TextUtils.isEmpty(memberInfo.getFlowerCount())) {
            flowersText.setText(memberInfo.getFlowerCount());
        } else {
            flowersText.setText("0");
        }

        // The sex label is removed from the layout when empty.
        if (!TextUtils.isEmpty(memberInfo.getSex())) {
            sexText.setText(memberInfo.getSex());
            sexText.setVisibility(View.VISIBLE);
        } else {
            sexText.setText("");
            sexText.setVisibility(View.GONE);
        }

        // Medal icons are rebuilt from scratch: removeAllViews runs first, then one 28dp square
        // with a 5dp right margin is added per URL.
        if (memberInfo.getMedals() != null) {
            String[] medals = memberInfo.getMedals();
            medalsLayout.removeAllViews();
            for (int i = 0; i < medals.length; i++) {
                LinearLayout.LayoutParams medalsLayoutParams =
                        new LinearLayout.LayoutParams(ViewUtils.dp2px(this, 28f), ViewUtils.dp2px(this, 28f));
                medalsLayoutParams.rightMargin = ViewUtils.dp2px(this, 5f);
                ImageView medalsImage = new ImageView(this);
                ImageLoaderFactory.getInstance().displayImage(medalsImage, medals[i]);
                medalsImage.setLayoutParams(medalsLayoutParams);
                medalsLayout.addView(medalsImage);
            }
        }

        // The level is a decimal string split into icons worth 16, 4 and 1 levels. For level 23:
        // son = 23/16 = 1, moon = (23-16)/4 = 1, star = 23-16-4 = 3, giving one sun, one moon and
        // three stars. A non-numeric level makes Integer.valueOf throw NumberFormatException.
        String stars = memberInfo.getLevel();
        if (!TextUtils.isEmpty(stars)) {
            starsText.setText("LV" + stars);

            int starsInt = Integer.valueOf(stars);
            int son = starsInt / 16;
            int moon = (starsInt - son * 16) / 4;
            int star = starsInt - son * 16 - moon * 4;

            // One LayoutParams instance, 10dp square with a 3dp right margin, is shared by every
            // grade icon.
            LinearLayout.LayoutParams starsImgLayoutParams =
                    new LinearLayout.LayoutParams(ViewUtils.dp2px(this, 10f), ViewUtils.dp2px(this, 10f));
            starsImgLayoutParams.rightMargin = ViewUtils.dp2px(this, 3f);
            if (son > 0) {
                for (int s = 0; s < son; s++) {
                    ImageView starsImg = new ImageView(MemberInfoActivity.this);
                    starsImg.setLayoutParams(starsImgLayoutParams);
                    starsImg.setBackgroundResource(R.drawable.dixun_member_son);
                    gradeLayout.addView(starsImg);
                }
            }
            if (moon > 0) {
                for (int s = 0; s < moon; s++) {
                    ImageView starsImg = new ImageView(MemberInfoActivity.this);
                    starsImg.setLayoutParams(starsImgLayoutParams);
                    starsImg.setBackgroundResource(R.drawable.dixun_member_moon);
                    gradeLayout.addView(starsImg);
                }
            }
            if (star > 0) {
                for (int s = 0; s < star; s++) {
                    ImageView starsImg = new ImageView(MemberInfoActivity.this);
                    starsImg.setLayoutParams(starsImgLayoutParams);
                    starsImg.setBackgroundResource(R.drawable.dixun_member_star);
                    gradeLayout.addView(starsImg);
                }
            }
        } else {
            starsText.setText("");
        }

        // Set without a null check; a TextView shows empty text for null.
        signatureText.setText(memberInfo.getSignature());
        if (TextUtils.isEmpty(memberInfo.getAddress())) {
            addressText.setText("");
        } else {
            addressText.setText(memberInfo.getAddress());
        }

        // The car type also drives the vip badge: both appear only when a car type is present.
        if (TextUtils.isEmpty(memberInfo.getCarType())) {
            carTypeText.setText("");
            vipImage.setVisibility(View.GONE);
            carTypeLayout.setVisibility(View.GONE);
        } else {
            carTypeLayout.setVisibility(View.VISIBLE);
            vipImage.setVisibility(View.VISIBLE);
            carTypeText.setText(memberInfo.getCarType());
        }

        // The last-message row, which has a click listener, is hidden when there is no message.
        if (TextUtils.isEmpty(memberInfo.getLastMessage())) {
            lastMsgText.setText("");
            lastMsgLayout.setVisibility(View.GONE);
        } else {
            lastMsgLayout.setVisibility(View.VISIBLE);
            lastMsgText.setText(memberInfo.getLastMessage());
        }

        // The album row shows only for a non-empty photo list, and loadPhotos is skipped
        // otherwise.
        ArrayList<String> photosUrl = memberInfo.getPhotos();
        if (photosUrl != null && photosUrl.size() > 0) {
            photoAlbumLayout.setVisibility(View.VISIBLE);
            loadPhotos(memberInfo);
        } else {
            photoAlbumLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Adds one 50dp square, centre-cropped thumbnail with a 10dp left margin per URL to ll_photos.
     * The list must be non-null, which fillUserInfo checks before calling.
     */
    private void loadPhotos(MemberInfoBean memberInfo) {
        ArrayList<String> photos = memberInfo.getPhotos();
        for (int i = 0; i < photos.size(); i++) {
            ImageView photo = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewUtils.dp2px(this, 50f), ViewUtils.dp2px(this, 50f));
            lp.leftMargin = ViewUtils.dp2px(this, 10f);
            photo.setLayoutParams(lp);
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderFactory.getInstance().displayImage(photo, photos.get(i));
            ((LinearLayout) findViewById(R.id.ll_photos)).addView(photo);
        }

    }

    /**
     * Queues MemberInfoLoadTask on ParallelTaskExecutor; requestMemberInfoByAccount below does the
     * same with MemberInfoFetchTask.
     */
    private void requestMemberInfo() {
        ParallelTaskExecutor.execute(new MemberInfoLoadTask(this, this, "", true));
    }

    private void requestMemberInfoByAccount() {
        ParallelTaskExecutor.execute(new MemberInfoFetchTask(this, this, "", true));
    }

    /**
     * Marks the data as shown before filling the views.
     */
    void showMemberInfo(MemberInfoBean memberInfo) {
        isDataShown = true;
        fillUserInfo(memberInfo);
    }

    //显示发送请求

    private void showSendRequireWait(final String type) {
        // FriendBlacklistTask runs with the process_send_require_wait text and the given type.
        ParallelTaskExecutor.execute(new FriendBlacklistTask(this, this, getString(R.string.process_send_require_wait), true, type));
    }

    /**
     * 跳转至聊天界面
     */
    final void startChat() {
        // Replaces TApplication.chatObject with a fresh bean built from memberData, saves it,
        // broadcasts and opens the chat. The note is copied only when non-empty. The nick doubles
        // as the chat username, and the signature goes into the head pinyin slot.
        Bundle extras = new Bundle();
        TApplication.chatObject = new ChatObjectInfoBean();
        if (!TextUtils.isEmpty(memberData.getNote())) {
            TApplication.chatObject.setNote(memberData.getNote());
        }
        TApplication.chatObject.setChatObjectId(memberData.getAccount());
        if (!TextUtils.isEmpty(memberData.getNote())) {
            TApplication.chatObject.setNote(memberData.getNote());
        }
        TApplication.chatObject.setNick(memberData.getNick());
        TApplication.chatObject.setChatObjectUsername(memberData.getNick());
        TApplication.chatObject.setDixunNumber(memberData.getDixunNum());
        TApplication.chatObject.setPortrait(memberData.getPortrait());
        TApplication.chatObject.setHeadPinyin(memberData.getSignature());
        // Chat type "1" marks a private chat, as opposed to "2" for group chats.
        TApplication.chatObject.setChatType("1");
        TApplication.chatObject.setPortrait(memberData.getPortrait());
        ChatObjectStore.saveChatObject(TApplication.chatObject);

        // Both broadcasts go out before any new screen starts.
        sendBroadcast(new Intent("com.quavalia.bydfans.xmpp.activity.GroupChatActivity.reflush.group.chat"));
        sendBroadcast(new Intent("com.quavalia.bydfans.xmpp.activity.ChatActivity.finish.chat"));
        // getFriendType() must be non-null; "1" or "3" sets the friend flag true, while for
        // example "2" sets it false.
        if (memberData.getFriendType().equals("1") || memberData.getFriendType().equals("3")) {
            extras.putBoolean(getString(R.string.intent_key_friend_type), true);
        } else {
            extras.putBoolean(getString(R.string.intent_key_friend_type), false);
        }
        // ChatActivity.chatMode is static, so it is set here before the launch below.
        if (sourceType == 3) {
            ChatActivity.chatMode = 3;
        } else {
            ChatActivity.chatMode = 1;
        }
        // When not from search, GroupChatActivity starts first with the code flag set. The back
        // flag is false for the chat launch that follows.
        if (!isFromSearch) {
            extras.putBoolean(getString(R.string.intent_key_code), true);
            GroupChatActivity.shareMode = 1;
            ActivityNavigator.startActivity(this, GroupChatActivity.class, extras);
            extras.putBoolean(getString(R.string.intent_key_back), false);
        }
        // This profile screen finishes as ChatActivity starts.
        ActivityNavigator.startActivityAndFinish(this, ChatActivity.class, extras);
    }

    //设置右侧更多按钮
    final void setupMoreButton() {

        //黑名单中不属于此activity，处理 其逻辑也被跳过
        //详细信息界面默认隐藏更多设置
        if(sourceType != 4) {
            // For sourceType 4 the more button keeps its default look and gets no listener.
            rightImage.setBackgroundResource(R.drawable.dicar_meg_news_more);
            rightImage.setOnClickListener(new MemberInfoSetClickListener(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A RESULT_OK for request 39 closes this profile too; other results are ignored.
        if (requestCode == 39 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Adds memberData's account as a friend with VerifyType.DIRECT_ADD through the IM SDK's
     * FriendService; the outcome reaches FriendInviteCallback.
     */
    final void addFriend() {
        VerifyType verifyType = VerifyType.DIRECT_ADD;
        NIMClient.getService(FriendService.class)
                .addFriend(new AddFriendData(memberData.getAccount(), verifyType, "00"))
                .setCallback(new FriendInviteCallback(this));
    }

    /**
     * Packs the type and body into a CustomMessageAttachment, along with the sender's number, nick
     * and portrait from TApplication.userInfo. It is sent as a P2P custom message to memberData's
     * account, and FriendRequestCallback handles the result.
     */
    final void sendCustomMessage(String type, String m_content) {
        HashMap<String, String> customMessageMap = new HashMap<>();
        customMessageMap.put("m_type", type);
        customMessageMap.put("m_body", m_content);
        // m_content is sent empty; the caller's text travels in m_body.
        customMessageMap.put("m_content", "");
        customMessageMap.put("dixun_num", TApplication.userInfo.getDixunNumber());
        customMessageMap.put("m_nick", TApplication.userInfo.getNickName());
        customMessageMap.put("m_portrait", TApplication.userInfo.getPortrait());
        CustomMessageAttachment attachment = new CustomMessageAttachment();
        attachment.loadFromMap(customMessageMap);
        IMMessage messsage = MessageBuilder.createCustomMessage(memberData.getAccount(), SessionTypeEnum.P2P, attachment);
        NIMClient.getService(MsgService.class)
                .sendMessage(messsage, true)
                .setCallback(new FriendRequestCallback(this));
    }
}
