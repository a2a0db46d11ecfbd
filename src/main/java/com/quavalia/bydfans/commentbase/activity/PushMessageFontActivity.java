/*
 * Shows a pushed text message's title and content from intent extras. The title bar's back button
 * goes to PushMessageFontClickListener. The hardware back key always calls backToMain, never
 * returning to the previous screen.
 */
package com.quavalia.bydfans.commentbase.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.view.TitleView;

/**
 * 推送消息（纯文字）：标题和内容
 */
public class PushMessageFontActivity extends BaseActivity {

    private TitleView titleView;
    private TextView titleText;
    private TextView contentText;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_push_message_font;
    }

    @Override
    protected void findViews() {
        titleView = (TitleView) findViewById(R.id.view_title);
        titleText = (TextView) findViewById(R.id.txt_push_title);
        contentText = (TextView) findViewById(R.id.txt_push_content);
    }

    @Override
    protected void initGetData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Both keys are string resources. With no extras at all, the views keep their layout
            // text.
            titleText.setText(bundle.getString(getString(R.string.intent_key_title)));
            contentText.setText(bundle.getString(getString(R.string.intent_key_content)));
        }
    }

    @Override
    protected void widgetListener() {
        titleView.setBackButton(new PushMessageFontClickListener(this));
    }

    @Override
    protected void init() {
    }

    /**
     * 返回主界面（从通知栏进入时主界面可能不在）
     */
    void backToMain() {
        // finish runs after MainActivity is started, so this screen leaves the stack and back does
        // not return to it.
        ActivityNavigator.startActivityClearTop(this, MainActivity.class);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true stops the default back handling, so each back press leads to the main
            // screen.
            backToMain();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
