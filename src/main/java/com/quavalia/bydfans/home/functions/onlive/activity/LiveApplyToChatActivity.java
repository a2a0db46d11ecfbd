/*
 * Lets the user send a chat application to one live host, passed in the intent as a ContactBean.
 * init fills in the host's name, position and avatar, and sets the online label from the contact's
 * group flag; a broadcast carrying the same dixun number can later switch the label to online.
 * submitApply rejects blank text. checkApplyAllowed then searches the application-wide
 * pending-application and contact lists, and on a match it shows a dialog instead of sending;
 * otherwise an ApplyToChatRequest runs on ParallelTaskExecutor. startChat fills the shared chat
 * object from the contact and opens ChatActivity.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.bean.ContactBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.view.TitleView;
import com.quavalia.bydfans.xmpp.activity.ChatActivity;
import com.quavalia.bydfans.xmpp.bean.ChatObjectInfoBean;
import com.quavalia.bydfans.xmpp.manager.ChatObjectStore;

public class LiveApplyToChatActivity extends BaseActivity {

    private TitleView titleView;
    ImageView avatarView;
    EditText contentEdit;
    private Button applyButton;
    private TextView statusView;
    /**
     * Set in initGetData and read by init, by the receiver and by every check, so those steps rely
     * on initGetData having run.
     */
    ContactBean liver;
    private TextView nameView;
    private TextView descriptionView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_function_onlive_apply_to_chat;
    }

    @Override
    protected void findViews() {

        titleView = (TitleView) findViewById(R.id.view_title);

        titleView.setTitle(getString(R.string.onlive_apply_title));
        titleView.setActivityFinish(this);

        avatarView = (ImageView) findViewById(R.id.img_icon_liver);
        contentEdit = (EditText) findViewById(R.id.et_live_apply_content);
        applyButton = (Button) findViewById(R.id.btn_live_apply);
        statusView = (TextView) findViewById(R.id.txt_status);
        nameView = (TextView) findViewById(R.id.txt_liver_name);
        descriptionView = (TextView) findViewById(R.id.txt_description);
    }

    @Override
    protected void initGetData() {

        Bundle extras = getIntent().getExtras();
        // The intent must carry extras with a ContactBean under intent_key_data; without extras,
        // getExtras returns null and this line throws.
        liver = (ContactBean) extras.getSerializable(getString(R.string.intent_key_data));
    }

    @Override
    protected void widgetListener() {
        applyButton.setOnClickListener(new ApplyToChatClickListener(this));
    }

    @Override
    protected void onReceive(Context context, Intent intent) {

        // Only this action is handled, and only to mark the host online; no broadcast here sets
        // the label to offline. The action must not be null, since equals is called on it.
        if (intent.getAction().equals("com.quavalia.bydfans.home.functions.onlive.activity.LiverInfoActivity.is.online")) {

            String dixunNum = intent.getStringExtra(getString(R.string.intent_key_dixun_num));

            // An empty or missing number is ignored, and a number for a different contact leaves
            // the label unchanged.
            if (!TextUtils.isEmpty(dixunNum) && dixunNum.equals(liver.getDixunNum())) {

                updateStatus(true);
            }
        }

        super.onReceive(context, intent);
    }

    private void updateStatus(boolean isOnline) {

        if (isOnline) {
            statusView.setText(getString(R.string.onlive_online));
            statusView.setTextColor(getResources().getColor(R.color.green_qa_chat));
        } else {
            statusView.setText(getString(R.string.onlive_offline));
            statusView.setTextColor(getResources().getColor(R.color.gray_99));
        }
    }

    final void submitApply() {

        // The text is trimmed first, so text made only of spaces counts as empty and shows the
        // toast.
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {

            ToastUtils.showToast(this, getString(R.string.onlive_apply_empty));
        } else {
            if(checkApplyAllowed()) {
                ParallelTaskExecutor.execute(new ApplyToChatRequest(this, this, "", true));
            }
        }
    }

    private boolean checkApplyAllowed() {

        boolean isAllowed = true;
        boolean isCammed = false;
        String message = "";

        // A match in the pending-application list wins: it sets the message saying the earlier
        // application is still valid and marks isCammed, which skips the contact scan. If the host
        // is both pending and a friend, only this first message is shown.
        for (int i = 0; i < TApplication.applyChatList.size(); i++) {

            if (TApplication.applyChatList.get(i).getDixunNum().equals(liver.getDixunNum())) {

               message = "您的上次申请未失效，不需要进行重新申请,是否进入对话页面？";
                isCammed = true;
                break;
            }
        }

        if(!isCammed) {
            for (int i = 0; i < TApplication.dixunContacts.size(); i++) {

                if (TApplication.dixunContacts.get(i).getDixunNum().equals(liver.getDixunNum())) {

                    message = "您与对方是好友关系，不需要进行对话申请,是否进入对话页面？";
                    break;
                }
            }
        }

        // Any message cancels the send; the user is asked instead whether to open the chat, and
        // ApplyToChatDialogListener handles the answer.
        if(!TextUtils.isEmpty(message)) {

            DialogUtils.showMessageDialog(this, "", message, new ApplyToChatDialogListener(this));
            isAllowed = false;
        }

        return isAllowed;
    }

    final void startChat(){

        // A new object replaces TApplication.chatObject. It and ChatActivity.chatMode are set
        // before startActivity so that both are in place when ChatActivity starts.
        TApplication.chatObject = new ChatObjectInfoBean();
        TApplication.chatObject.setChatObjectId(liver.getNameTag());
        TApplication.chatObject.setNick(liver.getNickName());
        TApplication.chatObject.setDixunNumber(liver.getDixunNum());

        // An empty note name leaves the new object's note unset.
        if (!TextUtils.isEmpty(liver.getNoteName())) {
            TApplication.chatObject.setNote(liver.getNoteName());
        }

        TApplication.chatObject.setChatObjectUsername(liver.getNickName());
        TApplication.chatObject.setPortrait(liver.getPortrait());
        TApplication.chatObject.setChatType("1");
        ChatObjectStore.saveChatObject(TApplication.chatObject);
        Bundle bundle = new Bundle();
        ChatActivity.chatMode=1;
        bundle.putString(getResources().getString(R.string.intent_key_data), "1");
        ActivityNavigator.startActivity(this, ChatActivity.class, bundle);
    }

    @Override
    protected void init() {

        nameView.setText(liver.getNickName());
        descriptionView.setText(liver.getPosition());

        // Only a bitmap that the loader returns right away is applied here;
        // ApplyToChatImageListener is also handed to the loader.
        Bitmap logo = ImageLoaderFactory.create(1, R.drawable.default_icon_2, 64, 32).loadImage(this, 0, liver.getPortrait(), true, new ApplyToChatImageListener(this));

        if (logo != null) {
            avatarView.setImageBitmap(logo);
        }

        // groupFlag must not be null; "1" shows the host as online and any other value as offline.
        if(liver.getGroupFlag().equals("1")){
            updateStatus(true);
        }else{
            updateStatus(false);
        }
    }
}
