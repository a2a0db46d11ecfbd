/*
 * Lists selectable cities, each row a name with a checkbox, backed by the caller's CityListBean
 * list. Selection state lives on the beans, and every bind copies isSelected onto the checkbox;
 * taps go to CityItemClickListener, which flips both and notifies the CitySelectListener given
 * here.
 */
package com.quavalia.bydfans.home.functions.violation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.violation.bean.CityListBean;
import com.quavalia.bydfans.home.functions.violation.view.CityListView;

import java.util.ArrayList;

public class CityListAdapter extends BaseAdapter {

    /**
     * Caller's list; the click listener updates selection on its beans in place.
     */
    final ArrayList<CityListBean> cities;
    final Context context;
    final CityListView.CitySelectListener listener;

    public CityListAdapter(Context context, ArrayList<CityListBean> cities, CityListView.CitySelectListener listener) {
        this.cities = cities;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CityListViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_citylist_listview, null);
            holder = new CityListViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.txt_item_citylist);
            holder.needCodeView = (TextView) convertView.findViewById(R.id.txt_citylist_needcode);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.ckb_item_citylist_right);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.relative_item_citylist);
            convertView.setTag(holder);
        } else {
            holder = (CityListViewHolder) convertView.getTag();
        }

        final CityListBean city = cities.get(position);
        // Both branches are needed because a recycled row keeps the previous city's checkbox
        // state.
        if(cities.get(position).isSelected()){
            holder.checkBox.setChecked(true);
        }else{
            holder.checkBox.setChecked(false);
        }

        holder.nameView.setText(city.getName());

        // A new listener per bind captures this row's holder, city and position.
        holder.rootLayout.setOnClickListener(new CityItemClickListener(this, holder, city, position));
        return convertView;
    }

    /**
     * checkBox is package-visible for CityItemClickListener; the other views are private to the
     * adapter.
     */
    class CityListViewHolder {
        private TextView nameView;
        private TextView needCodeView;
        CheckBox checkBox;
        private RelativeLayout rootLayout;

        private CityListViewHolder() {}
    }
}
