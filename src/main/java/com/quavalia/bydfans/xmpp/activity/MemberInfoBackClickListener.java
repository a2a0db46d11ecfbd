/*
 * Closes the member info screen with the exit animation. If a request is in progress it first sets
 * result code 10; otherwise no result is set.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.view.View;

import com.quavalia.bydfans.R;

/**
 * 返回按钮点击事件
 */
class MemberInfoBackClickListener implements View.OnClickListener {

    final MemberInfoActivity activity;

    MemberInfoBackClickListener(MemberInfoActivity memberInfoActivity) {
        this.activity = memberInfoActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.isRequesting) {
            this.activity.setResult(10);
            this.activity.finish();
        } else {
            this.activity.finish();
        }
        // The transition is applied right after finish on both paths.
        this.activity.overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
    }
}
