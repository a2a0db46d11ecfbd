/*
 * Binds a list of contacts to a ListView, with a group header above the first row of each initial
 * and a divider hidden on the last row of each group. The constructor builds two maps from head
 * char to first and last position, and getView reads them. The adapter also installs its own
 * scroll and touch listeners on the list. Those listeners flip the shared touching and scrolling
 * flags and stop the image loader while the user drags or flings. Once both flags are clear they
 * call loadVisibleImages, so avatars load only for rows on screen.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dixun.bean.ContactBean;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

@SuppressLint("DefaultLocale")
public class ChatListAdapter extends BaseAdapter {
    /**
     * Maps each head char to the lowest position holding it. It is filled by buildFirstIndex and
     * is not refreshed by getView, so it reflects dixunList as of the last rebuild.
     */
    public HashMap<String, Integer> firstIndexes = new HashMap<String, Integer>();
    /**
     * Maps each head char to the position used as its group's last row, where getView hides the
     * divider.
     */
    public HashMap<String, Integer> lastIndexes = new HashMap<String, Integer>();
    /**
     * Set by ChatTouchListener and ChatScrollListener; loading resumes only once both flags are
     * false.
     */
    boolean touching = false;
    boolean scrolling = false;
    private final Context context;
    private final ListView listView;
    /**
     * Scratch list that each buildLastIndex call clears and refills.
     */
    private final ArrayList<ContactBean> seenItems;
    final ImageLoader imageLoader;
    AbsListView.OnScrollListener scrollListener = new ChatScrollListener(this);
    View.OnTouchListener touchListener = new ChatTouchListener(this);
    private ArrayList<ContactBean> dixunList;

    public ChatListAdapter(Context context, ArrayList<ContactBean> dixun, ListView listView) {
        this.context = context;
        dixunList = dixun;
        this.listView = listView;
        seenItems = new ArrayList<ContactBean>();

        // One loader serves every row, and the scroll and touch listeners stop and resume this
        // instance.
        imageLoader = ImageLoaderFactory.create(1,
                R.drawable.image_default_portrait,
                0,
                10000);
        // A ListView holds one scroll listener and one touch listener, so these replace any it
        // already had.
        this.listView.setOnScrollListener(scrollListener);
        this.listView.setOnTouchListener(touchListener);
        // Both maps must exist before the first getView, which reads them on every bind.
        buildFirstIndex();
        buildLastIndex();
    }

    @Override
    public int getCount() {
        return dixunList.size();
    }

    @Override
    public Object getItem(int position) {
        return position > 0 ? dixunList.get(position - 1) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatViewHolder holder;
        final ContactBean contact = dixunList.get(position);
        // A new row view inflates the layout once and caches its child views in a ChatViewHolder
        // stored as the view's tag; a recycled view reuses them.
        if (convertView == null) {
            View itemView;
            holder = new ChatViewHolder();
            itemView = LayoutInflater.from(context).inflate(R.layout.item_dixun_chat_listview,
                    null);
            holder.friendNameText = (TextView) itemView.findViewById(R.id.txt_friend_name);
            holder.catalogText = (TextView) itemView.findViewById(R.id.txt_catalog);
            holder.catalogLayout = (LinearLayout) itemView.findViewById(R.id.ll_catalog);
            holder.bottomLine = itemView.findViewById(R.id.view_line_bottom);
            holder.checkBox = (CheckBox) itemView.findViewById(R.id.checkbox_choice);
            holder.iconView = (ImageView) itemView.findViewById(R.id.img_icon);
            itemView.setTag(holder);
            convertView = itemView;
        } else {
            holder = (ChatViewHolder) convertView.getTag();
        }

        // Shows the pinyin header only on the first row whose upper-cased pinyin initial equals
        // this row's initial. A result of -1 never matches a position. An empty head pinyin
        // counts as '#'.
        if (position == findFirstPositionOf(getInitial(position))) {
            holder.catalogLayout.setVisibility(View.VISIBLE);
            holder.catalogText.setText(contact.getHeadPinyin());
        } else {
            holder.catalogLayout.setVisibility(View.GONE);
        }
        // The checked state is taken from the bean on every bind, so a recycled row does not keep
        // a previous contact's tick.
        holder.checkBox.setChecked(contact.isSelected());

        holder.friendNameText.setText(dixunList.get(position).getNoteName());
        // This head char check runs after the pinyin check and sets catalogLayout again, so its
        // outcome is the one that shows. An empty head char always hides the header.
        String name = contact.getHeadChar();
        if (TextUtils.isEmpty(name)) {
            holder.catalogLayout.setVisibility(View.GONE);
        } else if (isFirstIndexOf(name, position)) {
            holder.catalogLayout.setVisibility(View.VISIBLE);
            holder.catalogText.setText(dixunList.get(position).getHeadChar());
        } else {
            holder.catalogLayout.setVisibility(View.GONE);
        }
        // The divider is hidden under the row stored as its group's last position and shown on
        // every other row.
        if (isLastIndexOf(name, position)) {
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        // The final row always shows its divider: with 5 contacts, position 4 gives 5 == 4 + 1.
        if (this.dixunList.size() == position + 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        // The note name wins when non-empty, otherwise the nick name is used; this replaces the
        // text set earlier in the method.
        if (!TextUtils.isEmpty(dixunList.get(position).getNoteName())) {
            holder.friendNameText.setText(dixunList.get(position).getNoteName());
        } else {
            holder.friendNameText.setText(dixunList.get(position).getNickName());
        }

        // A non-null return is shown at once. Otherwise the ChatAvatarCallback created here may
        // set the image later, and because its constructor tags the icon view, only this newest
        // request can do so.
        Bitmap iconBitmap = imageLoader.loadImage(context, position,
                this.dixunList.get(position).getPortrait(),
                true, new ChatAvatarCallback(this, holder));

        if (iconBitmap != null) {
            holder.iconView.setImageBitmap(iconBitmap);
        }
        // The bean keeps whatever came back, including null when no bitmap was returned.
        dixunList.get(position).setPortraitBitmap(iconBitmap);
        return convertView;
    }

    /**
     * Returns the first pinyin char as its code without upper-casing it, e.g. 'A' gives 65, and
     * '#' for an empty head pinyin.
     */
    public int getInitial(int position) {
        String head = dixunList.get(position).getHeadPinyin();
        return TextUtils.isEmpty(head) ? '#' : head.charAt(0);
    }

    /**
     * A linear scan, run once per getView, that compares each row's upper-cased initial with the
     * given code and returns -1 when none match. For example, with initials 'b', 'B', 'c',
     * searching for 'B' (66) returns 0, because toUpperCase('b') is 'B'.
     */
    public int findFirstPositionOf(int initial) {
        for (int idx = 0; idx < getCount(); idx++) {
            if (Character.toUpperCase(getInitial(idx)) == initial)
                return idx;
        }
        return -1;
    }

    /**
     * 判断首索引是否有值
     */
    private boolean isFirstIndexOf(String key, int position) {
        // position is an int, so the stored Integer is unboxed and compared by value.
        return firstIndexes.containsKey(key) && firstIndexes.get(key) == position;
    }

    /**
     * 判断尾索引是否有值
     */
    private boolean isLastIndexOf(String key, int position) {
        return lastIndexes.containsKey(key) && lastIndexes.get(key) == position;
    }

    /*
     * 构建List的First出现位置的索引
     */
    public void buildFirstIndex() {
        // Clearing first allows the index to be rebuilt after the list changes.
        firstIndexes.clear();
        for (int i = 0; i < dixunList.size(); i++) {
            // Only the first occurrence is stored: head chars A, A, B give A→0 and B→2.
            if (!firstIndexes.containsKey(dixunList.get(i).getHeadChar()))
                firstIndexes.put(dixunList.get(i).getHeadChar(), i);
        }
    }

    /*
     * 构建List的End出现位置的索引
     */
    public void buildLastIndex() {
        // Any exception ends the build, leaving the maps in whatever state they had reached.
        try {
            lastIndexes.clear();
            seenItems.clear();
            // The reversal works on a copy, so dixunList keeps its order.
            ArrayList<ContactBean> list = new ArrayList<ContactBean>();
            for (int i = 0; i < this.dixunList.size(); i++) {
                list.add(this.dixunList.get(i));
            }

            Collections.reverse(list);
            for (int i = 0; i < list.size(); i++) {
                if (!lastIndexes.containsKey(list.get(i).getHeadChar())) {
                    seenItems.add(list.get(i));
                }
            }
            // Each put overwrites any earlier one for the same key, so a key ends mapped to the
            // highest index written for it: A, A, B give A→1 and B→2.
            for (int i = 0; i < this.dixunList.size(); i++) {
                if (!seenItems.contains(this.dixunList.get(i).getHeadChar())) {
                    lastIndexes.put(this.dixunList.get(i).getHeadChar(), i);
                }
            }
        } catch (Exception ex) {

        }

    }

    /**
     * 加载图片可见方法
     */
    public void loadVisibleImages() {
        // Positions are read from the ListView at call time; both listeners call this only once
        // touching and scrolling have stopped.
        int start = listView.getFirstVisiblePosition();
        int end = listView.getLastVisiblePosition();
        // Clamps to the last adapter row: 10 rows with a last visible position of 11 give end 9,
        // and an empty list gives -1.
        if (end >= getCount()) {
            end = getCount() - 1;
        }
        imageLoader.setRange(start, end);
        imageLoader.resume();
    }

    /**
     * Caches a row's child views so that rebinding skips findViewById.
     */
    static final class ChatViewHolder {
        TextView catalogText;
        TextView friendNameText;
        LinearLayout catalogLayout;
        View bottomLine;
        CheckBox checkBox;
        ImageView iconView;
    }

}
