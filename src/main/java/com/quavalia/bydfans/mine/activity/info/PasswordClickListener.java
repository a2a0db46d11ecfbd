/*
 * Sends every click, whichever view it came from, to
 * MineUpdatePasswordActivity.logoutAndReturnToLogin.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.view.View;

class PasswordClickListener
  implements View.OnClickListener
{
  final MineUpdatePasswordActivity activity;

  PasswordClickListener(MineUpdatePasswordActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.logoutAndReturnToLogin();
  }
}
