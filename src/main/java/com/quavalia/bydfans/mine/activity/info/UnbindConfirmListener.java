/*
 * Positive button of the unbind confirmation. It dismisses the dialog, then calls bindAccount with
 * the activity's current openId and thirdType, the same call UnbindHandler makes for code 10.
 */
package com.quavalia.bydfans.mine.activity.info;

import com.quavalia.bydfans.widget.ConfirmDialog;

class UnbindConfirmListener
  implements ConfirmDialog.DialogClickListener
{
  final UnbindClickListener outer;

  UnbindConfirmListener(UnbindClickListener outer)
  {
    this.outer = outer;
  }

  @Override
  public void onClick(ConfirmDialog dialog, int which, Object data)
  {
    dialog.dismiss();
    this.outer.activity.bindAccount(this.outer.activity.openId, this.outer.activity.thirdType);
  }
}
