/*
 * Shows StoresBean entries with name, address, phone and distance, and wires each row's phone area
 * to a PhoneClickListener. The list arrives through setStores, which refreshes the view; until
 * then getCount is 0. Distance is hidden while the user's stored location has a zero latitude or
 * longitude. Otherwise it is shown in metres below 1000 and in kilometres from 1000 up.
 */
package com.quavalia.bydfans.home.functions.stores.adapter;

import android.content.Context;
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

public class StoreListAdapter extends BaseAdapter{
	
    /**
     * Package-visible so PhoneClickListener can start activities and read resources through it.
     */
    final Context context;
    
    private ArrayList<StoresBean> stores;
    
    public void setStores(ArrayList<StoresBean> stores){
    	this.stores = stores;
    	notifyDataSetChanged();
    }

    public StoreListAdapter(Context context){
    	this.context = context;
    }

    @Override
    public int getCount() {
    	return stores == null?0:stores.size();
    }

    @Override
    public Object getItem(int position) {
    	return getStore(position);
    }
    
    public StoresBean getStore(int position){
    	return stores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	StoreViewHolder holder;
    	// The holder kept as the row tag caches the row views, so the lookups run once per
    	// inflated row.
    	if(null == convertView)
        {
            holder = new StoreViewHolder();
            convertView = View.inflate(context, R.layout.item_function_scend_stores_listview, null);
            holder.nameText = (TextView)convertView.findViewById(R.id.txt_company_name);
            holder.activityText = (TextView)convertView.findViewById(R.id.txt_activity);
            holder.addressText = (TextView)convertView.findViewById(R.id.txt_company_address);
            holder.phoneText = (TextView)convertView.findViewById(R.id.txt_company_phone);
            holder.distanceText = (TextView)convertView.findViewById(R.id.txt_company_distance);
            holder.collectionIcon = (ImageView)convertView.findViewById(R.id.img_collection);
            holder.phoneLayout = (RelativeLayout)convertView.findViewById(R.id.rl_title_phone);
            holder.levelRating = (RatingBar)convertView.findViewById(R.id.ratingBar_level);
            convertView.setTag(holder);
        }
        else
		{
            holder = (StoreViewHolder)convertView.getTag();
        }
    	// Cleared first so a recycled row never keeps the previous store's distance, for example
    	// when this store takes the hidden-distance branch or is null.
    	holder.distanceText.setText("");
    	//为布局加载数据内容
    	if(stores.get(position) != null){
    		holder.distanceText.setVisibility(View.VISIBLE);
    		StoresBean store = stores.get(position);
    		holder.nameText.setText(store.getName());
    		holder.addressText.setText(store.getAddress());
    		// A zero in either coordinate hides the distance for every row.
    		if(TApplication.userInfo.getLatitude() == 0 || TApplication.userInfo.getLongitude() == 0){
    			holder.distanceText.setVisibility(View.GONE);
    		}else{
    			// For example, 850 is shown as that number followed by m. 2500 is cast to an int
    			// and passed with 1000 to DecimalUtil.divideToFloat, and the result gets a km
    			// suffix.
    			String distance = store.getDistance() < 1000 ? store.getDistance()+"m" : DecimalUtil.divideToFloat(1, (int)store.getDistance(), 1000)+"km";
    			holder.distanceText.setText(distance);
    		}
    		holder.phoneText.setText(store.getPhone());
    		// Numbers are separated by "/": "a/b" gives two entries, and PhoneClickListener passes
    		// on both.
    		final String[] phones = store.getPhone().split("/");
    		holder.phoneLayout.setOnClickListener(new PhoneClickListener(this, phones));
    	}
    	return convertView;
    }

    private class StoreViewHolder{
        TextView nameText; //商家名称
        TextView activityText; //活动
        TextView addressText; //地址
        TextView phoneText; //电话
        TextView distanceText; //距离
        ImageView collectionIcon; //收藏图标
        RelativeLayout phoneLayout; //电话布局
        RatingBar levelRating; //评价
    }
}
