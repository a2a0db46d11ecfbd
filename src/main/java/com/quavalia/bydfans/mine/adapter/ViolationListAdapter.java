/*
 * BaseAdapter for BbsForumBean rows showing a name, an icon and a remove button. setItems supplies
 * the list, and a non-null listView turns the remove buttons on. A tap on remove goes through
 * ViolationDeleteClickListener to deleteItem, which runs CancelCollectTask with the row's fid.
 * Rows reuse their child views through the private ViewHolder kept in each view's tag.
 */
package com.quavalia.bydfans.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.mine.bean.BbsForumBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.BitmapLoader;
import com.quavalia.bydfans.view.slv.SwipeListView;

import java.util.ArrayList;

public class ViolationListAdapter extends BaseAdapter{

	Context context;
	int currentPosition;
	/**
	 * Only tested for null in getView: when non-null, each row's remove button shows; when null,
	 * it is hidden.
	 */
	SwipeListView listView;
	/**
	 * Null until setItems is called; until then getCount reports 0.
	 */
	ArrayList<BbsForumBean> items;

	public ViolationListAdapter(Context context) {
		this.context = context;		
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public void setItems(ArrayList<BbsForumBean>items) {
		this.items = items;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The holder is built once per inflated view and stored in its tag, so later binds skip
		// the findViewById lookups.
		if (convertView == null) {			
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mine_vieson, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.img_version);	
			holder.versionText = (TextView) convertView.findViewById(R.id.txt_version);
			holder.removeButton = (Button)convertView.findViewById(R.id.id_remove);
			holder.frontLayout = (RelativeLayout) convertView.findViewById(R.id.id_front);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Records the last position bound; a tap on a row's remove button sets it to that row.
		currentPosition = position;
		holder.versionText.setText(items.get(position).getName());
		
		// Visibility is set in both branches because the view may come from a row in the other
		// state.
		if (listView != null) {
			holder.removeButton.setVisibility(View.VISIBLE);
			holder.removeButton.setOnClickListener(new ViolationDeleteClickListener(this, position));
		} else {
			holder.removeButton.setVisibility(View.GONE);
		}
		// A new BitmapLoader is created on each bind. Rows without an icon get the default small
		// car icon directly.
		if (items.get(position).getIcon() != null) {
			BitmapLoader imgload = new BitmapLoader();
			imgload.displayImage(
					context,
					items.get(position).getIcon(),
					holder.icon, R.drawable.function_voilation_car_icon_default_small);
		} else {
			holder.icon.setImageResource(R.drawable.function_voilation_car_icon_default_small);
		}
		return convertView;
	}
	
	void deleteItem(String fid) {
		ParallelTaskExecutor.execute(new CancelCollectTask(this, context, "加载中", true, fid));
	}
	
	/**
	 * 控件类
	 */
	private class ViewHolder {		
		ImageView icon;
		TextView versionText;
		Button removeButton;
		RelativeLayout frontLayout;
	}
}
