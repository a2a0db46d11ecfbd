/*
 * Lists the user's collected posts, and each row carries a back layout with a remove button.
 * getView inflates item_mine_collect only when no recycled view is passed, and keeps the child
 * views in a ViewHolder stored as the view's tag. A remove click goes through RemoveClickListener
 * to cancelCollect, which runs a CancelCollectCallback. That callback reads items, position,
 * swipeListView and context directly, which is why they are package-visible fields.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.mine.bean.BbsSimplePostBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.view.slv.SwipeListView;

import java.util.List;

public class MineCollectAdapter extends BaseAdapter {

	List<BbsSimplePostBean> items;
	Context context;

	/**
	 * Each row shows its back layout only when this is set; CancelCollectCallback also calls
	 * closeOpenedItems on it in both outcomes.
	 */
	SwipeListView swipeListView;

	/**
	 * Row index shared with the callbacks. getView overwrites it with each row it binds, and
	 * RemoveClickListener resets it to the clicked row before a removal starts.
	 */
	int position;

	public MineCollectAdapter(Context context, List<BbsSimplePostBean> items) {
		super();
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it shifts when an earlier item is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_mine_collect,
					null);
			holder.txtTitle = (TextView) convertView
					.findViewById(R.id.txt_title);
			holder.txtShow = (TextView) convertView.findViewById(R.id.txt_show);
			holder.txtViewCount = (TextView) convertView
					.findViewById(R.id.txt_view_count);
			holder.txtDate = (TextView) convertView.findViewById(R.id.txt_date);
			holder.imgPic = (ImageView) convertView.findViewById(R.id.img_pic);
			holder.btnRemove = (Button) convertView.findViewById(R.id.id_remove);
			holder.layoutBack = (LinearLayout) convertView
					.findViewById(R.id.id_back);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txtTitle.setText(items.get(position).getTitle());
		holder.txtShow.setText("[" + items.get(position).getFname() + "]");
		holder.txtViewCount.setText(items.get(position).getReplies() + "回");
		this.position = position;
		holder.txtDate.setText(TimeUtils.formatTimestamp(Long.parseLong(items
				.get(position).getTime()) * 1000L));
		holder.imgPic.setVisibility("1".equals(items.get(position)
				.getAvatarUrl()) ? View.VISIBLE : View.GONE);
		if (swipeListView != null) {
			holder.layoutBack.setVisibility(View.VISIBLE);
		} else {
			holder.layoutBack.setVisibility(View.GONE);
		}

		// A new listener is made on each bind and captures this row's index, so a recycled view's
		// button targets the row it now shows.
		holder.btnRemove.setOnClickListener(new RemoveClickListener(this, position));
		return convertView;
	}

	private class ViewHolder {
		TextView txtTitle;
		TextView txtShow;
		TextView txtViewCount;
		TextView txtDate;
		ImageView imgPic;
		Button btnRemove;
		LinearLayout layoutBack;
	}

	final void cancelCollect(String collectId) {
		CancelCollectCallback uncollect = new CancelCollectCallback(this,
				context, "加载中", true, collectId);
		ParallelTaskExecutor.execute(uncollect);
	}

}
