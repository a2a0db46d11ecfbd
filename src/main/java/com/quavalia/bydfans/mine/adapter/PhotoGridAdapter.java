/*
 * Shows an array of photo URLs as square grid cells sized to a quarter of the screen width less a
 * margin. Relative entries are turned into full URLs before loading. Each URL is kept as the image
 * view's tag, so PhotoLoadCallback sets a late bitmap only if the cell still shows that URL. Taps
 * go to PhotoClickListener, which reads photoUrls, userId and time from this adapter.
 */
package com.quavalia.bydfans.mine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.ViewUtils;

public class PhotoGridAdapter extends BaseAdapter {
    final Context context;
    /**
     * Read by PhotoClickListener by index, along with userId and time, and replaced through
     * setUrls.
     */
    String[] photoUrls;
    String userId;
    String time;
    private ImageLoader imageLoader;
    private int screenWidth;
    class ViewHolder {
        ImageView imageView;

        private ViewHolder() {
        }
    }

    public PhotoGridAdapter(Context context, String[] urls, ImageLoader imageLoader, String userId, String time) {
        this.context = context;
        this.photoUrls = urls;
        this.userId = userId;
        this.time = time;
        // Read once at construction, and every cell size is based on this value.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return photoUrls.length;
    }

    @Override
    public Object getItem(int index) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mine_gridview_photo, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.img_mine_photo);
            ViewGroup.LayoutParams lp = viewHolder.imageView.getLayoutParams();
            // Width and height both take the screen width minus 75dp and divide it by 4 with
            // integer division. At 1080 px with a dp2px result of 225, that is 855 / 4 = 213. The
            // size is set only on inflation, since a recycled view keeps its params.
            lp.width = (screenWidth - ViewUtils.dp2px(context, 75.0F)) / 4;
            lp.height = (screenWidth - ViewUtils.dp2px(context, 75.0F)) / 4;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String url;
        String original = photoUrls[index];
        if (!original.contains("http://")) {
            url = "http://cache.photos.example/attachment/" + original;
        } else {
            url = photoUrls[index];
        }
        viewHolder.imageView.setTag(url);

        // A non-null return is shown at once. Otherwise the cell keeps its prior image until
        // PhotoLoadCallback matches the tag set above.
        Bitmap bitmap = imageLoader.loadImage(context, index,
                url, StringUtils.getAvatarUrl(url),
                new PhotoLoadCallback(this, url, viewHolder));
        viewHolder.imageView.setOnClickListener(new PhotoClickListener(this, index));
        if (bitmap != null) {
            viewHolder.imageView.setImageBitmap(bitmap);
        }

        convertView.setOnLongClickListener(new PhotoLongClickListener(this));
        return convertView;
    }

    /**
     * Replaces the array and redraws the grid. Existing click listeners read photoUrls when
     * clicked, so they see the new array.
     */
    public void setUrls(String[] urls) {
        this.photoUrls = urls;
        notifyDataSetChanged();
    }
}
