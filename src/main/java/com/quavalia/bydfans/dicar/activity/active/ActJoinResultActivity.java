/*
 * Shows the outcome of a join or cancel request and links on to the activity's detail screen. The
 * static inType chooses the mode: 1 shows join success or failure with the reason from the intent,
 * and any other value shows the cancel confirmation. initGetData uses titleView and the result
 * views, so it depends on findViews having already run. Both the back button and the detail button
 * pass the activity's tid and isSuccess to ActDetailActivity.
 */
package com.quavalia.bydfans.dicar.activity.active;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.dicar.model.ActivityBean;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.KeyboardUtil;
import com.quavalia.bydfans.view.TitleView;

public class ActJoinResultActivity extends BaseActivity {

    private TitleView titleView;
    private ImageView img_icon;
    private TextView txt_result;
    private TextView txt_fail_reason;
    private Button bt_detail;

    ActivityBean actBean;
    /**
     * Static, so its value persists between launches; a caller that does not set it gets whatever
     * the last caller left.
     */
    public static int inType = 0; // 1 : join, otherwise : cancel

    @Override
    protected int getContentViewId() {
        return R.layout.activity_dicar_act_join_result;
    }

    @Override
    protected void findViews() {
        img_icon = (ImageView) findViewById(R.id.img_icon);
        txt_result = (TextView) findViewById(R.id.txt_join_result);
        txt_fail_reason = (TextView) findViewById(R.id.txt_join_fail_reason);
        bt_detail = (Button) findViewById(R.id.btn_act_detail);
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setActivityFinish(this);
    }

    @Override
    protected void initGetData() {
        Intent intent = getIntent();
        // Missing extras default to a failed result. The reason is shown only on the join-failure
        // path.
        isSuccess = intent.getBooleanExtra("isSuccess", false);
        String reason = intent.getStringExtra("reason");
        actBean = (ActivityBean) intent.getSerializableExtra("actBean");

        if (inType == 1) {
            titleView.setTitle("报名");
            //success or fail
            if (isSuccess) {
                txt_fail_reason.setVisibility(View.GONE);
                txt_result.setText(getString(R.string.activities_join_result_success));
                img_icon.setImageResource(R.drawable.checkbox_green_bg_checked);
            } else {
                txt_fail_reason.setVisibility(View.VISIBLE);
                txt_result.setText(getString(R.string.activities_join_result_fail));
                txt_fail_reason.setText(reason);
                img_icon.setImageResource(R.drawable.icon_exclamation_mark);
            }
        } else {
            titleView.setTitle("取消报名");
            txt_result.setText("您已成功取消报名！");
            txt_fail_reason.setVisibility(View.GONE);
            img_icon.setImageResource(R.drawable.checkbox_green_bg_checked);
        }

    }

    @Override
    protected void widgetListener() {
        // Replaces the title's default back action: it hides the keyboard, finishes with the exit
        // animation and then opens the detail screen.
        titleView.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.toggleSoftInput(false, ActJoinResultActivity.this);
                finish();
                overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.intent_key_id), actBean.getTid());
                bundle.putBoolean(getString(R.string.intent_key_data), isSuccess);
                ActivityNavigator.startActivity(ActJoinResultActivity.this, ActDetailActivity.class, bundle);
            }
        });
        // Unlike the back button, this leaves the result screen in the stack beneath the detail
        // screen.
        bt_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.intent_key_id), actBean.getTid());
                bundle.putBoolean(getString(R.string.intent_key_data), isSuccess);
                ActivityNavigator.startActivity(ActJoinResultActivity.this, ActDetailActivity.class, bundle);
            }
        });

    }

    @Override
    protected void init() {

    }

    /**
     * Read from the intent in initGetData and passed on as the detail screen's data flag.
     */
    boolean isSuccess;
}
