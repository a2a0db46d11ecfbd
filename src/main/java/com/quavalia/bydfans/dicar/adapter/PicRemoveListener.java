/*
 * Click handler for a picture's remove button. It drops that picture from the adapter's list,
 * broadcasts when the list becomes empty, and redraws the grid.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.content.Intent;
import android.view.View;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.model.UploadImageBean;

class PicRemoveListener implements View.OnClickListener {
        final QaPicAdapter adapter;
        final UploadImageBean pic;

        PicRemoveListener(QaPicAdapter adapter, UploadImageBean item) {
            this.adapter = adapter;
            this.pic = item;
        }

        @Override
        public void onClick(View view) {
            // Removes by equality from the same list object the adapter was built with.
            this.adapter.pics.remove(this.pic);
            // The broadcast fires only on the removal that empties the list.
            if (this.adapter.pics.size() == 0) {
                TApplication.appContext.sendBroadcast(new Intent("com.quavalia.bydfans.dicar.activity.DiCarQAAskActivity.empty.pic.action"));
            }
            this.adapter.notifyDataSetChanged();
        }
    }
