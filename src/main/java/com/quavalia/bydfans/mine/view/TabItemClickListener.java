/*
 * Opens BBSListActivity for the tapped forum in MineTabListView, passing the forum's fid and name
 * in a Bundle through ActivityNavigator.
 */
package com.quavalia.bydfans.mine.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.dicar.activity.BBSListActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

class TabItemClickListener implements AdapterView.OnItemClickListener {
    final MineTabListView owner;
    TabItemClickListener(MineTabListView mineTabListView) {
        this.owner = mineTabListView;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past items.size() are ignored, so rows beyond the data do nothing.
        // Within range, the position is used directly as the index into items.
        if (position < owner.items.size()) {
            Bundle bundle = new Bundle();
            bundle.putString("fid", owner.items.get(position).getFid());
            bundle.putString("name", owner.items.get(position).getName());
            ActivityNavigator.startActivity(owner.context, BBSListActivity.class, bundle);
        }
    }
}
