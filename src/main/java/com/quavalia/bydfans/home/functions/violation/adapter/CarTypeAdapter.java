/*
 * Shows a list of car types, each row with a name and an optional icon loaded through an
 * ImageLoader. Rows are recycled through CarTypeViewHolder, and the icon view's tag records which
 * URL a row currently expects so that CarTypeImageCallback can skip stale loads.
 */
package com.quavalia.bydfans.home.functions.violation.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.home.functions.violation.bean.CarTypeBean;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;

import java.util.List;

public class CarTypeAdapter extends BaseAdapter {

	List<CarTypeBean> cars;
	private Context context;
	private ImageLoader imageLoader;
	
	public CarTypeAdapter(Context context, List<CarTypeBean> cars){
		this.context = context;
		this.cars = cars;
		
		imageLoader = ImageLoaderFactory.create(5, R.drawable.function_voilation_car_icon_default_small);
	}

	@Override
	public int getCount() {
		return cars.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null here, and getItemId returns 0 for every position, so callers must read cars
		// directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		CarTypeViewHolder holder = null;
		if(convertView == null){
			holder = new CarTypeViewHolder();
			convertView = View.inflate(context, R.layout.item_function_violation_addcar_menu, null);
			holder.image = (ImageView) convertView.findViewById(R.id.img_car_style);
			holder.name = (TextView) convertView.findViewById(R.id.txt_car_name);
			// Overwritten by the same call further down, which runs for both new and recycled
			// rows.
			holder.name.setText(cars.get(position).getName());
			
			convertView.setTag(holder);
		}else{
			holder = (CarTypeViewHolder) convertView.getTag();
		}
		
		// A null icon URL hides the image and clears its tag, so a pending load for the row's
		// previous car is ignored.
		if(cars.get(position).getIconUrl() != null){
			holder.image.setVisibility(View.VISIBLE);
			// Tagging before loadImage lets the callback compare the tag with this position's URL.
			holder.image.setTag(cars.get(position).getIconUrl());
			Bitmap bitmap = imageLoader.loadImage(context, position, cars.get(position).getIconUrl(),
					new CarTypeImageCallback(this, holder));
			// Without a returned bitmap the view keeps its current drawable until the callback
			// sets one.
			if (bitmap != null) {
				holder.image.setImageBitmap(bitmap);
		    }
		}else{
			holder.image.setTag(null);
			holder.image.setVisibility(View.GONE);
		}
		
		holder.name.setText(cars.get(position).getName());
		
		
		return convertView;
	}
	
	public class CarTypeViewHolder{
		ImageView image;
		TextView name;
	}

}
