/*
 * Shows three TextView choices, and a tap on any of them opens DiCarQAAskActivity with no extras;
 * the three switch cases do nothing, so which one was tapped is not passed on.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.utils.IntentUtil;
import com.quavalia.bydfans.commentbase.base.BaseActivity;

public class DiCarQAToAskActivity extends BaseActivity implements OnClickListener {

    private TextView commonText;
    private TextView fierceText;
    private TextView expertText;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_dicar_qa_ask;
    }

    @Override
    protected final void findViews() {
        commonText = (TextView) findViewById(R.id.txt_dicar_qa_common);
        fierceText = (TextView) findViewById(R.id.txt_dicar_qa_fierce);
        expertText = (TextView) findViewById(R.id.txt_dicar_qa_expert);
    }

    @Override
    protected final void loadIntentData() {

    }

    @Override
    protected final void setListeners() {

    }

    @Override
    protected final void initData() {
        // Listeners are registered here while setListeners stays empty.
        commonText.setOnClickListener(this);
        fierceText.setOnClickListener(this);
        expertText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.txt_dicar_qa_common:
                break;
            case R.id.txt_dicar_qa_fierce:
                break;
            case R.id.txt_dicar_qa_expert:
                break;
        }
        // Runs after the switch for every click, so all three entries open the same ask screen.
        IntentUtil.start(this, DiCarQAAskActivity.class);
    }
}
