/*
 * Makes the referee list single-choice. A tap on a row whose check view is disabled, meaning not
 * chosen, clears hidden on every SettingsBean, sets it on the tapped one, stores the index in
 * selectedPosition and refreshes the list. A tap on the row already chosen does nothing.
 */
package com.quavalia.bydfans.home.functions.winwin.adapter;

import android.view.View;

/**
 * 推荐人 choose_referee list adapter 点击实现类
 */
class RefereeClickListener implements View.OnClickListener {
    final RefereeAdapter adapter;
    final int position;
    final RefereeAdapter.RefereeHolder holder;

    RefereeClickListener(RefereeAdapter adapter, RefereeAdapter.RefereeHolder refereeHolder, int i) {
        this.adapter = adapter;
        this.holder = refereeHolder;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        if (!this.holder.checkBox.isEnabled()) {
            int next = 0;
            while (true) {
                int index = next;
                if (index < this.adapter.referees.size()) {
                    this.adapter.referees.get(index).hidden = false;
                    next = index + 1;
                } else {
                    // This runs only after the loop has passed the last index, so the clearing
                    // never overwrites the new choice.
                    this.adapter.referees.get(this.position).hidden = true;
                    this.adapter.selectedPosition = this.position;
                    this.adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }
}
