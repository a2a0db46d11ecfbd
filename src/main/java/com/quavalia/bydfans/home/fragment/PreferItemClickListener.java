/*
 * Opens the screen for a tapped entry of the prefer grid, whose items come from adList as loaded
 * by PreferLoadRequest. A web entry opens PushMessageWebActivity, category 20 opens
 * WebCarKnowActivity, and every other entry opens ActDetailActivity with the bean.
 */
package com.quavalia.bydfans.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.activity.PushMessageWebActivity;
import com.quavalia.bydfans.home.activity.ActDetailActivity;
import com.quavalia.bydfans.home.activity.WebCarKnowActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

import java.io.Serializable;

class PreferItemClickListener implements AdapterView.OnItemClickListener {
    final TabHomeFragment fragment;

    PreferItemClickListener(TabHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null list, or a position at or past its size, is ignored; with four entries, position
        // 4 does nothing.
        if (fragment.adList != null && fragment.adList.size() > position) {
            // Comparing from the literal keeps a null isWap from throwing.
            if ("1".equals(fragment.adList.get(position).getIsWap())) {
                Intent intent = new Intent();
                intent.putExtra(fragment.getString(R.string.intent_key_url), fragment.adList.get(position).getAppUrl());
                intent.putExtra(fragment.getString(R.string.intent_title_name), fragment.adList.get(position).getRemark());
                ActivityNavigator.startActivityWithIntent(fragment.getActivity(), PushMessageWebActivity.class, intent);
            } else if (fragment.adList.get(position).getCatId() == 20) {
                // pageType is set on the class just before the start call.
                WebCarKnowActivity.pageType = 1;
                ActivityNavigator.startActivity(fragment.getActivity(), WebCarKnowActivity.class);
            } else {
                Bundle bundle = new Bundle();
                // The cast requires the ActivityBean to be Serializable at runtime;
                // key_type_actdetail 1 travels with it.
                bundle.putSerializable(ActDetailActivity.ACT_BEAN_KEY, (Serializable) fragment.adList.get(position));
                bundle.putInt("key_type_actdetail", 1);
                // 跳转到活动明细
                ActivityNavigator.startActivity(fragment.getActivity(), ActDetailActivity.class, bundle);
            }
        }
    }
}
