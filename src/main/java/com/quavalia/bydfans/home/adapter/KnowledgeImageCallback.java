/*
 * Finishes an asynchronous thumbnail load for a knowledge article row, writing the result only if
 * the row's thumbnail is still tagged with this article's title picture.
 */
package com.quavalia.bydfans.home.adapter;

import android.graphics.Bitmap;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.bean.ArticleBean;
import com.quavalia.bydfans.util.ImageLoader;

class KnowledgeImageCallback implements ImageLoader.ImageLoadListener {
    final KnowledgeChildAdapter adapter;
    final ArticleBean item;
    final KnowledgeChildAdapter.ChildViewHolder childHolder;

    KnowledgeImageCallback(KnowledgeChildAdapter adapter, ArticleBean item, KnowledgeChildAdapter.ChildViewHolder childHolder) {
        this.adapter = adapter;
        this.item = item;
        this.childHolder = childHolder;
    }

    @Override
    public void imageLoaded(int position, Bitmap bitmap, String imageUrl) {
        // A mismatched tag means the row was reused for another article, so nothing changes; on a
        // match, a null bitmap falls back to the logo placeholder.
        if (this.item.getTitlePic().equals(this.childHolder.thumbnailView.getTag())) {
            if (bitmap != null) {
                this.childHolder.thumbnailView.setImageBitmap(bitmap);
            } else {
                this.childHolder.thumbnailView.setImageResource(R.drawable.dicar_logo);
            }
        }
    }
}
