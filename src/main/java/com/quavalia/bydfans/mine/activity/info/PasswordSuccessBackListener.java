/*
 * Back-button listener installed by PasswordChangeHandler after a successful change; it reaches
 * the activity through that handler and calls logoutAndReturnToLogin.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.view.View;

class PasswordSuccessBackListener
  implements View.OnClickListener
{
  final PasswordChangeHandler outer;

  PasswordSuccessBackListener(PasswordChangeHandler outer)
  {
    this.outer = outer;
  }

  @Override
  public void onClick(View view)
  {
    this.outer.activity.logoutAndReturnToLogin();
  }
}
