/*
 * Remove button of a knowledge row. It turns the item's mid and classid into strings by
 * concatenation and passes them to deleteCollect as id and type.
 */
package com.quavalia.bydfans.mine.adapter;

import android.view.View;

import com.quavalia.bydfans.mine.bean.KnowledgeBean;

class KnowledgeRemoveClickListener implements View.OnClickListener {
  final MineCollectAdapter adapter;
  final KnowledgeBean item;

  KnowledgeRemoveClickListener(final MineCollectAdapter adapter,
      final KnowledgeBean item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View v) {
    adapter.deleteCollect("" + item.getMid(), "" + item.getClassid());
  }
}
