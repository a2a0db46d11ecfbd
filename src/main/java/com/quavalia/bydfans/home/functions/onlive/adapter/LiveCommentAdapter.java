/*
 * Binds a list of live-event comments to rows that show nickname, type, models, time, content and
 * the author's portrait. Rows reuse inflated views through a CommentViewHolder kept in the view's
 * tag. Portraits come from an ImageLoader that either returns a bitmap at once or delivers it
 * later through CommentImageLoadListener. Tapping a portrait opens the author's profile through
 * CommentAuthorClickListener.
 */
package com.quavalia.bydfans.home.functions.onlive.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.home.functions.onlive.bean.LiveCommentBean;

import java.util.ArrayList;
import java.util.List;

public class LiveCommentAdapter extends BaseAdapter {

    /**
     * Package-visible because both listeners use it to read string resources and to start
     * activities.
     */
    Context context;
    private List<LiveCommentBean> comments = new ArrayList<LiveCommentBean>();
    private final ImageLoader imageLoader;

    public LiveCommentAdapter(Context context, List<LiveCommentBean> comments){
        this.context = context;
        // Keeps the caller's list itself rather than a copy, so the caller's changes appear after
        // notifyDataSetChanged.
        this.comments = comments;
        imageLoader = ImageLoaderFactory.create(1, R.drawable.image_default_portrait, 0, 10000);
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CommentViewHolder holder = null;
        // Inflates against the parent without attaching, so the row gets the parent's layout
        // params; recycled rows take their holder back from the tag.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_live_item,parent,false);
            holder = new CommentViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (CommentViewHolder) convertView.getTag();
        }
        LiveCommentBean commentBean = comments.get(position);

        holder.nameText.setText(commentBean.getC_user_nick());
        holder.typeText.setText(commentBean.getC_type());
        holder.commentTypeText.setText(commentBean.getC_models());
        holder.timeText.setText(commentBean.getCreate_date());
        holder.contentText.setText(commentBean.getC_content());
        // The position is passed as the load tag, and the URL is a fixed prefix plus the portrait
        // path from the bean.
        final Bitmap portrait = imageLoader.loadImage(context, position, "http://cache.portal.example" + commentBean.getC_user_portrait(), true, new CommentImageLoadListener(this, holder));
        // When no bitmap comes back right away, the view shows the default portrait until
        // CommentImageLoadListener sets it.
        if (portrait != null) {
            holder.headImage.setImageBitmap(portrait);
        } else {
            holder.headImage.setImageResource(R.drawable.image_default_portrait);
        }

        // A new listener is set on every bind, so a recycled row always opens the profile of the
        // comment it now shows.
        holder.headImage.setOnClickListener(new CommentAuthorClickListener(this, commentBean));

        return convertView;
    }

    /**
     * Looks up each child view once per inflated row, so binding a recycled row needs no further
     * findViewById calls.
     */
    class CommentViewHolder {
        public TextView nameText, typeText, commentTypeText, timeText, contentText;
        public ImageView headImage;

        public CommentViewHolder(View convertView) {
            nameText = (TextView) convertView.findViewById(R.id.txt_name);
            typeText = (TextView) convertView.findViewById(R.id.txt_type);
            commentTypeText = (TextView) convertView.findViewById(R.id.txt_comment_type);
            timeText = (TextView) convertView.findViewById(R.id.txt_time);
            contentText = (TextView) convertView.findViewById(R.id.txt_comment_content);
            headImage = (ImageView) convertView.findViewById(R.id.img_head);
        }
    }
}
