/*
 * Maps taps on the forum rows of a list in MineFragment to screens by position. Rows 0 to 2 start
 * their screens for a result with request code 33, row 3 starts its screen with no result, and any
 * other position is ignored.
 */
package com.quavalia.bydfans.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.mine.activity.forum.MineForRecentlyViewActivity;
import com.quavalia.bydfans.mine.activity.forum.MineForumInvitationActivity;
import com.quavalia.bydfans.mine.activity.forum.MineForumReplyActivity;
import com.quavalia.bydfans.mine.activity.other.MineAppRecommendActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

class ForumItemClickListener implements AdapterView.OnItemClickListener {
    final MineFragment mineFragment;

    ForumItemClickListener(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            ActivityNavigator.startActivityForResult(mineFragment.getActivity(), MineForumInvitationActivity.class, 33);
        } else if (position == 1) {
            ActivityNavigator.startActivityForResult(mineFragment.getActivity(), MineForumReplyActivity.class, 33);
        } else if (position == 2) {
            // Row 2 reuses MineForRecentlyViewActivity and passes the int 1 under the key read
            // from the activity_mine_load_froum string resource, so the Bundle key depends on that
            // resource's text.
            Bundle bundle = new Bundle();
            bundle.putInt(mineFragment.getString(R.string.activity_mine_load_froum), 1);
            ActivityNavigator.startActivityForResult(mineFragment.getActivity(), MineForRecentlyViewActivity.class, bundle, 33);
        } else if (position == 3) {
            // Unlike rows 0 to 2, this launch expects no result back.
            ActivityNavigator.startActivity(mineFragment.getActivity(), MineAppRecommendActivity.class);
        }
    }
}
