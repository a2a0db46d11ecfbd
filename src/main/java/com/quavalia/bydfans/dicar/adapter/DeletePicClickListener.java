/*
 * Removes one picture entry from SignupImageAdapter's list on click. If the removed entry was
 * enabled, its enabled state and title pass to a disabled entry just before it. The grid is then
 * refreshed, and the callback is told when the list becomes empty.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.view.View;

import com.quavalia.bydfans.dicar.model.UploadImageBean;

class DeletePicClickListener implements View.OnClickListener {
    final SignupImageAdapter owner;
    final int position;

    DeletePicClickListener(SignupImageAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The index is fixed when the listener is made, so it names the right entry only while the
        // list is unchanged since then.
        UploadImageBean tempBean = this.owner.items.remove(this.position);
        if (tempBean.isEnabled()) {
            // For example, with [A disabled, B enabled titled "x"], deleting index 1 leaves A
            // enabled with title "x". Deleting index 0 skips this step.
            if (this.position != 0 && !this.owner.items.get(this.position - 1).isEnabled()) {
                this.owner.items.get(this.position - 1).setEnabled(true);
                this.owner.items.get(this.position - 1).setTitle(tempBean.getTitle());
            }
        }
        this.owner.notifyDataSetChanged();
        if (this.owner.items.size() == 0)
            this.owner.callback.onDeleteClick();
    }
}
