/*
 * Handles a tap on one photo's CheckBox in PhotoSelectAdapter. It updates the bean's checked flag
 * and the adapter's selectedPositions together, syncs the box and reports the change through the
 * selection listener. The selection is capped at maxSelectCount.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ToastUtils;

class PhotoCheckClickListener implements View.OnClickListener {
    final PhotoSelectAdapter adapter;

    final int position;

    final PhotoSelectAdapter.ViewHolder holder;

    final boolean wasChecked;

    PhotoCheckClickListener(PhotoSelectAdapter adapter, int position, PhotoSelectAdapter.ViewHolder holder, boolean wasChecked) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.wasChecked = wasChecked;
    }

    @Override
    public void onClick(View v) {
        // At the cap, only a click on an already selected position goes through, which deselects
        // it. The CheckBox has already toggled itself, so it is put back to the bean's state.
        if (adapter.selectedPositions.size() >= adapter.maxSelectCount && !adapter.selectedPositions.containsKey(position)) {
            holder.checkBox.setChecked(adapter.dataProvider.getPhotos().get(position).isChecked());
            String message = adapter.context.getString(R.string.hint_send_image_max);
            ToastUtils.showMessage(adapter.context, String.format(message, adapter.maxSelectCount));
        } else {
            // The bean's flag, not the already flipped box, decides whether this tap selects or
            // deselects.
            boolean isChecked = adapter.dataProvider.getPhotos().get(position).isChecked();
            adapter.dataProvider.getPhotos().get(position).setChecked(!isChecked);
            if (isChecked) {
                adapter.selectedPositions.remove(position);
            } else {
                // Position maps to itself, so the map's size is the number selected. With a cap of
                // 9 and 8 entries, this put makes 9, and any further new tap is refused.
                adapter.selectedPositions.put(position, position);
            }
            holder.checkBox.setChecked(!isChecked);
            // Not called for a refused tap, so the listener hears only real changes.
            adapter.selectionListener.onItemToggled(position);
        }
    }
}
