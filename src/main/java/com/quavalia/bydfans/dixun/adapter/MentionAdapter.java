/*
 * Keeps its own copy of the string rows and renders each one as a bare TextView; PraiseAdapter
 * reuses it unchanged.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** List of mentions shown by AllMentionActivity; each row is the notice text. Nothing feeds it yet. */
public class MentionAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> items = new ArrayList<String>();

    public MentionAdapter(Context context) {
        this.context = context;
    }

    /**
     * The strings are copied into the adapter's list, so later changes to the caller's list don't
     * show; null just empties it.
     */
    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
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
        // Ids are only positions, so they shift when the rows change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a TextView; otherwise a new one is made.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(items.get(position));
        return view;
    }
}
