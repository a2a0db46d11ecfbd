/*
 * Handles a tap on one photo's CheckBox in AsyncPhotoSelectAdapter. It keeps three things in step:
 * the photo bean's checked flag, the adapter's selectedPositions map and the box itself. It then
 * tells the adapter's selection listener. The selection is capped at maxSelectCount entries in
 * selectedPositions.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ToastUtils;

class AsyncPhotoCheckClickListener implements View.OnClickListener {
    final AsyncPhotoSelectAdapter adapter;

    final int position;

    final AsyncPhotoSelectAdapter.AsyncViewHolder holder;

    final boolean wasChecked;

    AsyncPhotoCheckClickListener(AsyncPhotoSelectAdapter adapter, int position, AsyncPhotoSelectAdapter.AsyncViewHolder holder, boolean wasChecked) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.wasChecked = wasChecked;
    }

    @Override
    public void onClick(View v) {
        // When full, only an already selected position may be toggled, which removes it. The box
        // has already flipped itself, so it is reset to the bean's state.
        if (adapter.selectedPositions.size() >= adapter.maxSelectCount && !adapter.selectedPositions.containsKey(position)) {
            holder.checkBox.setChecked(adapter.dataProvider.getPhotos().get(position).isChecked());
            String message = adapter.context.getString(R.string.hint_send_image_max);
            ToastUtils.showMessage(adapter.context, String.format(message, adapter.maxSelectCount));
        } else {
            // The bean's flag decides the new state, not the box, which has already flipped by the
            // time onClick runs.
            boolean isChecked = adapter.dataProvider.getPhotos().get(position).isChecked();
            adapter.dataProvider.getPhotos().get(position).setChecked(!isChecked);
            if (isChecked) {
                adapter.selectedPositions.remove(position);
            } else {
                // Each position maps to itself, so the map's size is the selection count. With
                // maxSelectCount 9 and 9 entries, a tap on a tenth, unselected position is refused
                // above.
                adapter.selectedPositions.put(position, position);
            }
            holder.checkBox.setChecked(!isChecked);
            // Reached only when the selection really changed, never on a refused tap.
            adapter.selectionListener.onItemToggled(position);
        }
    }
}
