/*
 * Binds collected knowledge items into slide-to-remove rows, using the ItemAdapter base with the
 * item_mine_collect_dellistview layout. Each bind fills picture, title, the plnum count and a
 * relative date, closes the row, and attaches a SlideStateListener plus click listeners that open
 * or remove the item. Removal runs DeleteCollectTask, which reports back through collectRepo
 * instead of editing this adapter's list. openedSlide is shared with SlideStateListener so that
 * one row closes when another starts sliding.
 */
package com.quavalia.bydfans.mine.adapter;

import android.content.Context;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ItemAdapter;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.mine.bean.KnowledgeBean;
import com.quavalia.bydfans.mine.listener.VoidCallback;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.view.pullview.SlideLayoutView;

import java.util.List;

public class MineCollectAdapter extends ItemAdapter<KnowledgeBean> {
  final VoidCallback collectRepo;

  /**
   * The row last reported open; null until a row opens.
   */
  SlideLayoutView openedSlide;

  public MineCollectAdapter(Context context, List<KnowledgeBean> items,
      VoidCallback collectRepo) {
    super(context, items, R.layout.item_mine_collect_dellistview);
    this.collectRepo = collectRepo;
  }

  @Override
  public void bindView(ViewHolder holder, KnowledgeBean bean) {

    holder.setImageUrl(R.id.img_mes_title, bean.getTitlePic());
    holder.setText(R.id.txt_title, bean.getTitle());
    holder.setText(R.id.txt_mes_count, bean.getPlnum());
    // ctime is in seconds; the L suffix makes the product a long, so an int seconds value cannot
    // overflow when scaled to milliseconds.
    holder.setText(R.id.txt_mes_date,
        TimeUtils.formatRelativeTime(bean.getCtime() * 1000L));

    final SlideLayoutView slideLayoutView =
        (SlideLayoutView) holder.getRoot();
    // Resets a recycled row to closed before it is rebound.
    slideLayoutView.setState(false);

    slideLayoutView
        .setEventClick(new SlideStateListener(this, slideLayoutView));

    holder.setOnClickListener(R.id.id_front, new ItemFrontClickListener(this,
        slideLayoutView, bean));

    holder.setOnClickListener(R.id.id_remove, new KnowledgeRemoveClickListener(this,
        bean));

  }

  /** 取消收藏 */
  void deleteCollect(String mid, String type) {
    // Runs the request in parallel; this adapter's items are left as they are.
    ParallelTaskExecutor.execute(new DeleteCollectTask(this, mid, type));
  }

}
