/*
 * Reacts to three broadcast actions for a DiCarActivityView, reading and writing its fields
 * directly. A filter-menu broadcast either fetches the channel list again, when there is at most
 * one channel, or resets paging and starts a filtered search built from the city, time and apply
 * extras. A load-more broadcast asks for the next page of the selected channel unless a load is
 * running or paging has ended. A collect-update broadcast rewrites the favourite count of the
 * matching item and redraws the adapter.
 */
package com.quavalia.bydfans.dicar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.model.ActivityBean;

class ActivityBroadcastReceiver extends BroadcastReceiver {
    final DiCarActivityView view;

    ActivityBroadcastReceiver(DiCarActivityView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // The action strings are tested in turn; an intent matching none of the three actions is
        // ignored.
        if (intent.getAction().equals(
                "com.quavalia.bydfans.dicar.view.DiCarACTSView.getmenu.data")) {
            if (this.view.typeFilter == null) {
                this.view.typeFilter = "";
            }
            // CategoryLoadCallback prepends one synthetic entry on success, so a size of 0 or 1
            // means no real channels exist yet and a search would have no category to use.
            if (this.view.channels.size() <= 1) {
                this.view.channels.clear();
                this.view.getChannel();
            } else {

                this.view.emptyView.setVisibility(View.INVISIBLE);
                this.view.refreshList.setVisibility(View.VISIBLE);
                this.view.footerView.setVisibility(View.GONE);
                this.view.refreshList
                        .getRefreshableView()
                        .setFooterDividersEnabled(false);
                // A filter change restarts from page 1 and clears the end-of-data flag, so
                // scrolling can load more pages again.
                this.view.pageIndex = 1;
                this.view.noMoreData = false;
                // The selected tab's class name becomes the keyword, except the prepended entry
                // ending in 全部, which yields an empty keyword.
                String keyword = this.view.channels.get(this.view.selectedIndex)
                        .getClassName().endsWith("全部") ? ""
                        : this.view.channels.get(this.view.selectedIndex)
                        .getClassName();
                // Integer extras default to 0, and 0 is sent as an empty string. For example,
                // time=3 becomes "3" and a missing time becomes "". The trailing 2 differs from
                // the 3 passed by the load-more branch below.
                this.view.loadSearch(keyword,
                        intent.getStringExtra("cityName"),
                        intent.getStringExtra("cityId"), intent.getIntExtra(
                                "time", 0) == 0 ? "" : (intent.getIntExtra(
                                "time", 0) + ""), intent.getIntExtra("apply",
                                0) == 0 ? "" : (intent.getIntExtra("apply", 0) + ""),
                        2);
            }
        } else if (intent.getAction().equals(
                "com.quavalia.bydfans.dicar.view.DiCarActivityView.reflush.list.more")) {

            // A load-more broadcast that arrives while a request is in flight, or after the last
            // page, does nothing.
            if (!this.view.loading && !this.view.noMoreData) {
                this.view.footerView.setVisibility(View.VISIBLE);
                this.view.footerText
                        .setText(R.string.pull_to_refresh_refreshing_label);
                this.view.footerProgress.setVisibility(View.VISIBLE);
                String keyword = this.view.channels.get(this.view.selectedIndex)
                        .getClassName().endsWith("全部") ? ""
                        : this.view.channels.get(this.view.selectedIndex)
                        .getClassName();
                this.view.loadList(keyword, 3);
            }
        } else if (intent.getAction().equals(
                "com.quavalia.bydfans.dicar.activity.act.collect.update")) {
            String id = intent.getStringExtra(context.getString(R.string.intent_key_id));
            int collectNumber = intent.getIntExtra(context.getString(R.string.intent_key_data), 0);

            // Only the first item whose tid equals the broadcast id is updated. The count is
            // stored as a string.
            for (ActivityBean item : this.view.items) {
                if (item.getTid().equals(id)) {
                    item.setFavtimes(collectNumber + "");
                    this.view.adapter.notifyDataSetChanged();
                    break;
                }
            }

        }
    }

}
