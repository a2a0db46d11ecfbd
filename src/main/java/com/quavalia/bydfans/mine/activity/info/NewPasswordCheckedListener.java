/*
 * When its button becomes checked, switches MineUpdatePasswordActivity's ViewPager to page 1;
 * becoming unchecked does nothing.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.widget.CompoundButton;

class NewPasswordCheckedListener
  implements CompoundButton.OnCheckedChangeListener
{
  final MineUpdatePasswordActivity activity;

  NewPasswordCheckedListener(MineUpdatePasswordActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    if (isChecked)
      this.activity.viewPager.setCurrentItem(1);
  }
}
