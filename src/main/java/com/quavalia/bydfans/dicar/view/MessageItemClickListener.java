/*
 * Opens NewsDetailActivity for a tapped row of the DiCarMessageView list. The row's own bean is
 * passed serialized under homeNewsBean, and the selected channel name is passed under title.
 */
package com.quavalia.bydfans.dicar.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.dicar.activity.NewsDetailActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.view.ShareView;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final DiCarMessageView view;
    final Context context;

    MessageItemClickListener(DiCarMessageView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Positions at or beyond items.size() are ignored, so a row with no backing item opens
        // nothing.
        if (position < this.view.items.size()) {
            Bundle thumbData = new Bundle();
            // The bean in the list is changed to type 1 before serializing, so the change also
            // stays on the item held in items.
            this.view.items.get(position).setType(1);
            thumbData.putSerializable("homeNewsBean",
                    this.view.items.get(position));
            thumbData.putString("title", this.view.selectedChannel);

            // 分享样式
            ShareView.styleMode = 1;
            // Both static fields are set before the activity starts.
            NewsDetailActivity.sourceType = 1;
            ActivityNavigator.startActivity(context, NewsDetailActivity.class,
                    thumbData);
        }

    }
}
