/*
 * Supplies rows for a list of stores. setStores swaps in the list and refreshes. getView inflates
 * or recycles a row, caches its child views in a ViewHolder kept as the view tag, then fills name,
 * address, distance, phone, collection and activity markers and star count from the StoresBean at
 * that position. Tapping a row's phone area hands the store's "/"-separated numbers to a
 * StorePhoneClickListener, which reads the package-private context field to start the phone
 * screen. The list is held by reference, so later changes by the caller appear after the next
 * refresh.
 */
package com.quavalia.bydfans.home.functions.stores.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;
import com.quavalia.bydfans.util.DecimalUtil;

import java.util.ArrayList;

public class StoresAdapter extends BaseAdapter {

    /**
     * Package-private so StorePhoneClickListener can use it to read string resources and start the
     * phone activity.
     */
    final Context context;
    private ArrayList<StoresBean> stores;

    public StoresAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list as is, without copying, then asks the attached ListView to re-query
     * count and rows.
     */
    public void setStores(ArrayList<StoresBean> stores) {
        this.stores = stores;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, before setStores is first called, counts as empty, so no rows are
        // requested.
        return stores == null ? 0 : stores.size();
    }

    @Override
    public Object getItem(int position) {
        return getStore(position);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, and NullPointerException
     * if no list was ever set.
     */
    public StoresBean getStore(int position) {
        return stores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context,
                    R.layout.item_function_stores_listview, null);
            holder.companyName = (TextView) convertView
                    .findViewById(R.id.txt_company_name);
            holder.activity = (TextView) convertView
                    .findViewById(R.id.txt_activity);
            holder.address = (TextView) convertView
                    .findViewById(R.id.txt_company_address);
            holder.phone = (TextView) convertView
                    .findViewById(R.id.txt_company_phone);
            holder.distance = (TextView) convertView
                    .findViewById(R.id.txt_company_distance);
            holder.collectionIcon = (ImageView) convertView
                    .findViewById(R.id.img_collection);
            holder.phoneLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_title_phone);
            holder.ratingBar = (RatingBar) convertView
                    .findViewById(R.id.ratingBar_level);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Cleared and made visible again below on every bind because a recycled row may still hold
        // the previous store's distance text or a GONE state.
        holder.distance.setText("");
        if (stores.get(position) != null) {
            holder.distance.setVisibility(View.VISIBLE);
            StoresBean store = stores.get(position);
            holder.companyName.setText(store.getCompanyName());
            holder.address.setText(store.getAddress());
            // A longitude of exactly 0 is taken as no known user location, so the distance view is
            // hidden rather than filled.
            if (TApplication.userInfo.getLongitude() != 0) {
                String strDistance = "";
                // Below 1000 the raw distance gets an "m" suffix. From 1000 upward it is truncated
                // to int, passed with 1000 to DecimalUtil.divideToFloat and given a "km" suffix.
                // So 999 takes the first branch and 1000 the second.
                if (store.getDistance() < 1000) {
                    strDistance = store.getDistance() + "m";
                } else {
                    strDistance = DecimalUtil.divideToFloat(1, (int) store.getDistance(), 1000) + "km";
                }
                holder.distance.setText(strDistance);
            } else {
                holder.distance.setVisibility(View.GONE);
            }
            String strPhone = store.getPhone();
            holder.phone.setText(strPhone);
            // "123/456" splits into two numbers; a string without "/" gives a one-element array
            // holding the whole string.
            final String[] strArr = strPhone.split("/");
            // A new listener is attached on every bind so a recycled row never opens the numbers
            // of the store it showed before.
            holder.phoneLayout.setOnClickListener(new StorePhoneClickListener(this, strArr));
            // Only a value of 1 shows the collection icon; any other number hides it.
            if (Integer.valueOf(store.getCollected()).intValue() == 1) {
                holder.collectionIcon.setVisibility(View.VISIBLE);
            } else {
                holder.collectionIcon.setVisibility(View.GONE);
            }

            if (Integer.valueOf(store.getHasActivity()).intValue() == 1) {
                holder.activity.setVisibility(View.VISIBLE);
            } else {
                holder.activity.setVisibility(View.GONE);
            }
            // The level must parse as an integer or Integer.parseInt throws NumberFormatException;
            // the parsed value sets how many stars the bar draws.
            int rating = Integer.parseInt(store.getLevel());
            holder.ratingBar.setNumStars(rating);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView companyName;
        TextView activity;
        TextView address;
        TextView phone;
        TextView distance;
        ImageView collectionIcon;
        RelativeLayout phoneLayout;
        RatingBar ratingBar;
    }
}
