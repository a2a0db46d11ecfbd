/*
 * A long press on a row's front view opens that row's overlay through expandItem.
 */
package com.quavalia.bydfans.mine.adapter;

import android.view.View;

import com.quavalia.bydfans.commentbase.base.ViewHolder;

/** 条目被长按事件 */
class ActiveItemLongClickListener implements View.OnLongClickListener {
  final ActiveCollectAdapter owner;
  final ViewHolder holder;

  ActiveItemLongClickListener(final ActiveCollectAdapter owner,
      final ViewHolder holder) {
    this.owner = owner;
    this.holder = holder;
  }

  @Override
  public boolean onLongClick(View v) {
    owner.expandItem(holder);
    // Returning false leaves the long click unconsumed.
    return false;
  }
}
