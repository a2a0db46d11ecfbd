/*
 * Handles a tap on the front of a collected row: a row that is slid open is only closed, otherwise
 * the news detail screen opens for the item.
 */
package com.quavalia.bydfans.mine.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.dicar.activity.NewsDetailActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.view.ShareView;
import com.quavalia.bydfans.view.pullview.SlideLayoutView;

class ItemOpenListener implements View.OnClickListener {
    final CollectAdapter adapter;
    final SlideLayoutView slideView;
    final int position;

    ItemOpenListener(CollectAdapter collectAdapter, SlideLayoutView slideLayoutView, int i) {
        this.adapter = collectAdapter;
        this.slideView = slideLayoutView;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        if (this.slideView.getState()) {
            this.slideView.close();
            return;
        }
        Bundle extra = new Bundle();
        // Sets type 1 on the list's own bean before it goes into the extras, and sets the static
        // ShareView.styleMode to 3 before launch; the request code is 3.
        this.adapter.items.get(this.position).setType(1);
        extra.putSerializable("homeNewsBean", this.adapter.items.get(this.position));
        ShareView.styleMode = 3;
        ActivityNavigator.startActivityForResult(this.adapter.context, NewsDetailActivity.class, extra, 3);
    }
}
