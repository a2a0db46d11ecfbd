/*
 * Switches the reply activity's view pager to page 0 when the bound radio button becomes checked;
 * an uncheck event changes nothing.
 */
package com.quavalia.bydfans.mine.activity.forum;

import android.widget.CompoundButton;

class ReplyFirstTabCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  final MineForumReplyActivity activity;

  ReplyFirstTabCheckedListener(MineForumReplyActivity paramMineForumReplyActivity)
  {
    this.activity = paramMineForumReplyActivity;
  }

  @Override
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    if (paramBoolean)
      this.activity.viewPager.setCurrentItem(0);
  }
}
