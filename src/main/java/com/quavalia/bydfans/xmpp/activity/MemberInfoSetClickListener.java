/*
 * Opens the member settings screen for a result with request code 39, so its result returns to the
 * member info activity under that code.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dixun.acitvity.MemberInfoSetActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

/**
 * 编辑按钮事件监听
 */
class MemberInfoSetClickListener implements View.OnClickListener {

    final MemberInfoActivity activity;

    MemberInfoSetClickListener(MemberInfoActivity memberInfoActivity) {
        this.activity = memberInfoActivity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The bundle holds nickName under the member type key and the whole memberData object,
        // passed as Serializable, under the member info key.
        bundle.putString(this.activity.getString(R.string.intent_key_member_type), this.activity.nickName);
        bundle.putSerializable(this.activity.getString(R.string.intent_key_member_info), this.activity.memberData);
        ActivityNavigator.startActivityForResult(this.activity, MemberInfoSetActivity.class, bundle, 39);
    }
}
