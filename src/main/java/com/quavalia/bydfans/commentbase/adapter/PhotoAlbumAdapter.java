/*
 * Lists photo albums. Each row shows a micro thumbnail from MediaStore and the album name followed
 * by its count in parentheses. Rows are recycled through a static view holder kept in the row
 * view's tag, but the thumbnail is queried again, synchronously, every time a row is bound.
 */
package com.quavalia.bydfans.commentbase.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.PhotoAlbumBean;

import java.util.List;

public class PhotoAlbumAdapter extends BaseAdapter {

    private Context context;
    private List<PhotoAlbumBean> items;

    public PhotoAlbumAdapter(List<PhotoAlbumBean> items, Context context) {
        this.items = items;
        this.context = context;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PhotoViewHolder viewHolder;

        if (convertView == null) {

            // The cast requires the root of item_photoalbum_listview to be a RelativeLayout.
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_photoalbum_listview, null);

            viewHolder = new PhotoViewHolder();

            viewHolder.photo = (ImageView) view.findViewById(R.id.item_photoalbum_img_photo);
            viewHolder.nameText = (TextView) view.findViewById(R.id.item_photoalbum_txt_name);

            view.setTag(viewHolder);
            convertView = view;
        } else {
            viewHolder = (PhotoViewHolder) convertView.getTag();
        }

        // The bean's getBitmap() value is passed as the image id to
        // MediaStore.Images.Thumbnails.getThumbnail, asking for MICRO_KIND with default decode
        // options. If no thumbnail is returned, setImageBitmap gets null and the image is cleared.
        Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), items.get(position).getBitmap(),
                MediaStore.Images.Thumbnails.MICRO_KIND, null);

        viewHolder.photo.setImageBitmap(bitmap);
        // For example, the name "Camera" with a count of 12 produces "Camera ( 12 )".
        viewHolder.nameText.setText(items.get(position).getName() + " ( " + items.get(position).getCount() + " )");


        return convertView;
    }

    /**
     * Being static, the holder keeps no reference to the adapter.
     */
    static class PhotoViewHolder {

        ImageView photo;

        TextView nameText;

    }
}
