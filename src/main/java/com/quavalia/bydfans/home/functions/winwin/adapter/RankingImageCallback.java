/*
 * Delivers a loaded portrait to a leaderboard row. It applies the bitmap only when it is non-null
 * and the position the loader reports equals the position the row was bound with; otherwise the
 * call changes nothing.
 */
package com.quavalia.bydfans.home.functions.winwin.adapter;

import android.graphics.Bitmap;

import com.quavalia.bydfans.util.ImageLoader;

/**
 * 英雄榜排名 adapter 图像加载回调
 */
class RankingImageCallback implements ImageLoader.ImageLoadListener {
    final RankingAdapter adapter;
    final RankingAdapter.RankingHolder holder;
    final int position;

    RankingImageCallback(RankingAdapter adapter, int i, RankingAdapter.RankingHolder rankingHolder) {
        this.adapter = adapter;
        this.position = i;
        this.holder = rankingHolder;
    }

    @Override
    public void imageLoaded(int position, Bitmap bitmap, String uri) {
        if (bitmap != null && position == this.position) {
            this.holder.rankingIcon.setImageBitmap(bitmap);
        }
    }
}
