package com.quavalia.bydfans.mine.activity.info;

import android.os.Handler;
import android.os.Message;

import com.quavalia.bydfans.R;

/**
 * A message with what == 1 switches to the success view. From then on, the back button logs out
 * instead of returning.
 */
class PasswordChangeHandler extends Handler
{
  final MineUpdatePasswordActivity activity;

  PasswordChangeHandler(MineUpdatePasswordActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    if (message.what == 1)
    {
      this.activity.passwordChanged = true;
      // 0 is View.VISIBLE and 8 is View.GONE.
      this.activity.successLayout.setVisibility(0);
      this.activity.contentLayout.setVisibility(8);
      this.activity.titleView.setTitle(this.activity.getString(R.string.hint_change_password_success1));
      this.activity.titleView.setBackButton(new PasswordSuccessBackListener(this));
    }
  }
}
