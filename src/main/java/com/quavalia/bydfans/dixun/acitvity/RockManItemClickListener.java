/*
 * Row click on the shake member list that opens member info for the MemberInfoBean at the clicked
 * position in rockMen.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.xmpp.bean.MemberInfoBean;

class RockManItemClickListener implements AdapterView.OnItemClickListener {

    final RockManActivity activity;

    RockManItemClickListener(RockManActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used as a direct index, so rockMen must match the list's rows one for
        // one.
        MemberInfoBean memberInfoBean = activity.rockMen.get(position);
        activity.openMemberInfo(memberInfoBean);
    }
}
