/*
 * Adapts a list of chat records into rows, each showing a name, a relative date, a content line
 * and an avatar. getView reuses rows through a view holder kept in the row's tag. The content line
 * comes from the message type: text with emoji spans for type 1, and a fixed resource label for
 * types 2, 3, 4, 14 and 101. Avatars load through one shared image loader, and a notifier holding
 * the row's view holder is passed for later delivery. setMessages swaps the backing list.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ListImageLoader;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.widget.RoundImage;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;
import com.quavalia.bydfans.xmpp.manager.FaceSpanHelper;

import java.util.ArrayList;

public class MessageRecordAdapter extends BaseAdapter{
    private final Context context;
    /**
     * The caller's list is held by reference, so its size and order decide what getCount and
     * getView see.
     */
    private ArrayList<ChatShowBean> messages;
    private final ListImageLoader imageConfig;

    public MessageRecordAdapter(Context context,ArrayList<ChatShowBean> messages){
        this.context=context;
        this.messages=messages;
        // One loader serves all rows, with the default portrait drawable passed as its
        // placeholder.
        this.imageConfig = new ListImageLoader(1, R.drawable.image_default_portrait, 0, 10*1000);
    }
    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatShowBean chatBean = messages.get(position);
        MessageViewHolder viewHolder;
        if(null == convertView){
            viewHolder = new MessageViewHolder();
            // Inflated without a parent, so the root's XML layout params are not applied.
            convertView=LayoutInflater.from(context).inflate(R.layout.item_dixun_message_record,null);
            viewHolder.avatarView=(RoundImage)convertView.findViewById(R.id.img_icon_down);
            viewHolder.avatarView.setBorder(0, 0, 0);
            viewHolder.nameView=(TextView)convertView.findViewById(R.id.txt_name);
            viewHolder.dateView=(TextView)convertView.findViewById(R.id.txt_date);
            viewHolder.contentView=(TextView)convertView.findViewById(R.id.txt_message);
            viewHolder.timeView=(TextView)convertView.findViewById(R.id.txt_date1);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(MessageViewHolder)convertView.getTag();
        }

        // Every row shows the same name: the current chat object's name with the literal marker
        // string removed.
        viewHolder.nameView.setText(
                TApplication.chatObject.getName().replace("@#GrOuP_NaMe#@",""));

                // The pinyin field carries the time passed to formatRelativeTime; an empty value
                // clears the date so a reused row does not keep an old one.
                if (!TextUtils.isEmpty(chatBean.getPinyin())) {
                    viewHolder.dateView.setText(StringUtils.formatRelativeTime(chatBean.getPinyin()));
                } else {
                    viewHolder.dateView.setText("");
                }
        if (chatBean.getMessageType().equals("1")) {
            try {
                // The bean itself is truncated in place: with a limit of 100, a 150-character
                // message is stored back as its first 100 characters.
                if (chatBean.getMessage().length() > TApplication.maxChatLength) {
                    chatBean.setMessage(chatBean.getMessage().substring(0,
                            TApplication.maxChatLength));
                }
                // The pattern matches tokens of exactly three digits, such as [emoji_012], which
                // are turned into face icons.
                SpannableString spanString = FaceSpanHelper.buildFaceText(this.context,
                        FaceSpanHelper.iconSize, chatBean.getMessage(),
                        "\\[emoji_[0-9]{3}\\]");
                if("2".equals(chatBean.getMessage())||"4".equals(chatBean.getMessageType())){
                    if (!TextUtils.isEmpty(chatBean.getNoteName())) {
                        String str = chatBean.getNoteName() + ":"
                                + chatBean.getMessage();
                        spanString = FaceSpanHelper.buildFaceText(this.context,
                                FaceSpanHelper.iconSize, str,
                                "\\[emoji_[0-9]{3}\\]");
                    }
                }
                viewHolder.contentView.setText(spanString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else if (chatBean.getMessageType().equals("2")) {
            String str = this.context
                    .getString(R.string.activity_message_sound);
            // The type is 2 in this branch, so a non-empty note name is always prefixed, as in
            // "Ann:" followed by the sound label.
            if("2".equals(chatBean.getMessageType())||"4".equals(chatBean.getMessageType())){
                if (!TextUtils.isEmpty(chatBean.getNoteName())) {
                    str = chatBean.getNoteName() + ":" + str;
                }
            }
            viewHolder.contentView.setText(str);
        } else if (chatBean.getMessageType().equals("3")) {
            String str = this.context
                    .getString(R.string.activity_message_image);
            if("2".equals(chatBean.getMessageType())||"4".equals(chatBean.getMessageType())){
                if (!TextUtils.isEmpty(chatBean.getNoteName())) {
                    str = chatBean.getNoteName() + ":" + str;
                }
            }
            viewHolder.contentView.setText(str);
        } else if (chatBean.getMessageType().equals("4")) {
            String str = this.context
                    .getString(R.string.activity_message_video);
            // The type is 4 in this branch, so a non-empty note name is always prefixed to the
            // video label.
            if("2".equals(chatBean.getMessageType())||"4".equals(chatBean.getMessageType())){
                if (!TextUtils.isEmpty(chatBean.getNoteName())) {
                    str = chatBean.getNoteName() + ":" + str;
                }
            }
            viewHolder.contentView.setText(str);
        } else if (chatBean.getMessageType().equals("14")) {
            String str = this.context.getString(R.string.message_emoji);
            if("2".equals(chatBean.getMessageType())||"4".equals(chatBean.getMessageType())){
                if (!TextUtils.isEmpty(chatBean.getNoteName())) {
                    str = chatBean.getNoteName() + ":" + str;
                }
            }
            viewHolder.contentView.setText(str);
        } else if (chatBean.getMessageType().equals("101")) {
            String str = this.context.getString(R.string.message_share_card);
            if("2".equals(chatBean.getMessageType())||"4".equals(chatBean.getMessageType())){
                if (!TextUtils.isEmpty(chatBean.getNoteName())) {
                    str = chatBean.getNoteName() + ":" + str;
                }
            }
            viewHolder.contentView.setText(str);
        }
        // Types 2 and 4 load from the fixed base URL followed by the portrait value. A non-null
        // result is shown at once; otherwise the image is left to the notifier given this row's
        // holder.
        if("2".equals(chatBean.getMessageType())||"4".equals(chatBean.getMessageType())){
            String url = "http://cache.autoclub.example";
            url += chatBean.getPortrait();
            Bitmap imageBitmap = this.imageConfig.loadImage(
                    this.context, position, url,
                    new ImageLoadedNotifier(this, viewHolder));
            if (imageBitmap != null) {
                viewHolder.avatarView.setImageBitmap(imageBitmap);
            }
        }else{
            // Of the other types, only 1, 3 and 6 load an avatar, using the portrait value as
            // given. Other types set no image, so a reused row can keep its previous avatar.
            if (chatBean.getMessageType().equals("3")
                    || chatBean.getMessageType().equals("1")
                    || "6".equals(chatBean.getMessageType())) {
                Bitmap target = this.imageConfig.loadImage(this.context,
                        viewHolder.avatarView, position,
                        chatBean.getPortrait(),
                        1, null,
                        new ImageLoadedNotifierAlt(this, viewHolder));
                if (target != null) {
                    viewHolder.avatarView.setImageBitmap(target);
                }
            }
        }

        return convertView;
    }

    /**
     * Holds the views found once per inflated row, so reused rows skip findViewById.
     */
    static final class MessageViewHolder {
        RoundImage avatarView;
        TextView nameView;
        TextView dateView;
        TextView contentView;
        TextView timeView;
    }

    /**
     * The list is swapped without calling notifyDataSetChanged, so the caller must call it to
     * refresh the view.
     */
    public void setMessages(ArrayList<ChatShowBean> messages) {
        this.messages = messages;
    }
}
