/*
 * Feeds a grid of group members in the settings screen, reusing rows through ViewHolder tags. The
 * member's nick decides each cell. A nick ending in "add" or "delete" is a tool cell with a fixed
 * icon and a hidden caption; any other nick is a member whose portrait comes from the ImageLoader
 * built once in the constructor. enableEditMode and disableEditMode flip editable and refresh the
 * grid, which decides whether delete badges show.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.xmpp.bean.GroupMemberBean;

import java.util.ArrayList;

/**
 * 聊天室详情配置界面成员列表适配器
 * 
 */
public class GroupChatSettingAdapter extends BaseAdapter {

	Context context;
	private boolean editable = false;
	private ImageLoader imageLoader;
	private ArrayList<GroupMemberBean> items;

	public GroupChatSettingAdapter(Context context,
			ArrayList<GroupMemberBean> items) {
		this.context = context;
		this.items = items;
		// One loader serves every row; the default portrait resource is passed to it.
		imageLoader = ImageLoaderFactory.create(1,
				R.drawable.image_default_portrait, 0, 10000);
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
		// Ids are positions, so they follow the order of whatever list setItems last supplied.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupMemberBean member = items.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.item_dixun_group_chat_setting_grid_icon, null);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.img_icon_group_chat);
			holder.deleteView = (ImageView) convertView
					.findViewById(R.id.img_icon_delete);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.txt_name_group_chat);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The badge hides outside edit mode, on tool cells and on the signed-in user's own cell.
		// For example, in edit mode a member nicked "Tom" with a different number shows it. The
		// null guards and TextUtils.equals let a null nick or number pass.
		if (!editable
				|| (member.getUserNick() != null && member.getUserNick().endsWith("add"))
				|| (member.getUserNick() != null && member.getUserNick().endsWith("delete"))
				|| TextUtils.equals(member.getDixunNum(), TApplication.userInfo.getDixunNumber())) {
			holder.deleteView.setVisibility(View.GONE);
		} else {
			holder.deleteView.setVisibility(View.VISIBLE);
		}

		// An empty or null nick gets the default portrait; this check comes first, so endsWith
		// below never runs on null.
		if (TextUtils.isEmpty(member.getUserNick())) {
			holder.avatarView.setImageResource(R.drawable.image_default_portrait);
		} else {
			if (member.getUserNick().endsWith("add")) {
				holder.avatarView
						.setImageResource(R.drawable.dixun_groupchat_add_member);
			} else if (member.getUserNick().endsWith("delete")) {
				holder.avatarView
						.setImageResource(R.drawable.dixun_groupchat_delete_member);
			} else {
				// A bitmap returned at once is shown now; any bitmap delivered later is applied to
				// this same holder by GridIconImageCallback.
				Bitmap bitmap = imageLoader.loadImage(context,
						position, member.getPortrait(), true,
						new GridIconImageCallback(this, holder));
				if (bitmap != null) {
					holder.avatarView.setImageBitmap(bitmap);
				}
			}
		}

		String user_nick = member.getUserNick();
		if (!TextUtils.isEmpty(user_nick)) {
			if (member.getUserNick().endsWith("add")
					|| member.getUserNick().endsWith("delete")) {
				holder.nameView.setVisibility(View.INVISIBLE);
			} else {
				holder.nameView.setVisibility(View.VISIBLE);
				holder.nameView.setText(user_nick);
			}
		} else {
			// An empty nick clears the text but leaves the caption's visibility as the reused row
			// had it.
			holder.nameView.setText("");
		}

		String nickString = member.getUserNick();
		String numString = member.getId();
		// Without both a nick and an id the listener is removed, so a recycled row never keeps an
		// earlier member's delete action.
		if (TextUtils.isEmpty(nickString) || TextUtils.isEmpty(numString)) {
			holder.deleteView.setOnClickListener(null);
		} else {
			holder.deleteView.setOnClickListener(new DeleteMemberClickListener(
					this, numString, nickString));
		}
		return convertView;
	}

	public void enableEditMode() {
		editable = true;
		notifyDataSetChanged();
	}

	public void disableEditMode() {
		editable = false;
		notifyDataSetChanged();
	}

	/**
	 * Keeps the caller's list reference rather than copying it, then redraws.
	 */
	public void setItems(ArrayList<GroupMemberBean> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	class ViewHolder {

		ImageView avatarView;
		ImageView deleteView;
		TextView nameView;

		private ViewHolder() {
		}

	}
}
