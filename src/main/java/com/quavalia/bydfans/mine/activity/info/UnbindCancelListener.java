/*
 * Negative button of the unbind confirmation dialog; it only dismisses the dialog and leaves the
 * binding unchanged.
 */
package com.quavalia.bydfans.mine.activity.info;

import com.quavalia.bydfans.widget.ConfirmDialog;

class UnbindCancelListener
  implements ConfirmDialog.DialogClickListener
{
  final UnbindClickListener outer;

  UnbindCancelListener(UnbindClickListener outer)
  {
    this.outer = outer;
  }

  @Override
  public void onClick(ConfirmDialog dialog, int which, Object data)
  {
    dialog.dismiss();
  }
}
