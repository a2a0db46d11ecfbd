/*
 * Opens a member profile from a people search row, passing item.getEmail() under the dixun number
 * intent key and asking for a result.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;
import com.quavalia.bydfans.xmpp.bean.SecureProfileBean;

class PeopleClickListener implements View.OnClickListener {
    final PeopleSearchAdapter adapter;
    final SecureProfileBean item;

    PeopleClickListener(PeopleSearchAdapter adapter, SecureProfileBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString(adapter.context.getString(R.string.intent_key_dixun_num), item.getEmail());
        // sourceType is static, so the value 1 stays set until another caller assigns it.
        MemberInfoActivity.sourceType = 1;
        ActivityNavigator.startActivityForResult(adapter.context, MemberInfoActivity.class, bundle,
                9);
    }
}
