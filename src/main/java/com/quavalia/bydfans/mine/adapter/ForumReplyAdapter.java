/*
 * Lists forum replies in one of two modes chosen by the constructor: BbsArticleBean replies, or
 * MineArticleBean comments that also show the article replied to. Each constructor sets only its
 * own list, and getCount and getView pick the mode from which list is non-null. Avatars come from
 * a ListImageLoader that may return a bitmap at once or later through ReplyImageLoadCallback,
 * ReplyHeadLoadCallback or ReplyUploaderLoadCallback, which check that the row still wants that
 * image. Row clicks go to ReplyClickListener or ReplyItemClickListener, which read the lists by
 * position.
 */
package com.quavalia.bydfans.mine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.mine.bean.BbsArticleBean;
import com.quavalia.bydfans.mine.bean.MineArticleBean;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ListImageLoader;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.xmpp.manager.FaceSpanHelper;

import java.util.ArrayList;

public class ForumReplyAdapter extends BaseAdapter {
    /**
     * Set only by the replies constructor, null in comments mode, and read directly by
     * ReplyClickListener.
     */
    ArrayList<BbsArticleBean> replies;
    /**
     * Set only by the comments constructor, null in replies mode, and read by
     * ReplyItemClickListener.
     */
    ArrayList<MineArticleBean> comments;
    final Context context;
    private final ImageLoader imageLoader;

    public ForumReplyAdapter(Context context, ArrayList<BbsArticleBean> replies) {
        this.context = context;
        this.replies = replies;
        imageLoader = new ListImageLoader(5, R.drawable.image_default_portrait);
    }

    /**
     * Parameters come in the opposite order to the other constructor because two overloads that
     * differ only in the ArrayList element type would have the same erasure and not compile.
     */
    public ForumReplyAdapter(ArrayList<MineArticleBean> comments, Context context) {

        this.context = context;
        this.comments = comments;
        imageLoader = new ListImageLoader(5, R.drawable.dicar_logo);
    }

    @Override
    public int getCount() {
        // The mode comes from which list is null: a null replies list means comments mode, and the
        // reverse. Neither constructor sets both, so the final 0 is not reached through them.
        if (replies == null) {
            return comments.size();
        }
        if (comments == null) {
            return replies.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    class ViewHolder {
        TextView usernameView, timeView, contentView, uploaderView, uploaderContentView;
        ImageView headView, uploaderHeadView;

        private ViewHolder() {
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new row builds and tags its holder, and a recycled row takes its holder back from the
        // tag. Every view value set below must therefore be set on each call, or the row shows
        // values from its earlier position.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_mine_forum_replay, null);
            viewHolder.headView = (ImageView) view.findViewById(R.id.img_head);
            viewHolder.uploaderHeadView = (ImageView) view.findViewById(R.id.img_head_uploader);
            viewHolder.usernameView = (TextView) view.findViewById(R.id.txt_username);
            viewHolder.timeView = (TextView) view.findViewById(R.id.txt_time);
            viewHolder.contentView = (TextView) view.findViewById(R.id.txt_content);
            viewHolder.uploaderView = (TextView) view.findViewById(R.id.txt_uploader);
            viewHolder.uploaderContentView = (TextView) view.findViewById(R.id.txt_uploader_content);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if (replies != null) {
            BbsArticleBean article = replies.get(position);
            // The author field holds a time in seconds and is scaled to milliseconds, so "90"
            // becomes 90000. It is parsed outside the try, so a non-numeric value throws here.
            viewHolder.timeView.setText(TimeUtils.formatRelativeTime(Long.parseLong(article.getAuthor()) * 1000));
            viewHolder.uploaderView.setText(article.getUrl());
            // The name and portrait come from the signed-in user in TApplication and are the same
            // on every row.
            viewHolder.usernameView.setText(TApplication.userInfo.getUserName());
            try {
                String summary = article.getSummary();
                // Text is cut to TApplication.maxChatLength characters before emoji parsing. An
                // emoji tag split by the cut no longer matches and stays plain text.
                if (summary.length() > TApplication.maxChatLength) {
                    summary = summary.substring(0, TApplication.maxChatLength);
                }
                SpannableString spanText = FaceSpanHelper.buildFaceText(context,
                        FaceSpanHelper.iconSize, summary, "\\[emoji_[0-9]{3}\\]");
                viewHolder.contentView.setText(spanText);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            viewHolder.uploaderContentView.setText(article.getPicture());
            String headUrl = TApplication.userInfo.getPortrait();
            // A non-null return is shown at once. Otherwise the default portrait is set now, and
            // the callback, given this position, replaces it when the load finishes.
            Bitmap bitmap = imageLoader.loadImage(context, position, headUrl, StringUtils.getAvatarUrl(headUrl),
                    new ReplyImageLoadCallback(this, position, viewHolder));
            if (bitmap != null) {
                viewHolder.headView.setImageBitmap(bitmap);
            } else {
                viewHolder.headView.setImageResource(R.drawable.image_default_portrait);
            }
            // A new listener is set on each bind so the click reads the position this row now
            // shows.
            view.setOnClickListener(new ReplyClickListener(this, position));
        } else if (comments != null) {
            // Reset to visible on each bind, since the missing-article branch below may have
            // hidden it on a recycled row.
            viewHolder.uploaderHeadView.setVisibility(View.VISIBLE);
            MineArticleBean mineReplyBean = comments.get(position);
            // An author or a title means the replied article is known. When both are empty, the
            // row shows a fixed notice and hides the uploader head, and ReplyItemClickListener
            // ignores clicks on it.
            if (!TextUtils.isEmpty(mineReplyBean.getAuthor()) || !TextUtils.isEmpty(mineReplyBean.getTitle())) {
                viewHolder.uploaderView.setText(mineReplyBean.getAuthor());
                viewHolder.uploaderContentView.setText(mineReplyBean.getTitle());
            } else {
                viewHolder.uploaderHeadView.setVisibility(View.GONE);
                viewHolder.uploaderView.setText("");
                viewHolder.uploaderContentView.setText("抱歉，您所回复的文章不存在或正在审核");
            }
            // Dateline is optional. When it is empty, the time view is cleared.
            if (!TextUtils.isEmpty(mineReplyBean.getDateline()))
                viewHolder.timeView.setText(TimeUtils.formatRelativeTime(Long.parseLong(mineReplyBean.getDateline()) * 1000));
            else
                viewHolder.timeView.setText("");
            // 回复内容
            viewHolder.contentView.setText(mineReplyBean.getMessage());
            // 回复人
            viewHolder.usernameView.setText(TApplication.userInfo.getUserName());
            // Tagging the head view with the raw avatar value lets ReplyHeadLoadCallback drop a
            // result once the row is rebound to a different avatar.
            viewHolder.headView.setTag(mineReplyBean.getAvatar());
            Bitmap bitmap = imageLoader.loadImage(context, position,
                    comments.get(position).getAvatar(), StringUtils.getAvatarUrl(comments.get(position).getAvatar()),
                    new ReplyHeadLoadCallback(this, viewHolder));
            if (bitmap != null) {
                viewHolder.headView.setImageBitmap(bitmap);
            } else {
                viewHolder.headView.setImageResource(R.drawable.image_default_portrait);
            }
            // 被回复
            viewHolder.uploaderHeadView.setTag(mineReplyBean.getPic());
            // This uses the loader overload without a second URL. When no bitmap is returned, no
            // placeholder is set, and the view keeps its prior image until the callback matches
            // the tag set above.
            Bitmap upBitmap = imageLoader.loadImage(context, position, mineReplyBean.getPic(), new ReplyUploaderLoadCallback(this, viewHolder));
            if (upBitmap != null) {
                viewHolder.uploaderHeadView.setImageBitmap(upBitmap);
            }
            // Clicks in this mode go to ReplyItemClickListener, which reads the comments list by
            // the captured position.
            view.setOnClickListener(new ReplyItemClickListener(this, position));
        }
        return view;
    }
}
