/*
 * Switches the reply activity's view pager to page 1 when the bound radio button becomes checked;
 * an uncheck event changes nothing.
 */
package com.quavalia.bydfans.mine.activity.forum;

import android.widget.CompoundButton;

class ReplySecondTabCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  final MineForumReplyActivity activity;

  ReplySecondTabCheckedListener(MineForumReplyActivity paramMineForumReplyActivity)
  {
    this.activity = paramMineForumReplyActivity;
  }

  @Override
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    if (paramBoolean)
      this.activity.viewPager.setCurrentItem(1);
  }
}
