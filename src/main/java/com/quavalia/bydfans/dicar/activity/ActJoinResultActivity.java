/*
 * Shows whether joining an event succeeded, using the flag, failure reason and event bean taken
 * from the intent. readIntent writes straight into the views found in initViews, so it needs them
 * to have been looked up first. The detail button's listener gets this activity, and actBean is
 * kept on it for that listener.
 */
package com.quavalia.bydfans.dicar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.dicar.bean.ActivityBean;
import com.quavalia.bydfans.view.TitleView;

public class ActJoinResultActivity extends BaseActivity {

    private ImageView iconView;
    private TextView resultText;
    private TextView reasonText;
    private Button detailButton;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_dicar_act_join_result;
    }

    @Override
    protected final void initViews() {
        iconView = (ImageView) findViewById(R.id.img_icon);
        resultText = (TextView) findViewById(R.id.txt_join_result);
        reasonText = (TextView) findViewById(R.id.txt_join_fail_reason);
        detailButton = (Button) findViewById(R.id.btn_act_detail);
        TitleView titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setActivityFinish(this);
    }

    @Override
    protected final void readIntent() {
        Intent intent = getIntent();
        // A missing "isSuccess" extra defaults to false, so the failure layout shows.
        boolean isSuccess = intent.getBooleanExtra("isSuccess", false);
        String reason = intent.getStringExtra("reason");
        actBean = (ActivityBean) intent.getSerializableExtra("actBean");

        if (isSuccess) {
            // On success the reason line is hidden. On failure it is shown with the passed reason,
            // which may be null if the extra was not set.
            reasonText.setVisibility(View.GONE);
            resultText.setText(getString(R.string.activities_join_result_success));
            iconView.setImageResource(R.drawable.checkbox_green_bg_checked);
        } else {
            reasonText.setVisibility(View.VISIBLE);
            resultText.setText(getString(R.string.activities_join_result_fail));
            reasonText.setText(reason);
            iconView.setImageResource(R.drawable.icon_exclamation_mark);
        }
    }

    @Override
    protected final void bindListeners() {
        detailButton.setOnClickListener(new ResultDetailClickListener(this));
    }

    @Override
    protected final void initData() {

    }

    ActivityBean actBean;
}
