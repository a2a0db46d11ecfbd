/*
 * Backs a dialog list of strings. Each row shows its text, a check icon on the selected row, and
 * an optional call icon. The useStringItems flag chooses whether rows come from the array or from
 * the ArrayList. The only constructor sets it to 1, so rows come from the array. With
 * selectedIndex at -1 and showCallIcon at false, every row hides both icons.
 */
package com.quavalia.bydfans.commentbase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;

import java.util.ArrayList;

public class ListDialogAdapter extends BaseAdapter {

    private Context context;
    private String[] items;
    private ArrayList<String> stringItems;
    /**
     * getCount, getItem and getView all branch on this same value, so the row count and the row
     * text always come from the same source.
     */
    private int useStringItems = 0; // 0:use stringItems;1:use items
    /**
     * Any value below 0 means nothing is selected, because the check test in getView requires a
     * value greater than -1.
     */
    private int selectedIndex = -1;

    private boolean showCallIcon = false;

    public ListDialogAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
        useStringItems = 1;
    }

    @Override
    public int getCount() {
        return useStringItems == 0 ? stringItems.size() : items.length;
    }

    @Override
    public Object getItem(int position) {
        return useStringItems == 0 ? stringItems.get(position) : items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DialogViewHolder viewHolder;

        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_listview, null);

            viewHolder = new DialogViewHolder();

            viewHolder.textName = (TextView) convertView.findViewById(R.id.item_dialog_listview_txt_name);
            viewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.item_dialog_listview_img_check);
            viewHolder.callIcon = (ImageView) convertView.findViewById(R.id.item_dialog_listview_img_call);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DialogViewHolder) convertView.getTag();
        }

        // The call icon's visibility is set both ways on every bind, because a recycled row keeps
        // whatever visibility it was last given.
        if (showCallIcon) {
            viewHolder.callIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.callIcon.setVisibility(View.GONE);
        }

        if (useStringItems == 0) {
            viewHolder.textName.setText(stringItems.get(position));
        } else {
            viewHolder.textName.setText(items[position]);
        }
        // For example, with selectedIndex 2 only row 2 shows the check icon. With -1 the first
        // test fails, so every row hides it.
        if (selectedIndex > -1 && position == selectedIndex) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class DialogViewHolder {

        TextView textName;

        ImageView checkIcon;

        ImageView callIcon;

    }

}
