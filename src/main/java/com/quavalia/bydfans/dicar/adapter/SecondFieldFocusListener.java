/*
 * When the holder's content edit gains focus, passes that edit to the adapter's callback. Losing
 * focus is ignored.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.view.View;

class SecondFieldFocusListener implements View.OnFocusChangeListener {
    final SignupImageAdapter owner;
    final SignupImageAdapter.ImageGridViewHolder holder;
    SecondFieldFocusListener(SignupImageAdapter owner, SignupImageAdapter.ImageGridViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View arg0, boolean arg1) {
        if (arg1) {
            owner.callback.onEditFocused(holder.contentEdit);
        }
    }
}
