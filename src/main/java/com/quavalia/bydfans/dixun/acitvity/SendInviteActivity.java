/*
 * Invitation screen for a single contact. initGetData reads the contact's name and phone number
 * from the launching intent's extras. init shows them, along with a prompt built by appending a
 * fixed string to the name. The send button is wired to SendInviteClickListener, and sendInvite
 * queues a SendInviteRequest carrying the addTo and addFrom values on ParallelTaskExecutor.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.view.TitleView;

/**邀请好友界面**/
public class SendInviteActivity extends BaseActivity {

    private TitleView titleView;
    private TextView nameTextView;
    private TextView phoneTextView;
    private TextView promptTextView;
    private Button sendButton;
    private String contactName;
    String phoneNumber;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_send_invite;
    }

    @Override
    protected void findViews() {
        titleView = (TitleView) findViewById(R.id.view_title_invite);
        nameTextView = (TextView) findViewById(R.id.contact_name_txt);
        phoneTextView = (TextView) findViewById(R.id.contact_phone_number_txt);
        promptTextView = (TextView) findViewById(R.id.txt_contact_name_prompt);
        sendButton = (Button) findViewById(R.id.button_send_invite);
    }

    @Override
    protected void initGetData() {
        // getExtras returns null when the intent carries no extras, so this screen must be
        // launched with a bundle.
        Bundle bundle = getIntent().getExtras();
        contactName = bundle
                .getString(getString(R.string.intent_key_username));
        LogUtil.debug("====>"+contactName);
        phoneNumber = bundle.getString(getString(R.string.intent_key_phone_number));
    }

    @Override
    protected void widgetListener() {
        titleView.setActivityFinish(this);
        sendButton.setOnClickListener(new SendInviteClickListener(this));
    }

    protected void sendInvite(String addTo, String addFrom) {
        // The addTo and addFrom values are passed to the request unchanged.
        ParallelTaskExecutor.execute(new SendInviteRequest(this, this, "", false, addTo, addFrom));
    }

    @Override
    protected void init() {
        nameTextView.setText(contactName);
        // A missing phone number extra appears as the text "null" after the label, because string
        // concatenation converts null that way; a missing name does the same in the prompt.
        phoneTextView
                .setText(getString(R.string.activity_send_phone_number)
                        + phoneNumber);
        promptTextView.setText(contactName
                + getString(R.string.activity_send_invite_prompt));
    }
}
