/*
 * Click handler that hides the reply activity's retry view and asks its list view to refresh, so a
 * failed load is tried again.
 */
package com.quavalia.bydfans.mine.activity.forum;

import android.view.View;

class InvitationCloseListener
  implements View.OnClickListener
{
  final MineForumInvitationActivity activity;

  InvitationCloseListener(MineForumInvitationActivity paramMineForumInvitationActivity)
  {
    this.activity = paramMineForumInvitationActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.retryView.setVisibility(View.GONE);
    this.activity.listView.refresh();
  }
}
