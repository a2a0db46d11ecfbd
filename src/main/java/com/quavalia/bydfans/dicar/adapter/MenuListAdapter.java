/*
 * Shows a single-choice menu from either a MegChannelBean list, using getCatname, or a String
 * array, with a check mark on the row at selectedIndex. Each constructor fills one source and
 * leaves the other null, and when both are set the bean list wins in getCount and getView. The
 * selected index is fixed when the adapter is built.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.model.MegChannelBean;

import java.util.ArrayList;

/**
 * 菜单列表数据适配器，选中项显示勾选标记。
 */
public class MenuListAdapter extends BaseAdapter {
    private Context context;
    private int selectedIndex;
    private ArrayList<MegChannelBean> items;
    private String[] labels;

    public MenuListAdapter(Context context,
            ArrayList<MegChannelBean> items, int selectedIndex) {
        this.context = context;
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    public MenuListAdapter(Context context, String[] list,
            int selectedIndex) {
        this.context = context;
        this.labels = list;
        this.selectedIndex = selectedIndex;
    }

    /**
     * With neither source set, the list has zero rows.
     */
    public int getCount() {
        if (this.items != null) {
            return this.items.size();
        }
        else if(this.labels != null) {
            return labels.length;
        }else {
            return 0;
        }
        
    }

    /**
     * Returns the position itself as a boxed Integer rather than the row's data, and every id is
     * 0.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View view, ViewGroup parent) {
        MenuItemHolder holdViewHolder;
        if (view == null) {
            holdViewHolder = new MenuItemHolder();
            view = View.inflate(this.context, R.layout.item_dicar_menu_listview, null);

            holdViewHolder.labelView = ((TextView) view
                    .findViewById(R.id.txt_item));
            holdViewHolder.checkMark = ((ImageView) view
                    .findViewById(R.id.img_check));

            view.setTag(holdViewHolder);
        } else {
            holdViewHolder = (MenuItemHolder) view.getTag();
        }
        // INVISIBLE keeps the mark's space so labels line up on every row. A selectedIndex outside
        // 0 to count minus 1, such as -1, leaves every row unchecked.
        if (position == this.selectedIndex) {
            holdViewHolder.checkMark.setVisibility(View.VISIBLE);
        } else {
            holdViewHolder.checkMark.setVisibility(View.INVISIBLE);
        }

        // The mark and the label are both set on each call because the holder may come from a
        // recycled row.
        if(this.items != null){
            holdViewHolder.labelView.setText(items.get(position).getCatname());
        }else if(this.labels != null){
            holdViewHolder.labelView.setText(labels[position]);
        }

        return view;
    }

    private class MenuItemHolder {
        TextView labelView;
        ImageView checkMark;
    }
}
