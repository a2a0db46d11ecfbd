/*
 * Adapts "more function" entries into cells, pairing the icon id at each position with the name at
 * the same index of a string array resource. getCount follows the icon array, so the names array
 * must have at least as many entries. setIcons swaps the icons and refreshes.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;

public class MoreFunctionAdapter extends BaseAdapter {

  private Context context;

  private int[] iconIds;
  private String[] nameArray;

  public MoreFunctionAdapter(Context context, int[] iconIds) {
    this.context = context;
    this.iconIds = iconIds;
    // Names are read once here and are not reloaded when setIcons changes the icons.
    nameArray = context.getResources().getStringArray(R.array.more_function_name);
  }

  public void setIcons(int[] ids) {
    this.iconIds = ids;
    this.notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return iconIds.length;
  }

  @Override
  public Object getItem(int position) {
    // The item is the drawable resource id, boxed as an Integer.
    return iconIds[position];
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    MoreFunctionViewHolder viewHolder;
    if (convertView == null) {
      convertView = LayoutInflater.from(this.context).inflate(R.layout.item_chat_more, null);
      viewHolder = new MoreFunctionViewHolder();
      viewHolder.iconView = (ImageView) convertView.findViewById(R.id.item_chat_more_image);
      viewHolder.nameView = (TextView) convertView.findViewById(R.id.txt_chat_more_name);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (MoreFunctionViewHolder) convertView.getTag();
    }

    viewHolder.iconView.setImageResource(iconIds[position]);
    // With 5 icons but only 4 names, position 4 throws ArrayIndexOutOfBoundsException.
    viewHolder.nameView.setText(nameArray[position]);
    return convertView;
  }

  private class MoreFunctionViewHolder {
    private ImageView iconView;
    private TextView nameView;
  }
}
