/*
 * Sends a verification code to the given phone number for MineInfoUpdateTelActivity and starts the
 * resend countdown when the server's status is "10000". It writes activity.countdown, greys out
 * and disables checkCodeButton, and posts the activity's timerTask on timerHandler one second
 * later, after which each tick works from the shared countdown. Any other status, or a failed
 * request, shows the server's info text as a toast.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.content.Context;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.AccountApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

class CheckCodeCallback extends RequestTask
{
  final MineInfoUpdateTelActivity activity;
  final String tel;

  CheckCodeCallback(MineInfoUpdateTelActivity activity, Context context, String message, boolean showDialog, String tel)
  {
    super(context, message, showDialog);
    this.activity = activity;
    this.tel = tel;
  }

  @Override
  public ResponseBean sendRequest()
  {
    return new AccountApi().sendCheckCode(this.tel);
  }

  @Override
  public void onSuccess(ResponseBean response)
  {
    // Only status "10000" counts as sent; a request that succeeded with any other status still
    // lands in the else branch.
    if (response.getStatus().equals("10000"))
    {
      ToastUtils.showToast(this.activity, this.activity.getString(R.string.hint_checkcode_send_success));
      // start the 120 second resend countdown
      this.activity.countdown = 120;
      this.activity.remarkText.setVisibility(View.VISIBLE);
      this.activity.checkCodeButton.setBackgroundResource(R.drawable.button_gray_e6_shape);
      this.activity.checkCodeButton.setTextColor(this.activity.getResources().getColor(R.color.grey_b4));
      // The label shows the full count at once, e.g. "(120)", before the first tick runs.
      this.activity.checkCodeButton.setText(this.activity.getString(R.string.activity_register_checkcode) + "(" + this.activity.countdown + ")");
      this.activity.checkCodeButton.setEnabled(false);
      this.activity.timerHandler.postDelayed(this.activity.timerTask, 1000L);
    }
    else
    {
      ToastUtils.showToast(this.activity, response.getInfo());
    }
  }

  @Override
  public void onFail(ResponseBean response)
  {
    ToastUtils.showToast(this.activity, response.getInfo());
  }
}
