/*
 * One tick of the code-resend countdown on MineInfoUpdateTelActivity. It decrements the shared
 * countdown, relabels checkCodeButton with the seconds left and reposts the activity's timerTask
 * after one second, until the count reaches zero and the button is restored and re-enabled.
 */
package com.quavalia.bydfans.mine.activity.info;

import com.quavalia.bydfans.R;

class CheckCodeCountdownTask
  implements Runnable
{
  final MineInfoUpdateTelActivity activity;

  CheckCodeCountdownTask(MineInfoUpdateTelActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    // The decrement comes before the check, so starting from 120 the first tick shows 119 and the
    // button unlocks on the 120th tick.
    this.activity.countdown = (this.activity.countdown - 1);
    if (this.activity.countdown <= 0)
    {
      this.activity.checkCodeButton.setBackgroundResource(R.drawable.login_test);
      this.activity.checkCodeButton.setTextColor(this.activity.getResources().getColor(R.color.white));
      this.activity.checkCodeButton.setText(this.activity.getString(R.string.activity_register_checkcode));
      this.activity.checkCodeButton.setEnabled(true);
      // Removing pending callbacks stops any further ticks from running.
      this.activity.timerHandler.removeCallbacks(this.activity.timerTask);
    }
    else
    {
      this.activity.checkCodeButton.setText(this.activity.getString(R.string.activity_register_checkcode) + "(" + this.activity.countdown + ")");
      this.activity.checkCodeButton.setEnabled(false);
      this.activity.timerHandler.postDelayed(this.activity.timerTask, 1000L);
    }
  }
}
