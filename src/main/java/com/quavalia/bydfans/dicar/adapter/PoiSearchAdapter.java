/*
 * Lists AMap POI search results, showing each PoiItem's title and snippet and a check label on the
 * row at selectedIndex. The index starts at 0, so the first result looks selected until
 * setSelectedIndex is called. A null list gives zero rows, and getView then leaves the row's text
 * unset.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.quavalia.bydfans.R;

import java.util.ArrayList;

public class PoiSearchAdapter extends BaseAdapter {
    private int selectedIndex = 0;
    private ArrayList<PoiItem> items;
    private Context context;

    public PoiSearchAdapter(ArrayList<PoiItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Neither the item nor the id carries data, so a click handler must look positions up in its
     * own reference to the results.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View view, ViewGroup parent) {
        PoiViewHolder viewHolder;
        if (view == null) {
            viewHolder = new PoiViewHolder();
            // Inflating with a null parent drops the layout's root layout params.
            view = LayoutInflater.from(this.context).inflate(R.layout.item_search_map, null);
            viewHolder.titleView = ((TextView) view.findViewById(R.id.txt_location));
            viewHolder.addressView = ((TextView) view.findViewById(R.id.txt_address));
            viewHolder.checkView = ((TextView) view.findViewById(R.id.txt_check));
            view.setTag(viewHolder);
        }else {
            viewHolder = (PoiViewHolder) view.getTag();
        }

        if(items!=null) {
            PoiItem poiItem = items.get(position);
            viewHolder.titleView.setText(poiItem.getTitle());
            viewHolder.addressView.setText(poiItem.getSnippet());

            // GONE takes the check label out of the layout on unselected rows.
            if (this.selectedIndex == position)
                viewHolder.checkView.setVisibility(View.VISIBLE);
            else
                viewHolder.checkView.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Only stores the index; rows on screen show it after their next getView, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    private class PoiViewHolder {
        TextView titleView;
        TextView addressView;
        TextView checkView;
    }
}
