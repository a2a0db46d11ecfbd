/*
 * Lists collected forums as rows that slide aside to show a remove button. Each row is a
 * SlideLayoutView whose SlideCallbackHandler records the open row in openedSlide, and starting to
 * slide another row closes the one recorded there. Tapping a row's front goes through
 * ItemOpenClickListener, which either closes an open row or opens the forum. The remove button
 * calls uncollect, which runs an UncollectVersionTask, and that task calls manager.onDone on
 * success.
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
import com.quavalia.bydfans.mine.listener.VoidCallback;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.BitmapLoader;
import com.quavalia.bydfans.view.pullview.SlideLayoutView;

import java.util.ArrayList;

public class CollectVersionAdapter extends BaseAdapter {

	/**
	 * Called through onDone after a forum is removed on the server; nothing in this adapter drops
	 * the entry from versions.
	 */
	final VoidCallback manager;
	
	final Context context;

	
	/**
	 * Null until setVersions is called, and getCount reports zero rows until then.
	 */
	ArrayList<BbsForumBean> versions;

	/**
	 * The row that last reported itself open; every row's SlideCallbackHandler reads and writes
	 * this field.
	 */
	SlideLayoutView openedSlide;

	public CollectVersionAdapter(Context context,VoidCallback collectVersionFragment) {
		this.context = context;
		this.manager = collectVersionFragment;
	}

	@Override
	public int getCount() {
		return this.versions == null ? 0 : this.versions.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Stores the list without copying it and without notifying, so the caller must call
	 * notifyDataSetChanged for the rows to redraw.
	 */
	public void setVersions(ArrayList<BbsForumBean> list) {
		this.versions = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VersionViewHolder holder;
		View rootView;
		if (convertView ==null){
			rootView=(LayoutInflater.from(this.context).inflate(R.layout.item_mine_collect_version_dellistview,null));
			holder=new VersionViewHolder();
			holder.image = (ImageView) rootView.findViewById(R.id.img_version);
			holder.title = (TextView)rootView.findViewById(R.id.txt_version);
			holder.removeButton = (Button)rootView.findViewById(R.id.id_remove);
			holder.frontLayout=(RelativeLayout)rootView.findViewById(R.id.id_front);
			rootView.setTag(holder);
		}else{
			holder = (VersionViewHolder)convertView.getTag();
			rootView=convertView;
		}
		// The cast requires the root of item_mine_collect_version_dellistview to be a
		// SlideLayoutView.
		SlideLayoutView slideLayoutView = (SlideLayoutView) rootView;

		// Each bind resets the slide state to not open, because a recycled row may still be slid
		// open from the forum it showed before.
		slideLayoutView.setState(false);
		// The callback and both click listeners are made again on every bind so they capture this
		// row view and its current position.
		slideLayoutView
				.setEventClick(new SlideCallbackHandler(this, slideLayoutView));

		holder.title.setText(this.versions.get(position).getName());
		holder.removeButton.setVisibility(View.VISIBLE);

		holder.removeButton.setOnClickListener(new RemoveClickListener(this,
				position));

		// With no icon, the image view shows the default icon.
		if (this.versions.get(position).getIcon() != null) {
			new BitmapLoader().displayImage(
					this.context,
					this.versions.get(position).getIcon(),
					holder.image,
					com.quavalia.bydfans.R.drawable.function_voilation_car_icon_default_small);
		} else {
			holder.image.setImageResource(com.quavalia.bydfans.R.drawable.function_voilation_car_icon_default_small);
		}

		// Tapping the front closes an open row instead of opening the forum; see
		// ItemOpenClickListener.
		holder.frontLayout.setOnClickListener(new ItemOpenClickListener(
				this, slideLayoutView,
				position));

		return rootView;
	}

	/**
	 * Starts an UncollectVersionTask for the forum id on ParallelTaskExecutor and returns at once;
	 * the result toast and the manager callback come from the task.
	 */
	void uncollect(String fid) {
		ParallelTaskExecutor.execute(new UncollectVersionTask(this,this.context,
				"加载中", true, fid));
	}

	private class VersionViewHolder {
		public VersionViewHolder() {
		}

		Button removeButton;
		ImageView image;
		RelativeLayout frontLayout;
		TextView title;
	}
}
