/*
 * Lists one car's violation summary per city, taken from the car's violation list, with each row a
 * SlideLayoutView that reveals a remove button. Taps are routed to small listener classes: the
 * front view opens the car's violation details, the remove button leads to deleteItem, and
 * SlideStateListener keeps openedView so that starting to slide one row closes the row opened
 * before it. setData swaps in another car and refreshes.
 */
package com.quavalia.bydfans.home.functions.violation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.IllegalQueryApi;
import com.quavalia.bydfans.commentbase.model.VehicleBean;
import com.quavalia.bydfans.home.functions.violation.bean.ViolationBean;
import com.quavalia.bydfans.home.functions.violation.bean.CityListBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.task.SerialTaskExecutor;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.view.pullview.SlideLayoutView;

import java.util.ArrayList;

public class CityInfoAdapter extends BaseAdapter {

	/**
	 * Read by CarDeleteTask and CarInfoClickListener; may be null, in which case cities is an
	 * empty list.
	 */
	VehicleBean carInfo;
	/**
	 * Never null after construction or setData, since a null carInfo yields a new empty list.
	 */
	ArrayList<CityListBean> cities;
	final Context context;
	private final ArrayList<ViolationBean> items = new ArrayList<ViolationBean>();
	/**
	 * Row last reported open by SlideStateListener; it is not cleared when that row closes.
	 */
	SlideLayoutView openedView;
	private final IllegalQueryApi carApi = new IllegalQueryApi();

	public CityInfoAdapter(Context context, VehicleBean carInfo) {
		this.context = context;
		this.carInfo = carInfo;
		if (carInfo != null) {
			this.cities = carInfo.getViolationList();
		}else{
			this.cities = new ArrayList<CityListBean>();
		}
	}

	public void setData(VehicleBean carInfo) {
		this.carInfo = carInfo;
		if(carInfo!=null){
			this.cities = carInfo.getViolationList();
		}else{
			this.cities = new ArrayList<CityListBean>();
		}
		notifyDataSetChanged();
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

	
	/**
	 * Holder of the row last bound by getView, shared across calls.
	 */
	private CityInfoViewHolder holder;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View itemView;
		holder = new CityInfoViewHolder();
		if (convertView == null) {
			itemView = View.inflate(context,
					R.layout.item_function_violation_cityinfo, null);
			holder.cityName = (TextView) itemView
					.findViewById(R.id.txt_city_name);
			holder.untreatedNum = (TextView) itemView
					.findViewById(R.id.txt_untreated_num);
			holder.penalizedNum = (TextView) itemView
					.findViewById(R.id.txt_penalized_num);
			holder.fineNum = (TextView) itemView.findViewById(R.id.txt_fine_num);
			holder.removeButton = (Button) itemView
					.findViewById(R.id.id_remove);
			holder.front = itemView.findViewById(R.id.id_front);
			itemView.setTag(holder);
		} else {
			holder = (CityInfoViewHolder) convertView.getTag();
			itemView = convertView;
		}

		final SlideLayoutView view = (SlideLayoutView) itemView;
		// Recycled rows start closed so a slide state from another position does not carry over.
		view.setState(false);
		view.setEventClick(new SlideStateListener(this, view));
		
		holder.removeButton.setOnClickListener(new DeleteClickListener(this, position));

		CityListBean city = cities.get(position);
		String name = city.getName();
		// A value of "0" is shown as "-", e.g. an untreated count of "0" displays "-" while "3"
		// displays "3".
		holder.cityName.setText("0".equals(name) ? "-" : name);
		String num = city.getUntreated();
		holder.untreatedNum.setText("0".equals(num) ? "-" : num);
		String num2 = city.getPoint();
		holder.penalizedNum.setText("0".equals(num2) ? "-" : num2);
		
		String num3 = city.getMoney();
		holder.fineNum.setText("0".equals(num3) ? "-" : num3);
		
		holder.front.setOnClickListener(new CarInfoClickListener(this, view, position));
		return itemView;
	}
	
	protected void deleteItem(int position) {
		if (UserSession.isLoggedIn()) {
			// Logged-in users delete on the server through CarDeleteTask, which removes the row on
			// success.
			ParallelTaskExecutor.execute(new CarDeleteTask(this, context, "删除中...", true, position));
		} else {
			// Logged-out users get an EmptyTask, which does nothing, so the row stays.
			SerialTaskExecutor.execute(new EmptyTask(this));
		}
		
	}
	
	private class CityInfoViewHolder {
		TextView cityName;
		TextView untreatedNum;
		TextView penalizedNum;
		TextView fineNum;
		Button removeButton;
		View front;
	}

}
