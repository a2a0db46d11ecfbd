/*
 * Handles the unbind button on MineUnwrapActivity. When thirdType differs from platType (ignoring
 * case), it builds a cancelable ConfirmDialog. The dialog's message depends on thirdType, and its
 * buttons are UnbindConfirmListener and UnbindCancelListener; only the positive button goes on to
 * bindAccount.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.widget.ConfirmDialog;

class UnbindClickListener
  implements View.OnClickListener
{
  final MineUnwrapActivity activity;

  UnbindClickListener(MineUnwrapActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    // the platform used to log in cannot be unbound
    if (this.activity.platType.equalsIgnoreCase(this.activity.thirdType))
    {
      ToastUtils.showToast(this.activity, this.activity.getString(R.string.mine_third_unbound_can_not));
    }
    else
    {
      ConfirmDialog confirmDialog = new ConfirmDialog(this.activity);
      confirmDialog.setCancelable(true);
      confirmDialog.setTitle(this.activity.getString(R.string.activity_unbind_verify_dialog_title));
      // Independent, case-sensitive ifs, unlike the check above: a thirdType outside "qq",
      // "sina_weibo" and "wechat" leaves the dialog with only its title.
      if (this.activity.thirdType.equals("qq"))
        confirmDialog.setMessage(this.activity.getString(R.string.activity_unbind_qq_verify_dialog_message));
      if (this.activity.thirdType.equals("sina_weibo"))
        confirmDialog.setMessage(this.activity.getString(R.string.activity_unbind_sina_verify_dialog_message));
      if (this.activity.thirdType.equals("wechat"))
        confirmDialog.setMessage(this.activity.getString(R.string.activity_unbind_weixin_verify_dialog_message));
      confirmDialog.setPositiveButton(new UnbindConfirmListener(this));
      confirmDialog.setNegativeButton(new UnbindCancelListener(this));
      confirmDialog.show();
    }
  }
}
