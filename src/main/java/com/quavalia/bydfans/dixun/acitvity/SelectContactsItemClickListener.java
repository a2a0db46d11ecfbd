/*
 * Toggles one contact's checked state when its row is tapped, then refreshes the counter and the
 * list.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;
import android.widget.AdapterView;

class SelectContactsItemClickListener implements AdapterView.OnItemClickListener {

    final SelectContactsActivity activity;

    SelectContactsItemClickListener(SelectContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // checkedMap is keyed by dixun number, so contacts sharing one number share one checked
        // entry. position indexes activity.contacts directly, and that list holds the currently
        // filtered rows.
        if (activity.contactAdapter.checkedMap.containsKey(activity.contacts.get(position).getDixunNum())) {
            activity.contactAdapter.checkedMap.remove(activity.contacts.get(position).getDixunNum());
        } else {
            activity.contactAdapter.checkedMap.put(activity.contacts.get(position).getDixunNum(), activity.contacts.get(position));
        }
        // The title counter shows checkedMap's size after the toggle.
        activity.titleView.getTxt_right_count().setText(String.valueOf(activity.contactAdapter.checkedMap.size()));
        activity.contactAdapter.notifyDataSetChanged();
    }
}
