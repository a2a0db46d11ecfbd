/*
 * Opens the member profile of a reply's poster when its avatar is tapped, passing the post uid
 * under the dixun number intent key.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dixun.bean.ForumThreadBean;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;

class ForumHeadClickListener implements View.OnClickListener {

    final ForumReplyAdapter adapter;

    final ForumThreadBean reply;

    ForumHeadClickListener(ForumReplyAdapter adapter, ForumThreadBean reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString(adapter.context.getString(R.string.intent_key_dixun_num),
                reply.getPostUid());
        // sourceType is static, so this value stays set for MemberInfoActivity until another
        // caller assigns it; here it is set before the activity starts.
        MemberInfoActivity.sourceType = 3;
        ActivityNavigator.startActivity(adapter.context, MemberInfoActivity.class, bundle);
    }

}
