/*
 * Generic list adapter: getView gets a recycled or new ViewHolder for layoutId, fetches the item
 * at that position and hands both to the subclass's bindView, then returns the holder's root.
 * Because rows are reused, bindView must set every view it touches for each item.
 */
package com.quavalia.bydfans.commentbase.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ItemAdapter<T> extends BaseAdapter {

    protected List<T> items;
    public Context context;
    private final int layoutId;

    public ItemAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        // Keeps the caller's list itself, so after changing it in place the caller has to call
        // notifyDataSetChanged.
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when it moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId, position);
        T item = getItem(position);
        bindView(holder, item);
        return holder.getRoot();
    }

    public abstract void bindView(ViewHolder holder, T item);

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
