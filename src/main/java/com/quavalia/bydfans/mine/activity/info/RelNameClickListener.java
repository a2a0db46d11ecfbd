/*
 * Save handler on MineUpdateRelNameActivity. It hides the soft keyboard and runs validateInput;
 * only input that passes is then submitted, trimmed, through updateName, provided tempValue (the
 * rename-card count filled in by CardNumCallback) is above zero.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.ViewUtils;

class RelNameClickListener
  implements View.OnClickListener
{
  final MineUpdateRelNameActivity activity;

  RelNameClickListener(MineUpdateRelNameActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    ViewUtils.toggleSoftInput(false, this.activity);
    if (this.activity.validateInput())
    {
      // renaming needs at least one rename card
      if (Integer.parseInt(this.activity.tempValue) > 0)
        this.activity.updateName(this.activity.inputEdit.getText().toString().trim());
      else
        ToastUtils.showMessage(this.activity, this.activity.getString(R.string.activity_userinfo_account_updata_have_not_card));
    }
  }
}
