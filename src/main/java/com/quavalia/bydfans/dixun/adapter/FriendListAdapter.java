/*
 * Binds contacts to rows of a pull-to-refresh list, groups rows under a catalog header per head
 * character, and loads portraits only while the list is at rest. Two maps index the list:
 * positionByName holds the first position of each head character and reversePositionByName the
 * last. getView uses them to show a header on a group's first row and hide the divider on its
 * last. ScrollListener and TouchListener, registered in the constructor, set isTouching and
 * isScrolling and stop the image loader on motion. They call loadVisibleImages once both flags are
 * false.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class FriendListAdapter extends BaseAdapter {
	
	private final Context context; // 上下文
	private final PullToRefreshListView listView; // 列表
	private ArrayList<com.quavalia.bydfans.dixun.bean.ContactBean> items; // 数据
	final ImageLoader imageLoader;
	public HashMap<String, Integer> positionByName = new HashMap<String, Integer>();   //按正常顺序索引
	/** The same index under the name the live host list uses. */
	public final HashMap<String, Integer> letterPositions = positionByName;
	public HashMap<String, Integer> reversePositionByName = new HashMap<String, Integer>();   //按逆序顺序索引

	
	/*
	 * 加载图片，跟随列表滚动加载图片。
	 * 触摸或滚动时暂停加载，停止后加载当前可见的图片。
	 */
	boolean isTouching = false;  //是否正在触摸
	boolean isScrolling = false;  //是否正在滚动
	AbsListView.OnScrollListener scrollListener = new ScrollListener(this);
	
	View.OnTouchListener touchListener = new TouchListener(this);
	
	private int unreadCount = 0;// 未读信息数量
	
	
	public FriendListAdapter(Context context, ArrayList<com.quavalia.bydfans.dixun.bean.ContactBean> items, PullToRefreshListView listView) {
		this.context = context;
		this.items = items;
		this.listView = listView;
		// Created before the index builders run, because buildReverseIndex clears this list first.
		uniqueItems= new ArrayList<com.quavalia.bydfans.dixun.bean.ContactBean>();

		imageLoader = ImageLoaderFactory.create(1, R.drawable.image_default_portrait,0,10000);
		
		//加载动作监听
		this.listView.setOnScrollListener(scrollListener);
		this.listView.setOnTouchListener(touchListener);  
				 
		buildNameIndex();
		buildReverseIndex();
		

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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		com.quavalia.bydfans.dixun.bean.ContactBean item = items.get(position);
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_dixun_friend_listview, null);
			
			holder.nameView = (TextView) convertView.findViewById(R.id.txt_friend_name);
			holder.catalogView = (TextView) convertView.findViewById(R.id.txt_catalog);
			holder.catalogLayout = (LinearLayout) convertView.findViewById(R.id.ll_catalog);
			holder.dividerView = convertView.findViewById(R.id.view_line_bottom);
			holder.iconView = (ImageView) convertView.findViewById(R.id.img_icon);//头像
			holder.unreadView = (TextView) convertView.findViewById(R.id.txt_msg_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		String headChar = item.getHeadChar();
		// 目录
		bindCatalog(position, holder, headChar);
		// 分隔线
		bindDivider(position, holder, headChar);
		// 显示名
		if(!TextUtils.isEmpty(items.get(position).getNoteName()))
		{
			holder.nameView.setText(items.get(position).getNoteName());
		}
		else{
			holder.nameView.setText(items.get(position).getNickName());
		}
		
		// 图片
		holder.iconView.setImageResource(R.drawable.default_portrait_100);
		// The portrait field also marks special rows: "newfriend" and "qunliao" rows get fixed
		// icons. Only the "newfriend" row shows the unread badge, and it is hidden when
		// unreadCount is zero or less.
		if(items.get(position).getPortrait().equals("newfriend")) {
			//新朋友
			holder.iconView.setImageResource(R.drawable.dixun_new_friends);
			if(unreadCount>0) {
				holder.unreadView.setText(""+unreadCount);
				holder.unreadView.setVisibility(View.VISIBLE);
			} else {
				holder.unreadView.setVisibility(View.GONE);
			}
		} else if(items.get(position).getPortrait().equals("qunliao")) {
			//群聊
			holder.iconView.setImageResource(R.drawable.dixun_group_chat_cion);
			holder.unreadView.setVisibility(View.GONE);
		} else {
			holder.unreadView.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(items.get(position).getPortrait())) {
				// A bitmap returned at once is shown directly. Otherwise the ImageLoadCallback
				// holding this row's holder sets it when loading finishes.
				Bitmap bitmap = this.imageLoader.loadImage(context, position, items.get(position).getPortrait(), true, new ImageLoadCallback(this, holder));
				if(bitmap!= null){
					holder.iconView.setImageBitmap(bitmap);
				}
			} else {
				holder.iconView.setImageResource(R.drawable.default_portrait_100);
			}
		}

		return convertView;
	}
	
	
	
	/**
	 * 绑定分组
	 */
	private void bindCatalog(int position, ViewHolder holder, String headChar) {
		if(TextUtils.isEmpty(headChar)) {
			holder.catalogLayout.setVisibility(View.GONE);
		} else {
			// With head chars A, A, B, positionByName is {A=0, B=2}, so rows 0 and 2 show headers
			// and row 1 hides its header.
			if(isFirstIndex(headChar, position)) {
				holder.catalogLayout.setVisibility(View.VISIBLE);
				holder.catalogView.setText(items.get(position).getHeadChar());
			} else {
				holder.catalogLayout.setVisibility(View.GONE);
			}
		}
	}
	
	
	/**
	 * 绑定分隔线
	 */
	private void bindDivider(int position, ViewHolder holder, String headChar) {
		// The final row always keeps a visible divider, reset to 0.5dp tall. Other rows hide the
		// divider only when they are the last of their head-character group, such as row 1 in A,
		// A, B.
		if(items.size() == position + 1) {
			holder.dividerView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dp2px(context, 0.5f)));
			holder.dividerView.setVisibility(View.VISIBLE);
		} else {
			if(isLastIndex(headChar, position)) {
				holder.dividerView.setVisibility(View.GONE);
			} else {
				holder.dividerView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	
	static final class ViewHolder {
		TextView nameView;
		TextView catalogView;
		LinearLayout catalogLayout;
		View dividerView;
		ImageView iconView;
		TextView unreadView;
	}
	
	
	/**
	 * 是否是第一次出现该拼音
	 */
	private boolean isFirstIndex(String headChar, int position) {
		// The Integer from the map is unboxed before comparing with position, so == compares
		// values, not objects.
		return positionByName.containsKey(headChar) && positionByName.get(headChar) == position;
	}
	/**
	 * 是否是最后一次出现该拼音
	 */
	private boolean isLastIndex(String headChar, int position) {
		return reversePositionByName.containsKey(headChar) && reversePositionByName.get(headChar) == position;
	}

	/**
	 * 构建列表索引
	 */
	public void buildNameIndex() {
		positionByName.clear();

		try {
			// A key already present is skipped, so only the first index of each head character is
			// stored. An exception stops the loop and leaves the index partly built.
			for (int i = 0; i < items.size(); i ++) {
				if(!positionByName.containsKey(items.get(i).getHeadChar())) {
					positionByName.put(items.get(i).getHeadChar(), i);
				}				
			}
		} catch (Exception e) {
		}
	}
	

	private ArrayList<com.quavalia.bydfans.dixun.bean.ContactBean> uniqueItems;
	
    public void buildReverseIndex(){
     	reversePositionByName.clear();		
     	try {
     		uniqueItems.clear();
     		ArrayList<com.quavalia.bydfans.dixun.bean.ContactBean> templist = new ArrayList<com.quavalia.bydfans.dixun.bean.ContactBean>();
        	for(int i = 0; i < items.size(); i++){
        		templist.add(items.get(i));
        	}
        	// A reversed copy is walked so that items keeps its own order.
        	Collections.reverse(templist);  //反转
        	for(int i =0;i<templist.size();i++){
        		if(!reversePositionByName.containsKey(templist.get(i).getHeadChar())){
        			uniqueItems.add(templist.get(i));
        		}
        	}

        	for(int i = 0; i < items.size(); i++){
        		if(!uniqueItems.contains(items.get(i).getHeadChar())){
        			// Each put overwrites an earlier value under the same key, so the highest
        			// index per head character remains; for A, A, B the map becomes {A=1, B=2}.
        			reversePositionByName.put(items.get(i).getHeadChar(), i);
        		}
        	}		
     	}catch (Exception e) {
     	}
    }
	
	
	/**
	 * 加载图片
	 */
	public void loadVisibleImages(){		
		int firstVisibleItem = listView.getRefreshableView().getFirstVisiblePosition();
		int lastVisibleItem = listView.getRefreshableView().getLastVisiblePosition();
		
		// The reported last position can lie past the data. With 5 items and a reported 6, the
		// range is cut to 4.
		if(lastVisibleItem >= getCount()){
			lastVisibleItem = getCount() - 1;
		}
		
		imageLoader.setRange(firstVisibleItem, lastVisibleItem);
		imageLoader.resume();
	}
	
	/**
	 * Only stores the count. The badge changes the next time getView binds the "newfriend" row.
	 */
	public void setUnreadCount(int count) {
		this.unreadCount = count;
	}
	
	/**
	 * Swaps the list and redraws without touching the head-character indexes, so buildNameIndex
	 * and buildReverseIndex must follow for headers and dividers to match the new list.
	 */
	public void setItems(ArrayList<com.quavalia.bydfans.dixun.bean.ContactBean> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

}
