/*
 * Reacts to message code 1 on MineUpdatePasswordActivity by setting passwordChanged, showing the
 * success layout in place of the content layout, retitling the page, and making the title's back
 * button log out through PasswordSuccessBackListener. Any other message code is ignored.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quavalia.bydfans.R;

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
      this.activity.successLayout.setVisibility(View.VISIBLE);
      this.activity.contentLayout.setVisibility(View.GONE);
      this.activity.titleView.setTitle(this.activity.getString(R.string.hint_change_password_success1));
      this.activity.titleView.setBackButton(new PasswordSuccessBackListener(this));
    }
  }
}
