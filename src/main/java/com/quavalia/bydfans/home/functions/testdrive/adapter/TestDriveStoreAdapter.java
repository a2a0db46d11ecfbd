/*
 * Supplies rows for the test-drive store list. setStores keeps a copy of the given list and
 * refreshes. getView inflates or recycles a row, caches its views in a ViewHolder tag, and fills
 * name, address, distance and phone from the StoresBean at that position. The phone icon gets a
 * TestDrivePhoneClickListener with the store's "/"-separated numbers; it reads the package-private
 * context to open the phone screen. Because of the copy, later changes to the caller's list reach
 * the rows only when setStores is called again.
 */
package com.quavalia.bydfans.home.functions.testdrive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.home.functions.winwin.bean.StoresBean;
import com.quavalia.bydfans.util.DecimalUtil;

import java.util.ArrayList;

public class TestDriveStoreAdapter extends BaseAdapter {
    final Context context;
    private ArrayList<StoresBean> stores;

    public TestDriveStoreAdapter(Context context) {
        this.context = context;
    }

    public void setStores(ArrayList<StoresBean> stores) {
        // ArrayList.clone is shallow: the list is new but the StoresBean objects are shared with
        // the caller. A null argument throws before any state changes.
        this.stores = (ArrayList<StoresBean>) stores.clone();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, before setStores is first called, counts as empty.
        return stores == null ? 0 : stores.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context,
                    R.layout.item_function_distributor_listview, null);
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
            holder.phoneIcon = (ImageView) convertView.findViewById(R.id.img_title_phone);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset on every bind because a recycled row may keep the previous store's distance text
        // or a GONE state.
        holder.distance.setText("");
        if (stores.get(position) != null) {
            holder.distance.setVisibility(View.VISIBLE);
            StoresBean store = stores.get(position);

            holder.companyName.setText(store.getCompanyName());
            holder.address.setText(store.getAddress());
            // Distance shows only when both latitude and longitude are non-zero; either being 0
            // hides the view. Below 1000 the raw value gets "m"; from 1000 up it is truncated to
            // int, passed with 1000 to DecimalUtil.divideToFloat and given "km".
            if (TApplication.userInfo.getLatitude() != 0) {
                String strDistance = "";
                if (store.getDistance() < 1000) {
                    strDistance = store.getDistance() + "m";
                } else {
                    strDistance = DecimalUtil.divideToFloat(1, (int) store.getDistance(), 1000) + "km";
                }
                if (TApplication.userInfo.getLongitude() != 0) {
                    holder.distance.setText(strDistance);
                } else {
                    holder.distance.setVisibility(View.GONE);
                }
            } else {
                holder.distance.setVisibility(View.GONE);
            }
            String strPhone = store.getPhone();
            holder.phone.setText(strPhone);
            // "123/456" gives two numbers, and a string without "/" gives one. A new listener per
            // bind keeps a recycled row from opening the previous store's numbers.
            final String[] strArr = strPhone.split("/");
            holder.phoneIcon.setOnClickListener(new TestDrivePhoneClickListener(this, strArr));
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView collectionIcon, phoneIcon;
        TextView companyName, activity, address, phone, distance;
    }
}
