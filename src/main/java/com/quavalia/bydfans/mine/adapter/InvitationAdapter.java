/*
 * Shows collected forum posts in a list whose rows are SlideLayoutView instances that slide open
 * to reveal a remove button. getView inflates a row once and caches its child views in the private
 * ViewHolder tag. On every call it resets the row to closed, rebinds title, forum name, reply
 * count, relative date and a picture marker, and attaches fresh listeners. openedSlide is shared
 * with InvitationSlideStateListener, so starting to slide one row closes the row opened before.
 * Removing a post starts UncollectTask through uncollect.
 */
package com.quavalia.bydfans.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.mine.bean.BbsSimplePostBean;
import com.quavalia.bydfans.mine.listener.VoidCallback;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.view.pullview.SlideLayoutView;

import java.util.List;

public class InvitationAdapter extends BaseAdapter {

  /**
   * Backing list read by position; getCount, getItem and getView all index into it.
   */
  final List<BbsSimplePostBean> items;
  final Context context;
  final VoidCallback collectRepo;

  /**
   * The row last reported open by its slide callback; null until a row opens.
   */
  SlideLayoutView openedSlide;

  public InvitationAdapter(Context context, List<BbsSimplePostBean> items,
      VoidCallback collectRepo) {
    super();
    this.items = items;
    this.context = context;
    this.collectRepo = collectRepo;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position serves as the id, so ids shift when entries are removed.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    // Only a new row inflates the layout and looks up its children; a recycled row reuses the tag
    // set here.
    if (convertView == null) {
      holder = new ViewHolder();
      convertView =
          View.inflate(context,
              R.layout.item_mine_collect_invitation_dellistview, null);
      holder.titleView =
          (TextView) convertView.findViewById(R.id.txt_title);
      holder.showView =
          (TextView) convertView.findViewById(R.id.txt_show);
      holder.viewCountView =
          (TextView) convertView.findViewById(R.id.txt_view_count);
      holder.dateView =
          (TextView) convertView.findViewById(R.id.txt_date);
      holder.picView =
          (ImageView) convertView.findViewById(R.id.img_pic);
      holder.removeButton = (Button) convertView
          .findViewById(R.id.id_remove);
      holder.frontLayout = (RelativeLayout) convertView
          .findViewById(R.id.id_front);

      convertView.setTag(holder);

    }
    else {
      holder = (ViewHolder) convertView.getTag();
    }

    // The cast requires the root of the row layout to be a SlideLayoutView.
    final SlideLayoutView slideLayoutView =
        (SlideLayoutView) convertView;
    // A recycled view may come back slid open, so each bind marks it closed first;
    // ItemFrontClickListener treats a true state as open.
    slideLayoutView.setState(false);
    slideLayoutView.setEventClick(new InvitationSlideStateListener(
        this, slideLayoutView));

    holder.titleView.setText(items.get(position).getTitle());
    holder.showView.setText("[" + items.get(position).getFname() + "]");
    holder.viewCountView.setText(items.get(position).getReplies() + "回");
    // The time string holds seconds and must parse as a long, or Long.parseLong throws. It is
    // scaled to milliseconds, so 1500000000 becomes 1500000000000.
    holder.dateView
        .setText(TimeUtils.formatRelativeTime(Long
            .parseLong(items.get(position).getTime()) * 1000L));
    // The marker is shown only when getAvatarUrl returns exactly "1".
    holder.picView.setVisibility("1".equals(items.get(position)
        .getAvatarUrl()) ? View.VISIBLE : View.GONE);

    holder.frontLayout.setOnClickListener(new NewsItemClickListener(
        this, slideLayoutView, position));

    // getHeight returns the last laid-out height. A freshly inflated row has not been laid out yet
    // and reports 0.
    holder.removeButton.setHeight(holder.frontLayout.getHeight());

    holder.removeButton.setOnClickListener(new InvitationDeleteClickListener(
        this, position));

    return convertView;
  }

  /** 收藏的帖子 */
  final void uncollect(String mid) {
    // Runs UncollectTask with the fixed loading text; mid identifies the post to remove.
    ParallelTaskExecutor.execute(new UncollectTask(this, context,
        "加载中", true, mid));
  }

  /**
   * Caches each row's child views so getView avoids repeated findViewById calls.
   */
  private class ViewHolder {
    TextView titleView;
    TextView showView;
    TextView viewCountView;
    TextView dateView;
    ImageView picView;
    Button removeButton;

    RelativeLayout frontLayout;

  }
}
