/*
 * Shows contacts grouped by head character, with a section header above the first contact of each
 * character, a display name and a portrait. buildIndex runs from the constructor and maps each
 * head character to its first index, and getView checks that map to decide whether a row shows its
 * header. Portraits go through a ListImageLoader, which the attached scroll and touch listeners
 * stop while the list moves and restart through loadVisibleImages. OtherContactImageCallback sets
 * each bitmap once it has loaded.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dixun.bean.ContactBean;
import com.quavalia.bydfans.util.ListImageLoader;
import com.quavalia.bydfans.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择通讯录联系人适配器
 */
public class OtherContactAdapter extends BaseAdapter {
    // 上下文
    private Context context;
    // 联系人
    private ArrayList<ContactBean> contacts;
    // 索引
    public HashMap<String, Integer> positionIndex = new HashMap<String, Integer>();
    // 状态
    boolean touching = false;
    /**
     * Written by OtherContactScrollListener, while touching is written by
     * OtherContactTouchListener; images reload only when both are false.
     */
    boolean scrolling = false;
    // 滚动事件监听器
    AbsListView.OnScrollListener scrollListener = new OtherContactScrollListener(this);
    // 触摸事件监听器
    View.OnTouchListener touchListener = new OtherContactTouchListener(this);
    // ListView对象
    private ListView listView;
    // 图片加载器
    ListImageLoader imageLoader;

    public OtherContactAdapter(Context context, ArrayList<ContactBean> contacts, ListView listView) {
        this.context = context;
        this.contacts = contacts;
        this.listView = listView;
        this.imageLoader = new ListImageLoader(1, R.drawable.image_default_portrait, 0, 10000);
        this.listView.setOnScrollListener(scrollListener);
        this.listView.setOnTouchListener(touchListener);

        // The index has to exist before the first getView, otherwise no header shows. After the
        // contacts list changes, call buildIndex again before refreshing, or the headers land on
        // the wrong rows.
        buildIndex();
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        View convertView = view;
        OtherContactViewHolder viewHolder;
        if (view == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_contact_to_other_listview,
                    null);
            viewHolder = new OtherContactViewHolder();
            viewHolder.headerView = convertView.findViewById(R.id.item_contact_view_head);
            viewHolder.headChar = (TextView) convertView.findViewById(R.id.item_contact_txt_headchar);
            viewHolder.nickname = (TextView) convertView.findViewById(R.id.item_contact_txt_nickname);
            viewHolder.signature = (TextView) convertView.findViewById(R.id.item_contact_txt_signature);
            viewHolder.checkImage = (ImageView) convertView.findViewById(R.id.item_contact_img_check);
            viewHolder.portrait = (ImageView) convertView.findViewById(R.id.item_contact_img_portrait);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OtherContactViewHolder) convertView.getTag();
        }
        // Example: head chars A, A, B at positions 0, 1, 2 give the index {A=0, B=2}, so rows 0
        // and 2 show a header and row 1 hides it.
        if (this.isFirstOccurrence(contacts.get(position).getHeadChar(), position)) {
            viewHolder.headerView.setVisibility(View.VISIBLE);
            viewHolder.headChar.setText(contacts.get(position).getHeadChar());
        } else {
            // GONE is set explicitly because a recycled view may still show a header from the row
            // it held before.
            viewHolder.headerView.setVisibility(View.GONE);
        }
        // An empty nickname falls back to the account; the nickname must be non-null.
        if (!contacts.get(position).getNickName().equals("")) {
            viewHolder.nickname.setText(contacts.get(position).getNickName());
        } else {
            viewHolder.nickname.setText(contacts.get(position).getAccount());
        }
        viewHolder.signature.setText(contacts.get(position).getSignature());
        viewHolder.signature.setVisibility(View.GONE);
        // Each bind starts a portrait load for this position's URL, with a new callback tied to
        // this holder.
        imageLoader.loadImage(context, viewHolder.portrait, position, contacts.get(position).getPortrait(),
                1, null, new OtherContactImageCallback(this, viewHolder));
        return convertView;
    }

    /**
     * 判断是否第一次出现
     */
    private boolean isFirstOccurrence(String headChar, int position) {
        // containsKey is checked first because get returns null for a missing key, and comparing a
        // null Integer with an int would throw on unboxing.
        return positionIndex.containsKey(headChar) && positionIndex.get(headChar) == position;
    }

    /**
     * viewholder部分
     *
     */
    class OtherContactViewHolder {
        private View headerView;
        private TextView headChar;
        private TextView nickname;
        private TextView signature;
        private ImageView checkImage;
        ImageView portrait;

        private OtherContactViewHolder() {
        }
    }

    /**
     * 建立索引
     */
    public void buildIndex() {
        // Cleared first so that repeated calls rebuild from scratch rather than keep positions of
        // removed contacts.
        positionIndex.clear();
        for (int i = 0; i < contacts.size(); i++) {
            // Only the first index per head character is kept. Headers therefore group correctly
            // only when contacts with the same head character sit next to each other.
            if (!positionIndex.containsKey(contacts.get(i).getHeadChar())) {
                positionIndex.put(contacts.get(i).getHeadChar(), i);
            }
            LogUtil.debug(i + "::" + contacts.get(i).toString());
        }
    }

    /**
     * 加载可视图片
     */
    public void loadVisibleImages() {
        int minIndex = listView.getFirstVisiblePosition();
        int maxIndex = listView.getLastVisiblePosition();
        // Clamped so the range never reaches past the data: with 10 contacts and position 10
        // reported, the range ends at 9.
        if (maxIndex >= getCount()) {
            maxIndex = getCount() - 1;
        }
        imageLoader.setRange(minIndex, maxIndex);
        imageLoader.resume();
    }
}
