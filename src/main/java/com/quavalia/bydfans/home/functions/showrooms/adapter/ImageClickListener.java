/*
 * Hands the adapter's image URLs to ImageBrowseActivity. It refills the shared
 * TApplication.browseImages list, sets the start index to the tapped position, and launches the
 * browser only when the list is not empty.
 */
package com.quavalia.bydfans.home.functions.showrooms.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.xmpp.activity.ImageBrowseActivity;

import java.util.ArrayList;

/**
 * 图片点击
 */
class ImageClickListener implements View.OnClickListener {
    
    /**
     * Adapter
     */
    final CarImageGridAdapter adapter;
    
    /**
     * Position
     */
    final int position;
    
    /**
     * @param adapter
     *            适配器实例
     * @param position
     *            item位置
     */
    ImageClickListener(CarImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        // The shared list is cleared first so images from an earlier browse do not remain in it.
        TApplication.browseImages.clear();
        ArrayList<String> images = new ArrayList<>();
        // Every item is copied, not only the six the grid may show. With 10 items, tapping
        // position 2 browses all 10 starting at index 2.
        for (int i = 0; i < adapter.items.size(); i++) {
            images.add(adapter.items.get(i).getImgUrl());
        }
        TApplication.browseImages.addAll(images);
        TApplication.browseIndex = position;
        // Nothing opens when the adapter holds no images.
        if (TApplication.browseImages.size() != 0) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(adapter.context.getString(R.string.intent_key_data), true);
            bundle.putBoolean(adapter.context.getString(R.string.intent_key_need_more), true);
            // The static browse mode is set before the activity starts.
            ImageBrowseActivity.browseMode = 1;
            ActivityNavigator.startActivity(adapter.context, ImageBrowseActivity.class, bundle);
        }
    }
}
