/*
 * Resets the forum list and reloads it when a filter radio button is chosen.
 */
package com.quavalia.bydfans.home.functions.showrooms.carrooms;

import android.widget.RadioGroup;

import com.quavalia.bydfans.R;

class FilterChangeListener implements RadioGroup.OnCheckedChangeListener {
    final ForumView forumView;

    FilterChangeListener(ForumView forumView) {
        this.forumView = forumView;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        forumView.checkedId = checkedId;
        forumView.pageIndex = 1;
        forumView.forumItems.clear();
        forumView.forumAdapter.notifyDataSetChanged();
        forumView.lastCount = -1;
        if (checkedId == R.id.bbs_radio_news) {
            forumView.type = "1";
            forumView.sortValue = "1";
            forumView.pullList.refresh();
        } else if (checkedId == R.id.bbs_radio_digest) {
            forumView.type = "2";
            forumView.sortValue = "1";
            forumView.pullList.refresh();
        } else if (checkedId == R.id.bbs_radio_post_all) {
            forumView.type = "1";
            forumView.sortValue = "2";
            forumView.pullList.refresh();
        }
    }
}
