/*
 * Binds TeamBean groups to list rows that show an icon, a name and a member count. The constructor
 * hooks a scroll listener and a touch listener onto the given ListView. Both listeners write the
 * shared touching and scrolling flags, and once neither flag is set they call loadVisibleImages,
 * which passes the visible index range to the ListImageLoader and resumes it. Group icons are
 * drawn through BitmapUtil in getView, not through that loader.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.BitmapUtil;
import com.quavalia.bydfans.util.ListImageLoader;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.xmpp.bean.TeamBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 群组会话列表的adapter
 */
public class GroupChatAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<TeamBean> groups;
    private HashMap<String, Integer> positionIndex = new HashMap<String, Integer>();
    // 状态
    boolean touching = false;
    /**
     * Set by GroupChatScrollListener, while touching is set by GroupChatTouchListener; images
     * resume only when both are false.
     */
    boolean scrolling = false;
    // 滚动事件监听器
    AbsListView.OnScrollListener scrollListener = new GroupChatScrollListener(this);
    // 触摸事件监听器
    View.OnTouchListener touchListener = new GroupChatTouchListener(this);
    final ListImageLoader imageLoader;
    // listview
    private final ListView listView;

    public GroupChatAdapter(Context context, ArrayList<TeamBean> groups, ListView listView) {
        this.context = context;
        this.groups = groups;
        this.listView = listView;
        this.imageLoader =
                new ListImageLoader(1, R.drawable.default_portrait_100, 0, 10000);
        // A ListView holds one scroll listener, so this replaces any scroll listener set on it
        // earlier, and likewise for touch.
        this.listView.setOnScrollListener(scrollListener);
        this.listView.setOnTouchListener(touchListener);
    }

    public HashMap<String, Integer> getPositionIndex() {
        return positionIndex;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GroupChatViewHolder holder;
        if (convertView == null) {
            holder = new GroupChatViewHolder();
            convertView = View.inflate(context, R.layout.item_dixun_chat_group, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.civ_group_chat_icon);
            holder.name = (TextView) convertView.findViewById(R.id.txt_group_name);
            holder.count = (TextView) convertView.findViewById(R.id.txt_chat_group_count);
            convertView.setTag(holder);
        } else {
            holder = (GroupChatViewHolder) convertView.getTag();
        }
        TeamBean group = groups.get(position);
        group.getTeamName();
        // The team name carries a marker text that is stripped before display; the name must be
        // non-null.
        holder.name.setText(group.getTeamName().replace("@#GrOuP_NaMe#@", ""));
        // The count is a string and is shown only when it parses to a positive number: "12" shows
        // （12人）, while "0" or null hides the field.
        if (group.getMemberCount() != null && Integer.valueOf(group.getMemberCount()) > 0) {
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText("（" + group.getMemberCount() + "人）");
        } else {
            // The text is cleared as well as hidden so a recycled row never keeps another group's
            // count.
            holder.count.setText("");
            holder.count.setVisibility(View.GONE);
        }
        // The icon size is 45dp converted to pixels for the device's density.
        BitmapUtil.getInstance().loadPortraitGroup(context, group.getPortrait(), holder.icon, ViewUtils.dp2px(context, 45.0F));
        return convertView;
    }

    private class GroupChatViewHolder {
        ImageView icon;
        TextView name;
        TextView count;
    }

    public void loadVisibleImages() {
        int minIndex = listView.getFirstVisiblePosition();
        int maxIndex = listView.getLastVisiblePosition();
        // The last visible position can point past the data, for example at a footer, so it is
        // clamped: with 20 groups and 21 reported, the range ends at 19.
        if (maxIndex >= getCount()) {
            maxIndex = getCount() - 1;
        }
        imageLoader.setRange(minIndex, maxIndex);
        imageLoader.resume();
    }
}
