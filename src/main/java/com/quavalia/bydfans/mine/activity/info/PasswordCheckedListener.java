/*
 * Switches the ViewPager to page 0 when its button becomes checked, but only if activity.hasPhone
 * is true; without a phone the pager stays where it is.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.widget.CompoundButton;

class PasswordCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  final MineUpdatePasswordActivity activity;

  PasswordCheckedListener(MineUpdatePasswordActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    if ((isChecked) && (this.activity.hasPhone))
      this.activity.viewPager.setCurrentItem(0);
  }
}
