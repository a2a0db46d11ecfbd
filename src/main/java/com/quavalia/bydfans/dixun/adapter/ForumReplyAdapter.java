/*
 * Lists forum replies. Each row shows the poster's name and avatar, a relative time, the thread
 * author and subject, and the reply text with emoji codes turned into images. The adapter holds
 * the caller's own ArrayList by reference, so the caller must call notifyDataSetChanged after
 * changing it. Tapping the avatar opens the poster's profile through ForumHeadClickListener, and
 * tapping the thread block opens the thread through ForumNewsClickListener; both listeners read
 * context from this adapter.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dixun.bean.ForumThreadBean;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.xmpp.manager.FaceSpanHelper;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class ForumReplyAdapter extends BaseAdapter {

    private final ImageLoader imageLoader;
    /**
     * Package-private so the click listeners in this package can start activities with it.
     */
    final Context context;
    private final ArrayList<ForumThreadBean> items;

    public ForumReplyAdapter(Context context, ArrayList<ForumThreadBean> items) {
        this.context = context;
        this.items = items;
        imageLoader = ImageLoaderFactory.create(5,
                R.drawable.violation_queries_byd_default_icon);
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
        ForumViewHolder holder;
        // Inflates the row once and stores its views in a ForumViewHolder tag for reuse.
        if (convertView == null) {
            View itemView;
            holder = new ForumViewHolder();
            itemView = LayoutInflater.from(context).inflate(R.layout.item_mine_forum_replay, null);
            holder.avatarView = (ImageView) itemView.findViewById(R.id.img_head);
            holder.uploaderAvatarView = (ImageView) itemView.findViewById(R.id.img_head_uploader);
            holder.nameText = (TextView) itemView.findViewById(R.id.txt_username);
            holder.timeText = (TextView) itemView.findViewById(R.id.txt_time);
            holder.contentText = (TextView) itemView.findViewById(R.id.txt_content);
            holder.uploaderText = (TextView) itemView.findViewById(R.id.txt_uploader);
            holder.uploaderContentText = (TextView) itemView
                    .findViewById(R.id.txt_uploader_content);
            holder.detailLayout = (RelativeLayout) itemView.findViewById(R.id.rl_forum_detail);
            itemView.setTag(holder);
            convertView = itemView;
        } else {
            holder = (ForumViewHolder) convertView.getTag();
        }
        ForumThreadBean reply = items.get(position);
        // The dateline is parsed as seconds and scaled to milliseconds, so "60" becomes 60000.
        // This parse sits outside the try, so a non-numeric dateline throws from getView.
        holder.timeText.setText(TimeUtils.formatRelativeTime(Long.parseLong(reply.getDateline()) * 1000L));
        holder.uploaderText.setText(reply.getAuthorName());
        holder.nameText.setText(reply.getPostName());
        holder.uploaderContentText.setText(reply.getSubject());
        // Strips the quote markers but keeps the quoted text: "[quote]hi[/quote] ok" becomes "hi
        // ok".
        String content = reply.getPostMessage().replace("[quote]", "").replace("[/quote]", "");
        try {
            // Trims to TApplication.maxChatLength chars before emoji parsing. A code cut short,
            // like "[emoji_01", no longer matches the pattern and shows as plain text.
            if (content.length() > TApplication.maxChatLength) {
                content = content.substring(0, TApplication.maxChatLength);
            }
            // The pattern matches codes like [emoji_012], with exactly three digits inside the
            // brackets.
            SpannableString spannableString = FaceSpanHelper.buildFaceText(context,
                    FaceSpanHelper.iconSize, content, "\\[emoji_[0-9]{3}\\]");
            holder.contentText.setText(spannableString);
        } catch (final NumberFormatException e) {
            e.printStackTrace();
        } catch (final SecurityException e) {
            e.printStackTrace();
        } catch (final IllegalArgumentException e) {
            e.printStackTrace();
        }

        // displayImage handles the avatar on its own; no callback or tag check is made here.
        imageLoader.displayImage(holder.avatarView, reply.getPostAvatar());
        // The uploader avatar is hidden on every row.
        holder.uploaderAvatarView.setVisibility(View.GONE);
        // New listeners are created on each bind, so a recycled view opens the reply now bound to
        // it.
        holder.avatarView.setOnClickListener(new ForumHeadClickListener(this, reply));

        holder.detailLayout.setOnClickListener(new ForumNewsClickListener(this, reply));
        return convertView;
    }

    private class ForumViewHolder {
        ImageView avatarView;
        ImageView uploaderAvatarView;
        TextView nameText;
        TextView uploaderText;
        TextView timeText;
        TextView uploaderContentText;
        TextView contentText;
        RelativeLayout detailLayout;
    }

}
