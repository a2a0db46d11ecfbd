/*
 * Handles a change in the forum sort radio group. It stores the checked id as the sort, resets to
 * page 1, empties the posts and the adapter, picks the matching order key and triggers a list
 * refresh.
 */
package com.quavalia.bydfans.dicar.view;

import android.widget.RadioGroup;

import com.quavalia.bydfans.R;

class ForumTabCheckListener implements
        RadioGroup.OnCheckedChangeListener {
    final DiCarForumView view;

    ForumTabCheckListener(DiCarForumView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The guard compares savedSortId with the current sortId, not with checkedId; when those
        // two are equal the change is ignored entirely.
        if (this.view.savedSortId != this.view.sortId) {
            this.view.sortId = checkedId;
            this.view.page = 1;
            this.view.posts.clear();
            this.view.postAdapter.notifyDataSetChanged();
            // Same id-to-key mapping as ForumScrollListener; both must stay in step for paging to
            // keep the same order.
            switch (this.view.sortId) {
                case R.id.radio_lastest:
                    this.view.orderBy = "lastpost";
                    break;
                case R.id.radio_essence:
                    this.view.orderBy = "digest";
                    break;
                case R.id.radio_hot:
                    this.view.orderBy = "dateline";
                    break;
            }
            this.view.listView.refresh();
        }
    }
}
