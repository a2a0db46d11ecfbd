/*
 * Click listener tied to a DiCarMessageView; its onClick body is empty, so clicks routed here have
 * no effect.
 */
package com.quavalia.bydfans.dicar.view;

import android.view.View;

class MessageClickListener implements View.OnClickListener {
    final DiCarMessageView view;

    MessageClickListener(DiCarMessageView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
    }

}
