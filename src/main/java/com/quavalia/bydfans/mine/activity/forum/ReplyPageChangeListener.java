/*
 * Keeps the reply activity's two radio buttons in step with its view pager: page 0 checks the
 * first button and page 1 checks the second. The first time page 1 is shown, the invitation view
 * is given list type 3 and the second button's tag is cleared, so later visits skip that step.
 */
package com.quavalia.bydfans.mine.activity.forum;

import android.support.v4.view.ViewPager;

class ReplyPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final MineForumReplyActivity activity;

  ReplyPageChangeListener(MineForumReplyActivity paramMineForumReplyActivity)
  {
    this.activity = paramMineForumReplyActivity;
  }

  @Override
  public void onPageSelected(int paramInt)
  {
    // Any page index other than 0 or 1 leaves both buttons and the tag untouched.
    if (paramInt == 0)
    {
      this.activity.newsRadio.setChecked(true);
      this.activity.invitationRadio.setChecked(false);
    }
    else if (paramInt == 1)
    {
      this.activity.newsRadio.setChecked(false);
      this.activity.invitationRadio.setChecked(true);
      // the tag marks that the second page has not been loaded yet
      if (((Boolean)this.activity.invitationRadio.getTag()).booleanValue())
      {
        this.activity.invitationView.setListType(3);
        this.activity.invitationRadio.setTag(Boolean.valueOf(false));
      }
    }
  }

  @Override
  public void onPageScrollStateChanged(int paramInt)
  {
  }

  @Override
  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
  }
}
