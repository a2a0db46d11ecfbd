/*
 * Closes MineThridUnboundFinishActivity on any click, whichever view was tapped.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.view.View;

class UnboundFinishClickListener
  implements View.OnClickListener
{
  final MineThridUnboundFinishActivity activity;

  UnboundFinishClickListener(MineThridUnboundFinishActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
