/*
 * Updates a list row's thumbnail when an asynchronous image load finishes, but only if the row
 * still shows the same article.
 */
package com.quavalia.bydfans.home.adapter;

import android.graphics.Bitmap;

import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.util.ImageLoader;

class ArticleImageCallback implements ImageLoader.ImageLoadListener {
    final ArticleListAdapter adapter;
    final HomeNewsBean article;
    final ArticleListAdapter.ViewHolder holder;

    ArticleImageCallback(ArticleListAdapter adapter, HomeNewsBean article, ArticleListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.article = article;
        this.holder = holder;
    }
    @Override
    public void imageLoaded(int position, Bitmap bitmap, String imageUrl) {
        // The adapter tags the thumbnail with the article's date text before loading, so a
        // recycled row now tagged for another article fails this check and keeps its image; a null
        // bitmap is ignored.
        if(this.article.getDateText().equals(this.holder.thumbnailView.getTag()) && bitmap != null) {
            this.holder.thumbnailView.setImageBitmap(bitmap);
        }
    }
}
