/*
 * Turns a list of NoticeBean entries into rows of a notification list, one row per bean. getView
 * reuses row views through a holder stored in the view's tag. It shows the count badge when the
 * bean's message number is positive and passes the title, text and icon to bindItem, which picks
 * them by the bean's type. The adapter also keeps the last positive count it drew, exposed through
 * getUnreadCount, so that value depends on which rows have been drawn and in what order.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dixun.bean.NoticeBean;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArmMessageAdapter extends BaseAdapter{
	private final Context context;
	/**
	 * Held by reference. setItems swaps it and refreshes the list.
	 */
	private ArrayList<NoticeBean> items;
	/**
	 * Overwritten each time a row with a positive count is drawn. Rows with a count of zero leave
	 * it unchanged.
	 */
	private int unreadCount=0;
	public ArmMessageAdapter(Context c, ArrayList<NoticeBean> items) {
    this.context = c;
    this.items = items;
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
		ArmViewHolder holder;
		NoticeBean item = items.get(position);
		// On a row's first use, inflate it and cache its child views in a holder. Later calls take
		// that holder back from the tag.
		if (convertView == null) {
			holder = new ArmViewHolder();
			convertView = View.inflate(context, R.layout.item_dixun_arm_listview, null);
			holder.icon=(ImageView) convertView.findViewById(R.id.img_icon_down);
			holder.nameView = (TextView) convertView.findViewById(R.id.txt_name);
			holder.messageView = (TextView) convertView.findViewById(R.id.txt_message);
			holder.dateView = (TextView) convertView.findViewById(R.id.txt_date1);
			convertView.setTag(holder);
			} else {
			holder = (ArmViewHolder) convertView.getTag();
		}
		/* set layout datas */
		if (item == null||item.getMsgNum() == null )
			return convertView;
		// msgNum must parse as a decimal integer, or Integer.valueOf throws NumberFormatException.
		// The check above returns early for a null bean or a null count.
		int num=Integer.valueOf(item.getMsgNum());
		// Example: msgNum "5" shows the badge with the text 5 and sets unreadCount to 5. "0" hides
		// the badge with GONE, so it takes no space.
		if (num > 0) {
		  holder.dateView.setVisibility(View.VISIBLE);
		  holder.dateView.setText(item.getMsgNum());
		  unreadCount=Integer.valueOf(item.getMsgNum());
		} else {
		  holder.dateView.setVisibility(View.GONE);
		  holder.dateView.setText("");
		}
		bindItem(holder.nameView, holder.icon,holder.messageView, item);
		
		return convertView;
	}
	
	/**
	 * Chooses the title, message text and icon by type. "winwin" and "tipask" show the count or a
	 * placeholder, and "post" shows the note or a placeholder. A type matching none of the three
	 * leaves the views as they were; a null type throws NullPointerException.
	 */
	private void bindItem(TextView nameView, ImageView icon, TextView messageView,
			NoticeBean item) {
		String type=item.getType();
		 if (type.equals("winwin")) {
			nameView.setText(context.getString(R.string.dixun_chat_arm_title_winwin));
			if (Integer.valueOf(item.getMsgNum()) > 0) {
				messageView.setText("" + item.getMsgNum() + "");
				highlightKeywords(messageView, new String[] {}, context.getResources().getColor(R.color.red_3c));
			} else {
				messageView.setText("您有0条新消息");
			}
			icon.setBackgroundResource(R.drawable.dixun_all_win);
		  } else if (type.equals("post")) {
			nameView.setText(context.getString(R.string.dixun_chat_arm_title_discuss));
			if (TextUtils.isEmpty(item.getNote())) {
				messageView.setText("暂时没有新信息");
			} else {
				messageView.setText(item.getNote());
				highlightKeywords(messageView, new String[] {}, context.getResources().getColor(R.color.text_blue_1b));
			}
			icon.setBackgroundResource(R.drawable.dixun_discuss_msg);
		} else if (type.equals("tipask")) {
			nameView.setText(context.getString(R.string.dixun_chat_arm_title_qa));
			String msgNum = item.getMsgNum();
			if (Integer.valueOf(msgNum) > 0) {
				messageView.setText("" + msgNum + "");
				highlightKeywords(messageView, new String[] {}, context.getResources().getColor(R.color.text_blue_1b));
			} else {
				messageView.setText("暂时没有新信息");
			}
			icon.setBackgroundResource(R.drawable.arm_qa_icon);
		}
	}
	
	/**
	 * Rebuilds the view's current text as a SpannableString and compiles each keyword as a regular
	 * expression. Every match gets a span in the text_blue_1b colour, and the spanned text is then
	 * set back on the view.
	 */
	private void highlightKeywords(TextView textView, String[] keywords, int color) {
		SpannableString spannable = new SpannableString(textView.getText().toString());
		int lengthX = keywords.length;
		for (int x = 0; x < lengthX; x++) {
			Pattern p = Pattern.compile(keywords[x]);
			Matcher matcher = p.matcher(spannable);
			while (matcher.find()) {
				int start = matcher.start();
				int end = matcher.end();
				spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(
						R.color.text_blue_1b)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		textView.setText(spannable);
	}
	
	/**
	 * Swaps the backing list and tells the attached list view to redraw.
	 */
	public void setItems(ArrayList<NoticeBean> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}
	public int getUnreadCount(){
		return unreadCount;
	}

	/**
	 * Caches one row's child views, so findViewById runs only when the row is inflated.
	 */
	private class ArmViewHolder {
		TextView nameView;
		TextView messageView;
		TextView dateView;
		ImageView icon;
	}
}
