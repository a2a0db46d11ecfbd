/*
 * ListView adapter for win-win messages: each row shows the send time, the message text with
 * attachment substrings in blue, a red dot while unread, and, for send type 4, accept/refuse
 * buttons or a disabled result label chosen by priority. ItemViewHolder caches a row's views and
 * handles its button clicks through ConfirmDialogs. On accept, loadAndPost starts a
 * ReplyLoadThread for the network call, which posts a PostResultRunnable back to the view. On
 * status "10000" that runnable sets the message's priority, refreshes the list and saves the
 * message. The adapter keeps the list reference it is given, so later changes show after
 * notifyDataSetChanged.
 */
package com.quavalia.bydfans.home.functions.winwin.adapter;

import android.content.Context;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.MessageBean;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 消息列表的Adapter
 */
public class MessageAdapter extends BaseAdapter {
    final Context context;
    private final ArrayList<MessageBean> messages;

    public MessageAdapter(Context context, ArrayList<MessageBean> messages) {
        this.context = context;
        this.messages = messages;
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
        return 0;
    }

    /**
     * The first use of a row inflates it and stores a new holder as its tag, and recycled rows
     * reuse that holder.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        MessageBean message = messages.get(position);
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = View.inflate(context, R.layout.item_winwin_message_listview, null);
            holder.redPointView = (ImageView) convertView.findViewById(R.id.img_red_point);
            holder.contentView = (TextView) convertView.findViewById(R.id.txt_meg_content);
            holder.dateView = (TextView) convertView.findViewById(R.id.txt_meg_date);
            holder.okButton = (Button) convertView.findViewById(R.id.btn_ok);
            holder.refuseButton = (Button) convertView.findViewById(R.id.btn_refuse);
            holder.sureButton = (Button) convertView.findViewById(R.id.btn_sure);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Must be set on every bind, because a recycled holder would otherwise make clicks act on
        // the message it showed earlier.
        holder.message = message;
        holder.dateView.setText(message.getSendTime());
        //将文本中匹配到的内容标为蓝色
        String[] texts = message.getAttachments();
        SpannableString msp = new SpannableString(message.getMessage());
        // Each attachment string is matched as literal text, not as a regular expression. Every
        // match in the message gets the blue span. An empty attachments array leaves the text
        // unstyled.
        for (int i = 0; i < texts.length; i++) {
            Pattern patter = Pattern.compile(Pattern.quote(texts[i]));
            Matcher matcher = patter.matcher(msp);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                msp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_blue_1b)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.contentView.setText(msp);
        if (message.isRead()) {
            holder.redPointView.setVisibility(View.INVISIBLE);
        } else {
            holder.redPointView.setVisibility(View.VISIBLE);
        }
        // All three buttons are hidden first so a recycled row never keeps buttons from its
        // earlier message; only the switch below shows any.
        holder.sureButton.setVisibility(View.GONE);
        holder.okButton.setVisibility(View.GONE);
        holder.refuseButton.setVisibility(View.GONE);
        holder.okButton.setOnClickListener(holder);
        holder.refuseButton.setOnClickListener(holder);
        // Only send type 4 shows buttons: priority 0 shows accept and refuse, priority 1 shows a
        // disabled "has ok" label, and any other priority shows a disabled "refused" label. The
        // case then falls through to default's break, which does nothing.
        switch (message.getSendType()) {
            case 4: {
                switch (message.getPriority()) {
                    case 0:
                        holder.okButton.setVisibility(View.VISIBLE);
                        holder.okButton.setText(R.string.accept);
                        holder.okButton.setEnabled(true);
                        holder.refuseButton.setVisibility(View.VISIBLE);
                        holder.refuseButton.setText(R.string.refuse);
                        holder.okButton.setEnabled(true);
                        break;
                    case 1:
                        holder.sureButton.setVisibility(View.VISIBLE);
                        holder.sureButton.setText(R.string.has_ok2);
                        holder.sureButton.setEnabled(false);
                        break;
                    default:
                        holder.sureButton.setVisibility(View.VISIBLE);
                        holder.sureButton.setText(R.string.has_refuse);
                        holder.sureButton.setEnabled(false);
                        break;

                }
            }
            default:
                break;
        }
        return convertView;
    }

    /**
     * Starts a new thread on each call, and state is both sent to the server and written to the
     * message's priority on success.
     */
    final void loadAndPost(View v, MessageBean message, int state) {
        new ReplyLoadThread(this, message, state, v).start();
    }

    class PostResultRunnable implements Runnable {

        private final Context context;
        private final MessageBean message;
        private final ResponseBean bean;
        private final int state;

        PostResultRunnable(Context context, MessageBean message, ResponseBean bean, int state) {
            this.context = context;
            this.message = message;
            this.bean = bean;
            this.state = state;
        }

        /**
         * Runs on the UI thread because ReplyLoadThread posts it to a row view; both outcomes show
         * the server's info text.
         */
        @Override
        public void run() {
            if ("10000".equals(bean.getStatus())) {
                // For example, accept passes 1, so the next bind shows the disabled "has ok" label
                // in place of the buttons.
                message.setPriority(state);
                notifyDataSetChanged();
                // Saving the message after the priority change keeps the stored copy in line with
                // what the list now shows.
                new ChatDataManager().saveMessage(message);
                ToastUtils.showToast(context, bean.getInfo());
            } else {
                ToastUtils.showToast(context, bean.getInfo());
            }

        }
    }

    class ItemViewHolder implements View.OnClickListener {
        /**
         * Gives listeners in this package, such as AcceptClickListener, a way back to the adapter.
         */
        final MessageAdapter adapter = MessageAdapter.this;

        MessageBean message;
        ImageView redPointView;
        TextView contentView;
        TextView dateView;
        private Button okButton;
        private Button refuseButton;
        private Button sureButton;

        private ItemViewHolder() {
        }

        //按钮的点击事件
        @Override
        public void onClick(View v) {
            // Each button first asks for confirmation: btn_ok uses AcceptClickListener and
            // btn_refuse uses SlideDeleteConfirmListener, and any other id does nothing.
            switch (v.getId()) {
                case R.id.btn_ok: {
                    final ConfirmDialog dialog = new ConfirmDialog(context);
                    dialog.setCancelable(true);
                    dialog.setTitle(context.getString(R.string.prompt));
                    dialog.setMessage(context.getString(R.string.function_winwin_sure_to_be));
                    dialog.setPositiveButton(new AcceptClickListener(this, v));
                    dialog.setNegativeButton(new CancelClickListener(this));
                    dialog.show();
                }
                break;
                case R.id.btn_refuse: {
                    final ConfirmDialog dialog = new ConfirmDialog(context);
                    dialog.setCancelable(true);
                    dialog.setTitle(context.getString(R.string.prompt));
                    dialog.setMessage(context.getString(R.string.function_winwin_sure_not_to_be));
                    dialog.setPositiveButton(new SlideDeleteConfirmListener(this, v));
                    dialog.setNegativeButton(new DismissListener(this));
                    dialog.show();
                }
                break;
                default: {

                }
                break;
            }
        }
    }
}
