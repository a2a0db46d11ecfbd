/*
 * Adapts a list of FaceBean items for an AdapterView. Each row shows the item's drawable resource
 * in the small emoji image and hides the big image. Rows are recycled through a view holder kept
 * as the row view's tag, so findViewById runs only when a row is first inflated.
 */
package com.quavalia.bydfans.commentbase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.xmpp.bean.FaceBean;

import java.util.ArrayList;

public class EmojiAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<FaceBean> emojis;
    private final ImageLoader imageLoader;

    public EmojiAdapter(Context context, ArrayList<FaceBean> emojis) {
        this.context = context;
        this.emojis = emojis;
        imageLoader = ImageLoaderFactory.create(
                1, R.drawable.image_default_picture, 0, 35);
    }

    @Override
    public int getCount() {
        // The list is held by reference, not copied, so changes the caller makes to it show up
        // here after notifyDataSetChanged.
        return emojis.size();
    }

    @Override
    public Object getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        EmojiViewHolder viewHolder;

        // A new row is inflated only when there is no recycled view. Its holder is stored in the
        // tag so that later binds of the same view can read it back.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_face, null);

            viewHolder = new EmojiViewHolder();

            viewHolder.emojiImage = (ImageView) convertView.findViewById(R.id.item_face_image_emoji);
            viewHolder.bigImage = (ImageView) convertView.findViewById(R.id.item_face_image_big);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EmojiViewHolder) convertView.getTag();
        }

        // Both visibilities are set on every bind, so a recycled row always ends up with the emoji
        // image shown and the big image gone.
        viewHolder.emojiImage.setVisibility(View.VISIBLE);
        viewHolder.bigImage.setVisibility(View.GONE);

        // The image comes straight from the bean's drawable resource id; no loading from the
        // network is involved.
        viewHolder.emojiImage.setImageResource(emojis.get(position).getResId());

        return convertView;
    }

    private class EmojiViewHolder {
        private ImageView emojiImage;
        private ImageView bigImage;
    }
}
