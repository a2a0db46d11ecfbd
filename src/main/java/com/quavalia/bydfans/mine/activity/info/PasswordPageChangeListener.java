/*
 * Keeps the two radio buttons in step with the ViewPager page. Page 0 checks phoneRadio and page 1
 * checks normalRadio, and each unchecks the other.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.support.v4.view.ViewPager;

class PasswordPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final MineUpdatePasswordActivity activity;

  PasswordPageChangeListener(MineUpdatePasswordActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public void onPageSelected(int position)
  {
    // Other positions leave both radios as they are; setChecked fires any checked-change listeners
    // on the radios whose state actually changes.
    if (position == 0)
    {
      this.activity.normalRadio.setChecked(false);
      this.activity.phoneRadio.setChecked(true);
    }
    else if (position == 1)
    {
      this.activity.normalRadio.setChecked(true);
      this.activity.phoneRadio.setChecked(false);
    }
  }
}
