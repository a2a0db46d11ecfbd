/*
 * Toggles a comment row between collapsed and full text when its expand area is clicked, using the
 * holder's check box as the state, where checked means expanded. A click while checked clips the
 * text to four lines with an ending ellipsis. Otherwise the click removes the ellipsis and lifts
 * the line limit through setSingleLine(false).
 */
package com.quavalia.bydfans.home.functions.stores.adapter;

import android.text.TextUtils;
import android.view.View;

class CommentExpandListener implements View.OnClickListener {
    CommentExpandListener(CommentListAdapter adapter, CommentListAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    final CommentListAdapter adapter;

    final CommentListAdapter.CommentViewHolder holder;

    @Override
    public void onClick(View v) {

        if(holder.expandCheck.isChecked()){
            holder.expandCheck.setChecked(false);
            holder.contentText.setEllipsize(TextUtils.TruncateAt.END);
            holder.contentText.setMaxLines(4);
        }else {
            holder.expandCheck.setChecked(true);
            holder.contentText.setEllipsize(null);
            holder.contentText.setSingleLine(false);
        }
    }
}
