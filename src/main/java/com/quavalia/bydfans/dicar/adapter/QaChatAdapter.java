/*
 * Renders a question-and-answer chat thread from a list of ReplyBean messages. getView reuses rows
 * through QaChatViewHolder and places the portrait and bubble on the right for the user's own
 * replies and on the left for others. It then shows text or a single image, depending on the quote
 * field. Portraits are cached in shared fields: ownPortrait is filled by PortraitLoadListener,
 * while peerPortrait and portraitUrl form a one-entry cache updated by PeerPortraitLoadListener.
 * Clicks go to ChatInitClickListener, PortraitClickListener and QaItemClickListener; the last
 * opens an image browser over every image message.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.model.ReplyBean;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.ListImageLoader;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;
import com.quavalia.bydfans.xmpp.activity.ImageBrowseActivity;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;
import com.quavalia.bydfans.xmpp.manager.FaceSpanHelper;

import java.util.ArrayList;

/**
 * 描述: 聊天适配器<br>
 */
public class QaChatAdapter extends BaseAdapter {

    /**
     * Holds a row's child views so findViewById runs only when the row is inflated. The holder is
     * stored in the row's tag.
     */
    public class QaChatViewHolder {

        public ImageView expertIcon;
        public RelativeLayout portraitLayout;

        public TextView timeView;
        private ImageView portraitView;
        private TextView messageView;
        private View bubbleView;
        private View imageContainer;
        private ImageView singleImageView;
    }

    /**
     * Package-visible so the listener classes in this package can send broadcasts and start
     * activities through it. showImageMessage casts it to Activity, so image rows need an Activity
     * context.
     */
    final Context context;
    /**
     * Written by the load listeners once their images arrive, and read by loadPortrait and
     * loadCachedPortrait on later binds.
     */
    Bitmap ownPortrait, peerPortrait;
    private final ListImageLoader portraitLoader;
    private final ArrayList<ReplyBean> messages;
    private final ListImageLoader imageLoader;
    /**
     * URL that peerPortrait was loaded for. It is read only after the null check on peerPortrait
     * passes, and PeerPortraitLoadListener sets both fields together.
     */
    String portraitUrl;
    protected long animationDuration = 150;

    public QaChatAdapter(Context context, ArrayList<ReplyBean> messages, final PullToRefreshListView refreshListView) {
        super();
        this.context = context;
        // The list is kept by reference, not copied, so the caller's later changes appear after
        // notifyDataSetChanged.
        this.messages = messages;
        // Portraits and message images use separate loaders, each with its own default drawable.
        portraitLoader = new ListImageLoader(1, R.drawable.image_default_portrait, 0, 10000);
        // 加载和储存图片
        imageLoader = new ListImageLoader(1, R.drawable.image_default_picture, 0, 10);

    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 聊天回复的数据实体
        final ReplyBean item = messages.get(position);
        QaChatViewHolder holder;
        if (convertView == null) {
            holder = new QaChatViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dicar_qa_detail_ask_list, null);
            holder.portraitView = (ImageView) convertView.findViewById(R.id.img_portrait);
            holder.messageView = (TextView) convertView.findViewById(R.id.txt_message);
            holder.timeView = (TextView) convertView.findViewById(R.id.chat_time);
            holder.imageContainer = convertView.findViewById(R.id.view_img_message);
            holder.bubbleView = convertView.findViewById(R.id.view_content);
            holder.expertIcon = (ImageView) convertView.findViewById(R.id.img_dicar_qa_is_expert);
            holder.portraitLayout = (RelativeLayout) convertView.findViewById(R.id.ll_portrait);
            holder.singleImageView = (ImageView) convertView.findViewById(R.id.item_view_single_img);

            convertView.setTag(holder);
        }
        else {
            holder = (QaChatViewHolder) convertView.getTag();
        }

        // 设置空闲状态恢复输入框
        convertView.setOnClickListener(new ChatInitClickListener(this));

        /** 显示发送回复的时间 */
        String timestamp = item.getTime();
        // The first row never shows a time, and neither does a row with a null or empty time
        // string. Other rows parse the string as milliseconds and compare it with server time.
        if (TextUtils.isEmpty(timestamp) || position == 0) {
            holder.timeView.setVisibility(View.GONE);
        }
        else {
            holder.timeView.setVisibility(View.VISIBLE);
            long currentTimeMillis = TimeUtils.serverTimeMillis();
            // Long.valueOf throws NumberFormatException on a non-numeric time, and getView does
            // not catch it.
            long sendTimeMillis = Long.valueOf(timestamp);
            // 超过三分钟显示完整日期
            if (currentTimeMillis - sendTimeMillis > 180000L) {
                // 180000 ms is three minutes. A message sent 200000 ms before server time gets the
                // full date with year and seconds; one sent 60000 ms before gets only month, day,
                // hour and minute.
                holder.timeView.setText(TimeUtils.formatMillis(sendTimeMillis, "yyyy-MM-dd HH:mm:ss"));
            }
            else {
                holder.timeView.setText(TimeUtils.formatMillis(sendTimeMillis, "MM-dd HH:mm"));
            }
        }

        // 设置自定义头像
        holder.portraitView.setVisibility(View.VISIBLE);
        // 显示内容
        holder.bubbleView.setVisibility(View.VISIBLE);

        if (item.isExpert()) {// 是否达人
            holder.expertIcon.setVisibility(View.VISIBLE);
        }
        else {
            holder.expertIcon.setVisibility(View.GONE);
        }

        // Own replies go through loadPortrait, which always shows the logged-in user's portrait
        // from TApplication and ignores the passed URL. Other replies load by the reply's own
        // portrait URL.
        if (item.isSelf()) {// 自己回复
            layoutRightBubble(holder, item);
            loadPortrait(holder.portraitView, position, item.getPortirt());
        }
        else {// 别人回复
            layoutLeftBubble(holder, item);
            loadCachedPortrait(holder.portraitView, position, item.getPortirt());
        }

        // Keeps every bubble at least 45 dp tall, however short its content.
        holder.bubbleView.setMinimumHeight(ViewUtils.dp2px(context, 45.0F));

        holder.portraitView.setOnClickListener(new PortraitClickListener(this, item));

        // New params are built on each bind, so the image container's layout does not depend on
        // what a recycled row left behind.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL, R.id.view_content);
        holder.imageContainer.setLayoutParams(params);
        // Both branches hide imageContainer. Image messages ("3") also hide the text view, while
        // every other quote value shows it.
        if (item.getQuote().equals("3")) {
            holder.imageContainer.setVisibility(View.GONE);
            holder.messageView.setVisibility(View.GONE);
        }
        else {
            holder.messageView.setVisibility(View.VISIBLE);
            holder.imageContainer.setVisibility(View.GONE);
        }

        // One listener is shared by the bubble, the image container and the single image. It acts
        // only for image messages.
        QaItemClickListener clickListener = new QaItemClickListener(position, holder);
        holder.bubbleView.setOnClickListener(clickListener);
        holder.imageContainer.setOnClickListener(clickListener);
        holder.singleImageView.setOnClickListener(clickListener);

        /** 显示消息内容 */
        // 文字内容显示
        if (item.getQuote().equals("1")) {
            String content = item.getContent();
            // Over-long text is cut to TApplication.maxChatLength characters and written back into
            // the bean, so later binds see the shortened text. For example, with a limit of 100, a
            // 150-character message keeps its first 100.
            if (content.length() > TApplication.maxChatLength) {
                content = content.substring(0, TApplication.maxChatLength);
                item.setContent(content);
            }
            showChatText(holder.messageView, item, position);
        }
        else if (item.getQuote().equals("3")) {
            // 图片显示
            showImageMessage(holder, position);
        }

        return convertView;
    }

    /** 查看部分用户信息 */
    void openMemberInfo(String authorId) {
        // The author id goes into the bundle under a string-resource key. sourceType is a static
        // field set just before the activity is started.
        Bundle bundle = new Bundle();
        bundle.putString(context.getString(R.string.intent_key_dixun_num), authorId);
        MemberInfoActivity.sourceType = 3;
        ActivityNavigator.startActivity(context, MemberInfoActivity.class, bundle);
    }

    /**
     * Own reply: the 50 dp portrait box is pinned to the parent's right edge and the bubble sits
     * to its left. The bubble has a 55 dp left margin and 20 dp of text padding on its right side.
     */
    private void layoutRightBubble(QaChatViewHolder holder, ReplyBean item) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewUtils.dp2px(context, 50.0F), ViewUtils.dp2px(context, 50.0F));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

        holder.portraitLayout.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = ViewUtils.dp2px(context, 55.0F);
        layoutParams.rightMargin = ViewUtils.dp2px(context, 5.0F);
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.ll_portrait);
        holder.bubbleView.setLayoutParams(layoutParams);
        // 设置图片背景
        holder.bubbleView.setBackgroundResource(R.drawable.item_chat_to_selector);

        holder.messageView.setPadding(ViewUtils.dp2px(context, 10.0F), ViewUtils.dp2px(context, 10.0F), ViewUtils.dp2px(context, 20.0F), ViewUtils.dp2px(context, 10.0F));

    }

    /**
     * Mirror of layoutRightBubble. The portrait is on the left and the bubble sits to its right,
     * with a 55 dp right margin and 20 dp of text padding on the left instead.
     */
    private void layoutLeftBubble(QaChatViewHolder holder, ReplyBean item) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewUtils.dp2px(context, 50.0F), ViewUtils.dp2px(context, 50.0F));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

        holder.portraitLayout.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.ll_portrait);

        layoutParams.leftMargin = ViewUtils.dp2px(context, 5.0F);
        layoutParams.rightMargin = ViewUtils.dp2px(context, 55.0F);

        holder.bubbleView.setLayoutParams(layoutParams);
        // 设置图片背景
        holder.bubbleView.setBackgroundResource(R.drawable.item_chat_from_selector);

        holder.messageView.setPadding(ViewUtils.dp2px(context, 20.0F), ViewUtils.dp2px(context, 10.0F), ViewUtils.dp2px(context, 10.0F), ViewUtils.dp2px(context, 10.0F));

    }

    /**
     * The own portrait is fetched until ownPortrait is filled. Until PortraitLoadListener delivers
     * the bitmap, every own row starts a load; after that the cached bitmap is set directly.
     */
    private void loadPortrait(ImageView itemPortrait, int position, String userId) {
        // A null portrait URL in the user info is replaced by an empty string before it is passed
        // to the loader.
        if (TextUtils.isEmpty(TApplication.userInfo.getPortrait())) {
            TApplication.userInfo.setPortrait("");
        }

        if (ownPortrait == null) {
            portraitLoader.loadImage(context, itemPortrait, position, TApplication.userInfo.getPortrait(), 1, null, new PortraitLoadListener(this, itemPortrait));
        }
        else {
            itemPortrait.setImageBitmap(ownPortrait);
        }
    }

    /**
     * One-slot cache keyed by URL. A hit needs a stored bitmap and the URL it was loaded for, so
     * alternating peers reload every time.
     */
    private void loadCachedPortrait(ImageView itemPortrait, int position, String userId) {
        if (peerPortrait != null && portraitUrl.equals(userId)) {
            itemPortrait.setImageBitmap(peerPortrait);
        }
        else {
            // The slot is emptied before loading; the listener stores the bitmap with the URL it
            // was loaded for, so the next row with the same URL can match once the bitmap arrives.
            portraitUrl = userId;
            peerPortrait = null;
            portraitLoader.loadImage(context, itemPortrait, position, userId, 1, null, new PeerPortraitLoadListener(this, itemPortrait, userId));
        }
    }

    /** 文本内容显示 */
    private void showChatText(TextView itemMessage, ReplyBean bean, int position) {
        String messageBody;

        try {
            // Matches emoji codes made of "[emoji_", three digits and "]", e.g. "[emoji_012]". The
            // pattern is passed to buildFaceText together with the content.
            String regex = "\\[emoji_[0-9]{3}\\]";
            String content = bean.getContent();

            SpannableString string = FaceSpanHelper.buildFaceText(context, FaceSpanHelper.iconSize, content, regex);
            // 消息体文字
            messageBody = string.toString();

            // messageBody is the plain string of the spanned text, so spans are kept only in the
            // branch that calls setText(string). For own replies, a flagged first row gets a white
            // "问: " prefix, a flagged later row gets the spanned text as is, and an unflagged row
            // gets a white "答: " prefix.
            if (bean.isSelf()) {
                // 如果是首次提问，就设置为白色
                if (bean.isFlagged()) {
                    // 如果是首次提问
                    if (position == 0) {
                        ViewUtils.setHighlightText(itemMessage, "问: ", messageBody, context.getResources().getColor(R.color.white));
                    }
                    else {
                        itemMessage.setText(string);
                    }
                }
                else {
                    // 如果是回复
                    ViewUtils.setHighlightText(itemMessage, "答: ", messageBody, context.getResources().getColor(R.color.white));
                }
            }
            else {
                // 如果是首次提问
                if (position == 0) {
                    // For other users the prefix colour marks the role: red for the opening
                    // question at position 0, and the green chat colour for every later answer.
                    ViewUtils.setHighlightText(itemMessage, "问: ", messageBody, context.getResources().getColor(R.color.red));
                }
                else {
                    ViewUtils.setHighlightText(itemMessage, "答: ", messageBody, context.getResources().getColor(R.color.green_qa_chat));
                }

            }

        }
        catch (NumberFormatException e) {
            // These runtime exceptions are only logged, so the text view keeps whatever it showed
            // before.
            e.printStackTrace();
        }
        catch (SecurityException e) {
            e.printStackTrace();
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    /** 图片内容显示 */
    private void showImageMessage(QaChatViewHolder holder, int position) {
        // The content holds comma-separated relative paths. Each path gets the fixed host prefix,
        // but only the first one is displayed.
        ReplyBean item = messages.get(position);

        String content = item.getContent();
        String[] thumbPaths = content.split(",");
        for (int i = 0; i < thumbPaths.length; i++) {
            thumbPaths[i] = "http://cache.carforum.example" + thumbPaths[i];
        }

        // The square image side is half of the screen width minus 110 dp. For example, a 1080 px
        // screen at 3x density gives (1080 - 330) / 2 = 375 px.
        int totalWith = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() - ViewUtils.dp2px(context, 110.0F);
        int imgWidth = totalWith / 2;

        // 设置自定义尺寸相关参数
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgWidth, imgWidth);

        holder.singleImageView.setLayoutParams(layoutParams);
        // 显示图片
        holder.singleImageView.setVisibility(View.VISIBLE);

        imageLoader.displayImage(holder.singleImageView, thumbPaths[0]);
    }

    /**
     * Looks the message up again by position at click time, so it acts on whatever message is at
     * that index when the click happens.
     */
    private class QaItemClickListener implements View.OnClickListener {
        private final int position;

        /** 点击事件监听 */
        public QaItemClickListener(int position, QaChatViewHolder holder) {
            this.position = position;
        }

        @Override
        public void onClick(View img) {

            ReplyBean item = messages.get(position);
            // 图片信息
            if (item.getQuote().equals("3")) {
                openImageBrowser(position);
            }
        }
    }

    /** 打开图片浏览 */
    private void openImageBrowser(int imgIndex) {
        // Collects the first-image URL of every image message in list order and maps the clicked
        // adapter position to its index in that list. For example, with image messages at
        // positions 1, 4 and 6, clicking position 4 gives index 1.
        ArrayList<String> imgList = new ArrayList<String>();
        // 记录当前遍历到可查看图片时的与之相应的位置
        int tempIndex = 0;
        for (int i = 0; i < messages.size(); i++) {
            ReplyBean item = messages.get(i);
            if (item.getQuote().equals("3")) {
                imgList.add("http://cache.carforum.example" + item.getContent().split(",")[0]);
                if (imgIndex == i) {
                    tempIndex = imgList.size() - 1;
                }

            }
        }

        // The list and the start index are handed over through static fields in TApplication. The
        // list is cleared first so no earlier browse remains, and both are set before the activity
        // starts.
        TApplication.browseImages.clear();
        TApplication.browseImages.addAll(imgList);
        TApplication.browseIndex = tempIndex;

        Bundle bundle = new Bundle();
        bundle.putBoolean(context.getString(R.string.intent_key_data), true);
        ImageBrowseActivity.browseMode = 1;
        ActivityNavigator.startActivityForResult(context, ImageBrowseActivity.class, bundle, 30);
    }
}
